/*
 * Holds one blog or sponsored-feed item that Gson reads from JSON. Each field is bound to the key
 * in its @SerializedName. There are no setters, so values change only through parsing. Several
 * fields start with defaults, and these stay in place when the response leaves out their key.
 */
package com.zaldeto.arccustomerapp.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Blog {

    /**
     * Kept as text, not a number, and defaults to "0" when the AppendData key is missing.
     */
    @SerializedName("AppendData")
    @Expose
    private String appendData = "0";

    /**
     * Defaults to "Blogs", so getType returns that value for an item parsed without a Type key.
     */
    @SerializedName("Type")
    @Expose
    private String type = "Blogs";

    @SerializedName("BlogImage")
    @Expose
    private String blogImage = null;
    @SerializedName("BlogGif")
    @Expose
    private String blogGif = null;
    @SerializedName("BlogId")
    @Expose
    private String blogId;
    /**
     * The flag is carried as a String rather than a boolean. It starts as "0", so a missing key
     * does not leave it null.
     */
    @SerializedName("IsExternalLink")
    @Expose
    private String isExternalLink = "0";
    @SerializedName("BlogBody")
    @Expose
    private String blogBody;
    @SerializedName("BlogTitle")
    @Expose
    private String blogTitle;
    @SerializedName("WebURL")
    @Expose
    private String webUrl;
    @SerializedName("BlogSubTitle")
    @Expose
    private String blogSubTitle;
    @SerializedName("BlogShortDescription")
    @Expose
    private String blogShortDescription;

    public String getAppendData() {
        return appendData;
    }

    public String getType() {
        return type;
    }

    public String getBlogImage() {
        return blogImage;
    }

    public String getBlogGif() {
        return blogGif;
    }
    public String getBlogId() {
        return blogId;
    }

    public String getIsExternalLink() {
        return isExternalLink;
    }

    public String getBlogBody() {
        return blogBody;
    }

    public String getBlogTitle() {
        return blogTitle;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getBlogSubTitle() {
        return blogSubTitle;
    }

    public String getBlogShortDescription() {
        return blogShortDescription;
    }


}

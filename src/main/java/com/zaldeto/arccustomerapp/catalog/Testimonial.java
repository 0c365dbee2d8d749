/*
 * Gson model of a testimonial card with id, title, subtitle, body, short description, web URL and
 * an optional image or GIF. All fields are strings filled from capitalised JSON keys and exposed
 * only through getters.
 */
package com.zaldeto.arccustomerapp.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Testimonial {

    @Expose
    @SerializedName("Id")
    private String id;

    @Expose
    @SerializedName("Title")
    private String title;

    @Expose
    @SerializedName("Body")
    private String body;

    @Expose
    @SerializedName("WebURL")
    private String webUrl;

    /**
     * Image and Gif both start null, so a card with neither key carries no media.
     */
    @Expose
    @SerializedName("Image")
    private String image      = null;

    @Expose
    @SerializedName("Gif")
    private String  gif        = null;

    /**
     * Absent keys leave both flags at "0"; a present key, including an explicit null, replaces the
     * default.
     */
    @Expose
    @SerializedName("IsExternalLink")
    private String isExternalLink = "0";

    @Expose
    @SerializedName("AppendData")
    private String appendData  = "0";

    @Expose
    @SerializedName("SubTitle")
    private String subTitle;

    @Expose
    @SerializedName("ShortDescription")
    private String shortDescription;

    public String getWebUrl() {
        return webUrl;
    }

    public String getIsExternalLink() {
        return isExternalLink;
    }

    public String getAppendData() {
        return appendData;
    }

    public String getBody() {
        return body;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getGif() {
        return gif;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getShortDescription() {
        return shortDescription;
    }
}

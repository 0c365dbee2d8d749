/*
 * Gson model of one social profile entry with a display name, a link and an icon image, read from
 * the SocialName, SocialLink and SocialImage keys.
 */
package com.zaldeto.arccustomerapp.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocialLink {

    @Expose
    @SerializedName("SocialName")
    private String name;

    @Expose
    @SerializedName("SocialLink")
    private String link;

    @Expose
    @SerializedName("SocialImage")
    private String image;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}

/*
 * Gson model of a title and image pair, which Trainer in this package uses in lists for
 * certificates and awards.
 */
package com.zaldeto.arccustomerapp.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FacilityItem {

    @Expose
    @SerializedName("Title")
    private String title;

    @Expose
    @SerializedName("Image")
    private String image;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}

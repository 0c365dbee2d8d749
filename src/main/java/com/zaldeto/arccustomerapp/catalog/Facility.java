/*
 * Gson model of one facility entry holding its name and image strings, read from the FacilityName
 * and FacilityImage keys.
 */
package com.zaldeto.arccustomerapp.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Facility {

    @Expose
    @SerializedName("FacilityName")
    private String name;

    @Expose
    @SerializedName("FacilityImage")
    private String image;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}

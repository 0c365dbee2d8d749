/*
 * Gson model of one branch entry, mapping the FitnessLocality, FitnessCenterName and Payload JSON
 * keys onto string fields that are read back through getters.
 */
package com.zaldeto.arccustomerapp.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Branch {

    @Expose
    @SerializedName("FitnessLocality")
    private String locality;

    @Expose
    @SerializedName("FitnessCenterName")
    private String name;

    @Expose
    @SerializedName("Payload")
    private String payload;

    public String getLocality() {
        return locality;
    }

    public String getPayload() {
        return payload;
    }

    public String getName() {
        return name;
    }
}

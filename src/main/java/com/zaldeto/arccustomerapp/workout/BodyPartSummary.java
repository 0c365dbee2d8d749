/*
 * Holds one body part's name, id and male and female check-in counts as Gson reads them from JSON;
 * it has getters only, so the object is read-only after parsing.
 */
package com.zaldeto.arccustomerapp.workout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BodyPartSummary {

    @SerializedName("BodyPartName")
    @Expose
    private String bodyPartName;

    @SerializedName("BodyPartId")
    @Expose
    private String bodyPartId;

    /**
     * Counts arrive as strings and start at "0", so a key missing from the JSON yields "0" rather
     * than null.
     */
    @SerializedName("MaleBodyPartCheckIns")
    @Expose
    private String maleCheckIns = "0";
    @SerializedName("FemaleBodyPartCheckIns")
    @Expose
    private String femaleCheckIns = "0";

    public String getBodyPartName() {
        return bodyPartName;
    }

    public String getBodyPartId() {
        return bodyPartId;
    }

    public String getMaleCheckIns() {
        return maleCheckIns;
    }

    public String getFemaleCheckIns() {
        return femaleCheckIns;
    }

}

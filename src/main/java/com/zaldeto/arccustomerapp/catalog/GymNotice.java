/*
 * Gson model of one titled notice entry, read from the RuleTitle and RuleDescription keys, the
 * reverse naming of the keys GymRule reads.
 */
package com.zaldeto.arccustomerapp.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GymNotice {

    @Expose
    @SerializedName("RuleTitle")
    private String title;

    @Expose
    @SerializedName("RuleDescription")
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}

/*
 * Carries two check-in values parsed by Gson. Both stay null when their keys are missing, and the
 * checked-out flag arrives as a String, not a boolean.
 */
package com.zaldeto.arccustomerapp.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckinState {

    @SerializedName("IsCheckedOut")
    @Expose
    private String isCheckedOut;
    @SerializedName("LastCheckedInId")
    @Expose
    private String lastCheckedInId;

    public String getIsCheckedOut() {
        return isCheckedOut;
    }

    public String getLastCheckedInId() {
        return lastCheckedInId;
    }

}

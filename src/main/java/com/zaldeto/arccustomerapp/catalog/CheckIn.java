/*
 * Gson model of a check-in response with five string fields, each filled from its capitalised JSON
 * key and read back through a getter. No field has a default, so each stays null when its key is
 * missing, and nothing here changes them after parsing.
 */
package com.zaldeto.arccustomerapp.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckIn {

    @Expose
    @SerializedName("CheckedInId")
    private String checkedInId;

    @Expose
    @SerializedName("RedirectLink")
    private String redirectLink;

    @Expose
    @SerializedName("ScanBodyPartId")
    private String scanBodyPartId;

    @Expose
    @SerializedName("BlogWebURL")
    private String blogWebUrl;

    @Expose
    @SerializedName("TodaysBodyPartWorkout")
    private String todaysBodyPartWorkout;

    public String getCheckedInId() {
        return checkedInId;
    }

    public String getRedirectLink() {
        return redirectLink;
    }

    public String getScanBodyPartId() {
        return scanBodyPartId;
    }

    public String getBlogWebUrl() {
        return blogWebUrl;
    }

    public String getTodaysBodyPartWorkout() {
        return todaysBodyPartWorkout;
    }
}

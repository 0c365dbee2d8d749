/*
 * Maps the same four JSON keys as SessionFeedback. Rules and Tips become string lists that are
 * left null when missing, while CheckedInId and SessionRecorded default to empty strings.
 */
package com.zaldeto.arccustomerapp.workout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SessionNotes {

    @SerializedName("Rules")
    @Expose
    private List<String> rules = null;

    @SerializedName("CheckedInId")
    @Expose
    private String checkedInId ="";

    @SerializedName("SessionRecorded")
    @Expose
    private String sessionRecorded="";

    @SerializedName("Tips")
    @Expose
    private List<String> tips = null;

    public String getCheckedInId() {
        return checkedInId;
    }

    public String getSessionRecorded() {
        return sessionRecorded;
    }

    public List<String> getTips() {
        return tips;
    }
    public List<String> getRules() {
        return rules;
    }
}

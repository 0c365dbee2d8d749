/*
 * Holds a check-in id and a session-recorded value, both defaulting to empty strings, and rule and
 * tip lists that stay null when their keys are absent. It maps the same keys and shape as
 * SessionNotes, so one JSON body parses into either.
 */
package com.zaldeto.arccustomerapp.workout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SessionFeedback {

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

/*
 * Wraps a list of session log entries read from the BodyPartSessionsLog key. Each entry carries a
 * title, description, log date and check-in id as Strings. The list is null when the key is
 * missing.
 */
package com.zaldeto.arccustomerapp.stats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SessionLog {


    @SerializedName("BodyPartSessionsLog")
    @Expose
    private List<SessionLogEntry> bodyPartSessionsLog = null;


    public List<SessionLogEntry> getBodyPartSessionsLog() {
        return bodyPartSessionsLog;
    }


    public class SessionLogEntry {


        @SerializedName("Description")
        @Expose
        private String description;
        @SerializedName("LogDate")
        @Expose
        private String logDate;
        @SerializedName("Title")
        @Expose
        private String title;
        /**
         * Uses the same key name, CheckedInId, as the check-in field in HomeData, though nothing
         * here links the two.
         */
        @SerializedName("CheckedInId")
        @Expose
        private String checkedInId;

        public String getDescription() {
            return description;
        }

        public String getCheckedInId() {
            return checkedInId;
        }

        public String getLogDate() {
            return logDate;
        }

        public String getTitle() {
            return title;
        }


    }

}

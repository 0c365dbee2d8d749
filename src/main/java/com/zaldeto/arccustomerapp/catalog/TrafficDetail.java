/*
 * Gson model of traffic for one session: a session label and a list of per-day meter rows, each
 * with total, male and female check-in counts as strings.
 */
package com.zaldeto.arccustomerapp.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrafficDetail {

    /**
     * Starts as an empty string, so a response without Session gives "" rather than null.
     */
    @Expose
    @SerializedName("Session")
    private String session     = "";

    @Expose
    @SerializedName("MeterData")
    private List<MeterData> meterData    = null;

    public List<MeterData> getMeterData() {
        return meterData;
    }

    public String getSession() {
        return session;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing TrafficDetail; Gson
     * creates these while parsing the MeterData array.
     */
    public class MeterData {

        @Expose
        @SerializedName("Day")
        private String day;

        @Expose
        @SerializedName("TotalCheckins")
        private String totalCheckins;

        @Expose
        @SerializedName("Males")
        private String males;

        @Expose
        @SerializedName("Females")
        private String females;

        public String getDay() {
            return day;
        }

        public String getTotalCheckins() {
            return totalCheckins;
        }

        public String getMales() {
            return males;
        }

        public String getFemales() {
            return females;
        }
    }

}

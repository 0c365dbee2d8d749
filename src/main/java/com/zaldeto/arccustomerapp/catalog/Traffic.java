/*
 * Gson model of a gym's current crowd snapshot: check-in totals overall and by gender, a meter
 * percentage, the time the figures refer to, and a list of meter values.
 */
package com.zaldeto.arccustomerapp.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Traffic {

    @Expose
    @SerializedName("TotalMaleCheckins")
    private String totalMaleCheckins;

    @Expose
    @SerializedName("TotalCheckins")
    private String totalCheckins;

    @Expose
    @SerializedName("TotalFemaleCheckins")
    private String totalFemaleCheckins;

    /**
     * The percent and counts are strings; only the meter list is typed, holding integers, and the
     * list as a whole is null when its key is absent.
     */
    @Expose
    @SerializedName("GymMeterPercent")
    private String gymMeterPercent;

    @Expose
    @SerializedName("ListGymMeter")
    private List<Integer> listGymMeter = null;

    @Expose
    @SerializedName("TimeNow")
    private String timeNow;

    public String getTotalMaleCheckins() {
        return totalMaleCheckins;
    }

    public String getGymMeterPercent() {
        return gymMeterPercent;
    }

    public String getTotalFemaleCheckins() {
        return totalFemaleCheckins;
    }

    public String getTimeNow() {
        return timeNow;
    }

    public List<Integer> getListGymMeter() {
        return listGymMeter;
    }

    public String getTotalCheckins() {
        return totalCheckins;
    }
}

/*
 * Holds session counts for one body part, read by Gson along with the part's name and id. The
 * counts cover all time, the current and last week, and the current and last month. They are
 * Integer wrappers, so a missing key gives null, and unboxing that null to int throws.
 */
package com.zaldeto.arccustomerapp.stats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BodyPartStats {

    @SerializedName("BodyPartName")
    @Expose
    private String bodyPartName;
    @SerializedName("CustomerSessions")
    @Expose
    private Integer customerSessions;
    @SerializedName("BodyPartId")
    @Expose
    private String bodyPartId;
    @SerializedName("CurrentWeekCustomerSessions")
    @Expose
    private Integer currentWeekCustomerSessions;
    @SerializedName("CurrentMonthCustomerSessions")
    @Expose
    private Integer currentMonthCustomerSessions;
    /**
     * Bound to the key LasttMonthCustomerSessions exactly as spelled there. Changing the
     * annotation string would stop this field from being filled.
     */
    @SerializedName("LasttMonthCustomerSessions")
    @Expose
    private Integer lastMonthCustomerSessions;
    @SerializedName("LastWeekCustomerSessions")
    @Expose
    private Integer lastWeekCustomerSessions;

    public String getBodyPartName() {
        return bodyPartName;
    }

    public Integer getCustomerSessions() {
        return customerSessions;
    }

    public Integer getCurrentWeekCustomerSessions() {
        return currentWeekCustomerSessions;
    }

    public String getBodyPartId() {
        return bodyPartId;
    }

    public Integer getCurrentMonthCustomerSessions() {
        return currentMonthCustomerSessions;
    }

    public Integer getLastMonthCustomerSessions() {
        return lastMonthCustomerSessions;
    }

    public Integer getLastWeekCustomerSessions() {
        return lastWeekCustomerSessions;
    }
}

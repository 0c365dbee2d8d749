/*
 * Gson model of one timing row for a gym: an open flag, the working days and up to three session
 * slots, each with a from time, a to time and an allowed gender. Slots are flattened into numbered
 * fields rather than a list, so a fourth slot would need three new fields and getters.
 */
package com.zaldeto.arccustomerapp.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GymTiming {

    /**
     * The open flag is a string, not a boolean; a JSON true or 1 is stored as its text, so callers
     * compare strings.
     */
    @Expose
    @SerializedName("IsOpen")
    private String isOpen;

    @Expose
    @SerializedName("WorkingDays")
    private String workingDays;

    /**
     * Any slot the server omits leaves its from, to and gender fields null.
     */
    @Expose
    @SerializedName("SessionSlotFrom1")
    private String sessionSlotFrom1;

    @Expose
    @SerializedName("SessionSlotTo1")
    private String sessionSlotTo1;

    @Expose
    @SerializedName("SessionAllowedGender1")
    private String sessionAllowedGender1;

    @Expose
    @SerializedName("SessionSlotFrom2")
    private String sessionSlotFrom2;

    @Expose
    @SerializedName("SessionSlotTo2")
    private String sessionSlotTo2;

    @Expose
    @SerializedName("SessionAllowedGender2")
    private String sessionAllowedGender2;

    @Expose
    @SerializedName("SessionSlotFrom3")
    private String sessionSlotFrom3;

    @Expose
    @SerializedName("SessionSlotTo3")
    private String sessionSlotTo3;

    @Expose
    @SerializedName("SessionAllowedGender3")
    private String sessionAllowedGender3;

    public String getIsOpen() {
        return isOpen;
    }

    public String getSessionSlotFrom1() {
        return sessionSlotFrom1;
    }

    public String getSessionSlotFrom2() {
        return sessionSlotFrom2;
    }

    public String getSessionSlotFrom3() {
        return sessionSlotFrom3;
    }

    public String getSessionSlotTo3() {
        return sessionSlotTo3;
    }

    public String getSessionSlotTo2() {
        return sessionSlotTo2;
    }

    public String getSessionSlotTo1() {
        return sessionSlotTo1;
    }

    public String getWorkingDays() {
        return workingDays;
    }

    public String getSessionAllowedGender1() {
        return sessionAllowedGender1;
    }

    public String getSessionAllowedGender2() {
        return sessionAllowedGender2;
    }

    public String getSessionAllowedGender3() {
        return sessionAllowedGender3;
    }
}

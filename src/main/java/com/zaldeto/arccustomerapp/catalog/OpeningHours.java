package com.zaldeto.arccustomerapp.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Today's open state and times, all as strings; each is null when its key is absent.
 */
public class OpeningHours {

    @Expose
    @SerializedName("IsOpen")
    private String isOpen;

    @Expose
    @SerializedName("TodayOpenTime")
    private String todayOpenTime;

    @Expose
    @SerializedName("TodayCloseTime")
    private String todayCloseTime;

    public String getTodayOpenTime() {
        return todayOpenTime;
    }

    public String getTodayCloseTime() {
        return todayCloseTime;
    }

    public String getIsOpen() {
        return isOpen;
    }
}

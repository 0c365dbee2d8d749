/*
 * Gson model of a title and description pair read from the NoticeTitle and NoticeDescription keys,
 * the counterparts of the keys GymNotice reads.
 */
package com.zaldeto.arccustomerapp.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GymRule {

    @Expose
    @SerializedName("NoticeDescription")
    private String description;

    @Expose
    @SerializedName("NoticeTitle")
    private String title;

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }
}

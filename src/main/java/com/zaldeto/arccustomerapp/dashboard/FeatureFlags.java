/*
 * Maps feature switches and a nested checklist status from JSON through Gson. The three switches
 * are Integer wrappers, so a missing key gives null rather than 0, and unboxing that null into an
 * int throws.
 */
package com.zaldeto.arccustomerapp.dashboard;

import com.zaldeto.arccustomerapp.checklist.CustomerStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeatureFlags {

    @SerializedName("AllowChatbot")
    @Expose
    private Integer allowChatbot;

    @SerializedName("CheckList")
    @Expose
    private CustomerStatus checkList;

    @SerializedName("AllowWorkout")
    @Expose
    private Integer allowWorkout;

    /**
     * Filled from the key AllowWorkoutRequest, although the Java name differs. The annotation
     * value, not the field name, decides which key is read.
     */
    @SerializedName("AllowWorkoutRequest")
    @Expose
    private Integer workoutRequestEnabled;
    public Integer getAllowChatbot() {
        return allowChatbot;
    }

    public CustomerStatus getCheckList() {
        return checkList;
    }

    public Integer getAllowWorkout() {
        return allowWorkout;
    }

    public Integer getWorkoutRequestEnabled() {
        return workoutRequestEnabled;
    }

}

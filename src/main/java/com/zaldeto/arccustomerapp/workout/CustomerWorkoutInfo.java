/*
 * Groups a customer's workout plan as parsed by Gson: workout names, day labels, a list of
 * WorkoutDay entries that each hold their exercises, plus a check-in time and a Promo. All three
 * lists start null and stay null when their keys are absent, so callers must check them before
 * iterating.
 */
package com.zaldeto.arccustomerapp.workout;

import com.zaldeto.arccustomerapp.catalog.Promo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerWorkoutInfo {

    @SerializedName("CustomerWorkoutNames")
    @Expose
    private List<String> workoutNames = null;
    @SerializedName("CustomerWorkoutData")
    @Expose
    private List<WorkoutDay> workoutData = null;
    @SerializedName("CustomerWorkoutDays")
    @Expose
    private List<String> workoutDays = null;

    @SerializedName("CheckinTime")
    @Expose
    private String checkinTime;

    @SerializedName("Promo")
    @Expose
    private Promo promo;

    public Promo getPromo() {
        return promo;
    }

    public String getCheckinTime() {
        return checkinTime;
    }

    public List<WorkoutDay> getWorkoutData() {
        return workoutData;
    }

    public List<String> getWorkoutDays() {
        return workoutDays;
    }

    public List<String> getWorkoutNames() {
        return workoutNames;
    }
}

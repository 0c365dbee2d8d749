/*
 * Pairs a list of exercises with a Promo and accepts several JSON key names for each, so responses
 * with different key names parse into this one type.
 */
package com.zaldeto.arccustomerapp.workout;

import com.zaldeto.arccustomerapp.catalog.Promo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkoutPlanUpgrade {

    /**
     * On read Gson accepts "Workouts" or either alternate name; on write only "Workouts" is
     * emitted.
     */
    @SerializedName(value = "Workouts", alternate = { "Exercise List", "CustomerWorkoutData" })
    @Expose
    private List<CustomerWorkoutExercise> workouts = null;

    @SerializedName(value = "UpgradePlan", alternate = "Promo")
    @Expose
    private Promo upgradePlan;


    public List<CustomerWorkoutExercise> getWorkouts() {
        return workouts;
    }

    public Promo getUpgradePlan() {
        return upgradePlan;
    }

}

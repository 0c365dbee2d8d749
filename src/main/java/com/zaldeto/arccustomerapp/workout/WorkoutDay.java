/*
 * Pairs a day-of-week label with the exercises planned for it. CustomerWorkoutInfo holds a list of
 * these and TodaysWorkout holds one. The exercise list stays null when WorkoutData is absent from
 * the JSON.
 */
package com.zaldeto.arccustomerapp.workout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkoutDay {

    @SerializedName("DayOfWeek")
    @Expose
    private String dayOfWeek;

    @SerializedName("WorkoutData")
    @Expose
    private List<CustomerWorkoutExercise> workoutData = null;

    public WorkoutDay() {
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public List<CustomerWorkoutExercise> getWorkoutData() {
        return workoutData;
    }

}

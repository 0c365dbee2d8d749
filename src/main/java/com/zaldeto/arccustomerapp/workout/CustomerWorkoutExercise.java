/*
 * Models one exercise entry of a customer's workout plan, filled by Gson from JSON keys and held
 * in WorkoutDay and WorkoutPlanUpgrade lists. It implements Serializable, so any field added must
 * itself be serializable; today all are String. Equality and hashing cover the plan data (type,
 * name, sequence, sets, time, id, body part, workout id, day, reps) and ignore the gif, image and
 * tip fields.
 */
package com.zaldeto.arccustomerapp.workout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerWorkoutExercise implements Serializable {

    @SerializedName("ExerciseGif")
    @Expose
    private String exerciseGif;

    @SerializedName("ExerciseImage")
    @Expose
    private String exerciseImage;

    @SerializedName("CustomerWorkoutExerciseType")
    @Expose
    private String exerciseType;

    @SerializedName("CustomerWorkoutExercise")
    @Expose
    private String exercise;

    /**
     * sequence, sets, time, day and reps default to empty strings when their keys are absent, so
     * equals and hashCode never dereference null for these five.
     */
    @SerializedName("CustomerWorkoutSequence")
    @Expose
    private String sequence = "";

    @SerializedName("CustomerWorkoutExerciseSets")
    @Expose
    private String sets = "";

    @SerializedName("CustomerWorkoutExerciseTime")
    @Expose
    private String time = "";

    @SerializedName("CustomerWorkoutExerciseId")
    @Expose
    private String exerciseId;

    @SerializedName("CustomerWorkoutExerciseBodyPart")
    @Expose
    private String exerciseBodyPart;

    @SerializedName("CustomerWorkoutId")
    @Expose
    private String workoutId;

    @SerializedName("CustomerWorkoutDay")
    @Expose
    private String day ="";

    @SerializedName("CustomerWorkoutExerciseReps")
    @Expose
    private String reps="";

    @SerializedName("CustomerWorkoutExerciseTipTitle")
    @Expose
    private String tipTitle;

    @SerializedName("CustomerWorkoutExerciseTipDescription")
    @Expose
    private String tipDescription;

    public String getExerciseImage() {
        return exerciseImage;
    }

    public String getExerciseGif() {
        return exerciseGif;
    }

    public String getExerciseType() {
        return exerciseType;
    }

    public String getExercise() {
        return exercise;
    }

    public String getSets() {
        return sets;
    }

    public String getTime() {
        return time;
    }

    public String getExerciseId() {
        return exerciseId;
    }

    public String getExerciseBodyPart() {
        return exerciseBodyPart;
    }

    /**
     * Two entries that differ only in gif, image or tip text compare equal. exerciseType,
     * exercise, exerciseId, exerciseBodyPart and workoutId have no defaults, so each must be
     * non-null on this object before calling, or the dereference throws NullPointerException; a
     * null field in the other object just makes the result false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a subclass instance never equals a plain one.
        if (o == null || getClass() != o.getClass()) return false;
        CustomerWorkoutExercise that = (CustomerWorkoutExercise) o;
        return exerciseType.equals(that.exerciseType) &&
                exercise.equals(that.exercise) &&
                sequence.equals(that.sequence) &&
                sets.equals(that.sets) &&
                time.equals(that.time) &&
                exerciseId.equals(that.exerciseId) &&
                exerciseBodyPart.equals(that.exerciseBodyPart) &&
                workoutId.equals(that.workoutId) &&
                day.equals(that.day) &&
                reps.equals(that.reps);
    }

    public String getReps() {
        return reps;
    }

    public String getTipTitle() {
        return tipTitle;
    }

    public String getTipDescription() {
        return tipDescription;
    }

    /**
     * Folds the same ten fields as equals, in the same order, so equal objects hash equally. After
     * the first two fields the result is 31 * exerciseType.hashCode() + exercise.hashCode(), and
     * each later field multiplies by 31 again. The same non-null rule as equals applies to all ten
     * fields.
     */
    @Override
    public int hashCode() {
        int result = exerciseType.hashCode();
        result = 31 * result + exercise.hashCode();
        result = 31 * result + sequence.hashCode();
        result = 31 * result + sets.hashCode();
        result = 31 * result + time.hashCode();
        result = 31 * result + exerciseId.hashCode();
        result = 31 * result + exerciseBodyPart.hashCode();
        result = 31 * result + workoutId.hashCode();
        result = 31 * result + day.hashCode();
        result = 31 * result + reps.hashCode();
        return result;
    }
}

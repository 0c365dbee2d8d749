/*
 * Gson fills this record from JSON keyed by the SerializedName values. Every value, even a count
 * or weight, is kept as a string, and each unit arrives in its own field.
 */
package com.zaldeto.arccustomerapp.workoutlog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One logged set of an exercise.
 */
public class WorkoutRecord {

    /**
     * The same RecordId key name is used by the deleteSet and addSetData requests.
     */
    @Expose
    @SerializedName("RecordId")
    private String recordId;

    @Expose
    @SerializedName("Reps")
    private String reps;

    @Expose
    @SerializedName("Poundage")
    private String poundage;

    @Expose
    @SerializedName("PoundageUnit")
    private String poundageUnit;

    @Expose
    @SerializedName("Time")
    private String time;

    @Expose
    @SerializedName("TimeUnit")
    private String timeUnit;

    public String getRecordId() {
        return recordId;
    }

    public String getReps() {
        return reps;
    }

    public String getPoundage() {
        return poundage;
    }

    public String getPoundageUnit() {
        return poundageUnit;
    }

    public String getTime() {
        return time;
    }

    public String getTimeUnit() {
        return timeUnit;
    }
}

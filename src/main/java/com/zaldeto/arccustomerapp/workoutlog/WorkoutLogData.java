package com.zaldeto.arccustomerapp.workoutlog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An exercise's set log: this check-in's sets, the previous check-in's sets and its date, and the
 * units a set can be logged in.
 */
public class WorkoutLogData {

    @Expose
    @SerializedName("CurrentRecordLogs")
    private List<WorkoutRecord> currentRecordLogs;

    @Expose
    @SerializedName("PreviousRecordLogs")
    private List<WorkoutRecord> previousRecordLogs;

    @Expose
    @SerializedName("LastCheckInDate")
    private String lastCheckInDate;

    @Expose
    @SerializedName("PoundageUnits")
    private List<Unit> poundageUnits;

    @Expose
    @SerializedName("TimeUnits")
    private List<Unit> timeUnits;

    public List<WorkoutRecord> getCurrentRecordLogs() {
        return currentRecordLogs;
    }

    public List<WorkoutRecord> getPreviousRecordLogs() {
        return previousRecordLogs;
    }

    public String getLastCheckInDate() {
        return lastCheckInDate;
    }

    public List<Unit> getPoundageUnits() {
        return poundageUnits;
    }

    public List<Unit> getTimeUnits() {
        return timeUnits;
    }

    /** A unit: the name shown and the value sent back. */
    public static class Unit {

        @Expose
        @SerializedName("Name")
        private String name;

        @Expose
        @SerializedName("Value")
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}

/*
 * Aggregates workout statistics parsed by Gson. Check-in totals, hours, and recorded and missed
 * sessions are held as Strings. Alongside them are a list of last-week activity strings,
 * competitive analysis entries, per-body-part BodyPartStats and per-category CategoryCount lists.
 * lastWeekActivity and competativeStats start as empty lists, while bodyPartSession and
 * sessionsCount start as null, so only the last two need a null check when their keys are missing.
 */
package com.zaldeto.arccustomerapp.stats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WorkoutStats {
    public class CompetitiveStat {

        @SerializedName("Analysis")
        @Expose
        private String analysis;

        public String getAnalysis() {
            return analysis;
        }

    }

    @SerializedName("TotalCheckins")
    @Expose
    private String totalCheckins;
    @SerializedName("WorkoutStartDate")
    @Expose
    private String workoutStartDate;
    @SerializedName("WorkoutHrs")
    @Expose
    private String workoutHrs;
    @SerializedName("AvgWorkoutHrs")
    @Expose
    private String avgWorkoutHrs;
    @SerializedName("TotalCurrentMonthCheckins")
    @Expose
    private String totalCurrentMonthCheckins;
    @SerializedName("TotalLastMonthCheckins")
    @Expose
    private String totalLastMonthCheckins;
    @SerializedName("TotalRecordedSessions")
    @Expose
    private String totalRecordedSessions;
    @SerializedName("TotalMissedSessions")
    @Expose
    private String totalMissedSessions;

    /**
     * Defaults to "1" when IsOtherFitness is missing.
     */
    @SerializedName("IsOtherFitness")
    @Expose
    private String isOtherFitness = "1";

    /**
     * Starts empty, so a response without LastWeekActivity leaves an empty list rather than null.
     * When the key is present, Gson replaces it with the parsed list.
     */
    @SerializedName("LastWeekActivity")
    @Expose
    private List<String> lastWeekActivity = new ArrayList<>();

    /**
     * Bound to the key CompetativeStats as spelled there. Each element wraps one analysis string
     * in CompetitiveStat.
     */
    @SerializedName("CompetativeStats")
    @Expose
    private List<CompetitiveStat> competativeStats = new ArrayList<>();

    /**
     * Null, not empty, when BodyPartSession is missing, unlike the two lists above it. The same
     * holds for sessionsCount.
     */
    @SerializedName("BodyPartSession")
    @Expose
    private List<BodyPartStats> bodyPartSession = null;

    @SerializedName("SessionsCount")
    @Expose
    private List<CategoryCount> sessionsCount = null;

    public List<CategoryCount> getSessionsCount() {
        return sessionsCount;
    }

    public String getIsOtherFitness() {
        return isOtherFitness;
    }

    public String getTotalRecordedSessions() {
        return totalRecordedSessions;
    }

    public String getTotalMissedSessions() {
        return totalMissedSessions;
    }

    public String getTotalCheckins() {
        return totalCheckins;
    }

    public String getWorkoutStartDate() {
        return workoutStartDate;
    }

    public List<CompetitiveStat> getCompetativeStats() {
        return competativeStats;
    }

    public String getAvgWorkoutHrs() {
        return avgWorkoutHrs;
    }

    public String getTotalCurrentMonthCheckins() {
        return totalCurrentMonthCheckins;
    }

    public String getTotalLastMonthCheckins() {
        return totalLastMonthCheckins;
    }

    public List<BodyPartStats> getBodyPartSession() {
        return bodyPartSession;
    }

    public String getWorkoutHrs() {
        return workoutHrs;
    }

    public List<String> getLastWeekActivity() {
        return lastWeekActivity;
    }
}

/*
 * Holds the last workout's body part name and id, the last session text and date, a check-in id, a
 * sponsored Blog feed and active categories, as read by Gson. Every string defaults to empty, so
 * an absent key returns an empty string rather than null, while both lists stay null when missing.
 */
package com.zaldeto.arccustomerapp.workout;

import com.zaldeto.arccustomerapp.catalog.model.WorkoutCategory;
import com.zaldeto.arccustomerapp.dashboard.Blog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkoutHistory {

    /**
     * Shares the last-workout keys with TodaysWorkout, so both types parse the same names from
     * their JSON.
     */
    @SerializedName("SponsoredFeed")
    @Expose
    private List<Blog> sponsoredFeed = null;

    @SerializedName("LastBodyPartWorkout")
    @Expose
    private String lastBodyPartWorkout = "";

    @SerializedName("LastSession")
    @Expose
    private String lastSession = "";

    @SerializedName("LastBodyPartWorkoutId")
    @Expose
    private String lastBodyPartWorkoutId = "";

    @SerializedName("LastWorkoutDate")
    @Expose
    private String lastWorkoutDate = "";

    @SerializedName("CheckedInId")
    @Expose
    private String checkedInId = "";

    @SerializedName("CustomerActiveCategories")
    @Expose
    private List<WorkoutCategory> activeCategories = null;


    public List<Blog> getSponsoredFeed() {
        return sponsoredFeed;
    }

    public String getLastBodyPartWorkout() {
        return lastBodyPartWorkout;
    }

    public String getLastSession() {
        return lastSession;
    }

    public String getLastWorkoutDate() {
        return lastWorkoutDate;
    }

    public String getCheckedInId() {
        return checkedInId;
    }

    public List<WorkoutCategory> getActiveCategories() {
        return activeCategories;
    }
}

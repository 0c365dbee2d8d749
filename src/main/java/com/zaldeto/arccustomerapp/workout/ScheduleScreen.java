/*
 * Holds the text and feed for a schedule view: the next schedule and its title, the screen and
 * feed titles, and a list of sponsored Blog items, all filled by Gson. The strings have no
 * defaults and return null when their keys are absent.
 */
package com.zaldeto.arccustomerapp.workout;

import com.zaldeto.arccustomerapp.dashboard.Blog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScheduleScreen {

    @SerializedName("NextSchedule")
    @Expose
    private String nextSchedule;

    @SerializedName("NextScheduleTitle")
    @Expose
    private String nextScheduleTitle;

    @SerializedName("ScreenTitle")
    @Expose
    private String screenTitle;

    @SerializedName("FeedTitle")
    @Expose
    private String feedTitle;

    /**
     * Stays null, not empty, when the key is absent, so check it before iterating.
     */
    @SerializedName("Sponsored")
    @Expose
    private List<Blog> sponsored = null;

    public String getNextSchedule() {
        return nextSchedule;
    }

    public List<Blog> getSponsored() {
        return sponsored;
    }

    public String getScreenTitle() {
        return screenTitle;
    }

    public String getFeedTitle() {
        return feedTitle;
    }

    public String getNextScheduleTitle() {
        return nextScheduleTitle;
    }
}

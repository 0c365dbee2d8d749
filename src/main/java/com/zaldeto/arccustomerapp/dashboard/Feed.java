/*
 * Groups a titled list of Blog items with a screen name, as parsed by Gson.
 */
package com.zaldeto.arccustomerapp.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Feed {

    @SerializedName("ScreenName")
    @Expose
    private String screenName;
    /**
     * On reading, Gson fills this list from either SponsoredFeed or Blogs. On writing, it uses
     * SponsoredFeed. The list stays null when neither key appears.
     */
    @SerializedName(value = "SponsoredFeed", alternate = {"Blogs"})
    @Expose
    private List<Blog> sponsoredFeed = null;
    @SerializedName("FeedTitle")
    @Expose
    private String feedTitle;


    public String getScreenName() {
        return screenName;
    }


    public List<Blog> getSponsoredFeed() {
        return sponsoredFeed;
    }

    public String getFeedTitle() {
        return feedTitle;
    }



}

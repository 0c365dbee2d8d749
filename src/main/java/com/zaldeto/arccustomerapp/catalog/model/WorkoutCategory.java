/*
 * Represents one catalog category decoded by Gson, with id, title, image and a workout flag kept
 * as strings.
 */
package com.zaldeto.arccustomerapp.catalog.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WorkoutCategory {

    @SerializedName("Id")
    @Expose
    private String id;

    @SerializedName("Title")
    @Expose
    private String title;

    @SerializedName("Image")
    @Expose
    private String image;

    /**
     * Defaults to "1", which the getter returns whenever the payload omits IsWorkout.
     */
    @SerializedName("IsWorkout")
    @Expose
    private String isWorkout="1";

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getIsWorkout() {
        return isWorkout;
    }
}

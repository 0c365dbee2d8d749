/*
 * Holds current-day workout data as parsed by Gson: today's and the last body-part workout names
 * and ids, the last session and date, a check-in id, per-body-part check-in summaries, active
 * categories, an image and string flags. Most strings default to empty or fixed flag values, so an
 * absent key still yields a usable value. bodyPartWorkout, personalized and the lists stay null
 * when missing.
 */
package com.zaldeto.arccustomerapp.workout;

import com.zaldeto.arccustomerapp.catalog.model.WorkoutCategory;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TodaysWorkout {

    @SerializedName("TodaysBodyPartWorkout")
    @Expose
    private String bodyPartWorkout;

    @SerializedName("TodaysBodyPartWorkoutId")
    @Expose
    private String todaysBodyPartWorkoutId = "";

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


    @SerializedName("BodyParts")
    @Expose
    private List<BodyPartSummary> bodyParts = null;

    /**
     * Flags are strings, not booleans: the card flag starts at "0" and the gym flag at "1", and
     * these values hold whenever the JSON omits the key, so compare them with equals rather than
     * parsing.
     */
    @SerializedName("ShowPersonalizeCard")
    @Expose
    private String showPersonalizeCard = "0";

    @SerializedName("ShowGymWorkout")
    @Expose
    private String showGymWorkout = "1";

    @SerializedName("WorkoutImage")
    @Expose
    private String workoutImage = "";

    @SerializedName("CustomerActiveCategories")
    @Expose
    private List<WorkoutCategory> activeCategories = null;

    public String getShowPersonalizeCard() {
        return showPersonalizeCard;
    }
    public String getWorkoutImage() {
        return workoutImage;
    }

    public String getLastSession() {
        return lastSession;
    }
    public String getShowGymWorkout() {
        return showGymWorkout;
    }

    public List<WorkoutCategory> getActiveCategories() {
        return activeCategories;
    }


    @SerializedName("CustomerWorkoutData")
  @Expose
  private WorkoutDay workoutData = null;

    /**
     * Read only from the exact key "isPersonlized". Unlike most fields here it has no default, so
     * getPersonalized returns null when the key is absent.
     */
    @SerializedName("isPersonlized")
    @Expose
    private String personalized;

    public String getLastWorkoutDate() {
        return lastWorkoutDate;
    }

    public String getPersonalized() {
        return personalized;
    }

    public String getCheckedInId() {
        return checkedInId;
    }

    public String getBodyPartWorkout() {
        return bodyPartWorkout;
    }
    public String getTodaysBodyPartWorkoutId() {
        return todaysBodyPartWorkoutId;
    }


    public List<BodyPartSummary> getBodyParts() {
        return bodyParts;
    }

    public String getLastBodyPartWorkout() {
        return lastBodyPartWorkout;
    }

}

/*
 * Carries the descriptive content for one exercise (name, type, body part, image and gif
 * references, benefits, description, instructions and tips) as strings read by Gson. No field has
 * a default, so any key missing from the JSON leaves its getter returning null.
 */
package com.zaldeto.arccustomerapp.workout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExerciseDetails {

    @SerializedName("ExerciseImage")
    @Expose
    private String exerciseImage;

    @SerializedName("BodyPart")
    @Expose
    private String bodyPart;

    /**
     * Gson matches this key exactly as written, so the field is filled only when the JSON uses
     * that same spelling; the Java field name can differ from the key without effect.
     */
    @SerializedName("ExerciseBenfits")
    @Expose
    private String exerciseBenefits;

    @SerializedName("ExerciseDescription")
    @Expose
    private String exerciseDescription;

    @SerializedName("ExerciseInstructions")
    @Expose
    private String exerciseInstructions;

    @SerializedName("ExerciseType")
    @Expose
    private String exerciseType;

    @SerializedName("ExerciseGif")
    @Expose
    private String exerciseGif;

    @SerializedName("ExerciseTips")
    @Expose
    private String exerciseTips;

    @SerializedName("ExerciseName")
    @Expose
    private String exerciseName;

    public String getExerciseImage() {
        return exerciseImage;
    }

    public String getBodyPart() {
        return bodyPart;
    }

    public String getExerciseBenefits() {
        return exerciseBenefits;
    }

    public String getExerciseDescription() {
        return exerciseDescription;
    }

    public String getExerciseInstructions() {
        return exerciseInstructions;
    }

    public String getExerciseType() {
        return exerciseType;
    }

    public String getExerciseGif() {
        return exerciseGif;
    }

    public String getExerciseTips() {
        return exerciseTips;
    }

    public String getExerciseName() {
        return exerciseName;
    }
}

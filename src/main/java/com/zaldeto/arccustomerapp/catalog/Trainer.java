/*
 * Gson model of a trainer profile: identity and contact fields, ratings, experience and its units,
 * specialisation, a personal-training flag, timing text, a certified badge image, and lists of
 * certificates and awards as FacilityItem entries. Every value is a string or a list exposed only
 * through getters, so callers parse any counts or ratings themselves.
 */
package com.zaldeto.arccustomerapp.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Trainer {

    @Expose
    @SerializedName("TrainerName")
    private String trainerName;

    @Expose
    @SerializedName("TrainerAge")
    private String trainerAge;

    /**
     * Defaults to an empty string when the key is absent, so gender checks see "" instead of null.
     */
    @Expose
    @SerializedName("TrainerGender")
    private String trainerGender          = "";

    @Expose
    @SerializedName("TrainerProfilePic")
    private String trainerProfilePic;

    @Expose
    @SerializedName("TrainerPhoneNo")
    private String trainerPhoneNo;

    @Expose
    @SerializedName("TrainerMotivationMsg")
    private String trainerMotivationMsg;

    /**
     * Rating and rating count are separate strings; nothing here derives one from the other or
     * checks that they are numeric.
     */
    @Expose
    @SerializedName("TrainerRatings")
    private String trainerRatings;

    @Expose
    @SerializedName("TrainerRatingsCount")
    private String trainerRatingsCount;

    @Expose
    @SerializedName("TrainerEmailId")
    private String trainerEmailId;

    @Expose
    @SerializedName("TrainerExperience")
    private String trainerExperience;

    @Expose
    @SerializedName("TrainerExperienceUnits")
    private String trainerExperienceUnits;

    @Expose
    @SerializedName("TrainerSpecialisation")
    private String trainerSpecialisation;

    @Expose
    @SerializedName("IsPersonalTraining")
    private String isPersonalTraining;

    /**
     * Both lists stay null, not empty, when their keys are missing, so callers must check before
     * iterating.
     */
    @Expose
    @SerializedName("TrainerCerts")
    private List<FacilityItem> trainerCerts     =
        null;

    @Expose
    @SerializedName("TrainerAwards")
    private List<FacilityItem> trainerAwards    =
        null;

    /**
     * The key has a lowercase t, and Gson matches keys case-sensitively, so a TrainerTiming key
     * would not fill this field and it would stay "".
     */
    @Expose
    @SerializedName("Trainertiming")
    private String trainerTiming      = "";

    /**
     * Empty string by default, so an absent badge reads as "" rather than null.
     */
    @Expose
    @SerializedName("CertifiedImage")
    private String certifiedImage     = "";

    public String getTrainerRatingsCount() {
        return trainerRatingsCount;
    }

    public String getTrainerRatings() {
        return trainerRatings;
    }

    public String getIsPersonalTraining() {
        return isPersonalTraining;
    }

    public String getCertifiedImage() {
        return certifiedImage;
    }

    public String getTrainerName() {
        return trainerName;
    }

    public String getTrainerAge() {
        return trainerAge;
    }

    public String getTrainerGender() {
        return trainerGender;
    }

    public String getTrainerProfilePic() {
        return trainerProfilePic;
    }

    public String getTrainerPhoneNo() {
        return trainerPhoneNo;
    }

    public String getTrainerMotivationMsg() {
        return trainerMotivationMsg;
    }

    public String getTrainerEmailId() {
        return trainerEmailId;
    }

    public String getTrainerExperience() {
        return trainerExperience;
    }

    public String getTrainerExperienceUnits() {
        return trainerExperienceUnits;
    }

    public String getTrainerSpecialisation() {
        return trainerSpecialisation;
    }

    public List<FacilityItem> getTrainerCerts() {
        return trainerCerts;
    }

    public List<FacilityItem> getTrainerAwards() {
        return trainerAwards;
    }

    public String getTrainerTiming() {
        return trainerTiming;
    }
}

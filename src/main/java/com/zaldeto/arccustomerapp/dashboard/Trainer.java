/*
 * Holds a trainer's name, profile picture value and id, read from JSON by Gson. All three are
 * Strings, they stay null when their keys are missing, and no setters change them after parsing.
 */
package com.zaldeto.arccustomerapp.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Trainer {

    @SerializedName("TrainerName")
    @Expose
    private String trainerName;
    @SerializedName("TrainerProfilePic")
    @Expose
    private String trainerProfilePic;
    @SerializedName("TrainerId")
    @Expose
    private String trainerId;

    public String getTrainerName() {
        return trainerName;
    }

    public String getTrainerProfilePic() {
        return trainerProfilePic;
    }

    public String getTrainerId() {
        return trainerId;
    }

}

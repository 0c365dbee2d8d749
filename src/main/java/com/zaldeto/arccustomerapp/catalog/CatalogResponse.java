/*
 * Gson fills both lists by reflection from the exact keys shown. With no setters here, decoding is
 * the only way they get values.
 */
package com.zaldeto.arccustomerapp.catalog;

import com.zaldeto.arccustomerapp.catalog.model.WorkoutCategory;
import com.zaldeto.arccustomerapp.dashboard.Trainer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CatalogResponse {
    @SerializedName("CategoryList")
    @Expose
    private List<WorkoutCategory> categoryList = null;

    @SerializedName("TrainersList")
    @Expose
    private List<Trainer> trainersList = null;


    /**
     * Either getter returns null when its key was missing from the payload.
     */
    public List<WorkoutCategory> getCategoryList() {
        return categoryList;
    }

    public List<Trainer> getTrainersList() {
        return trainersList;
    }
}

package com.zaldeto.arccustomerapp.apimodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The workout tips, in the order they are shown while working out.
 */
public class TipsResponse {

    @Expose
    @SerializedName("Tips")
    private List<String> tips;

    public List<String> getTips() {
        return tips;
    }
}

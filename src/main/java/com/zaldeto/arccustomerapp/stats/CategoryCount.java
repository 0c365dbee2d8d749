/*
 * Pairs a title with a count, both held as text. The category id defaults to an empty string when
 * the CategoryId key is missing.
 */
package com.zaldeto.arccustomerapp.stats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryCount {

    @SerializedName("Count")
    @Expose
    private String count;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("CategoryId")
    @Expose
    private String categoryId = "";


    public String getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryId() {
        return categoryId;
    }

}

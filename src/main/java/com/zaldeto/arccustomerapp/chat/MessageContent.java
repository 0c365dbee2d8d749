/*
 * Gson model of one chatbot message: a numeric type, speech text, an image URL, a title, button
 * text and link, plus a list of quick replies with a multi-select flag. The type and multi-select
 * values are boxed Integers, so both are null when their keys are absent.
 */
package com.zaldeto.arccustomerapp.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageContent {

    /**
     * Quick-reply texts; null rather than empty when the message has none.
     */
    @Expose
    @SerializedName("replies")
    private List<String> replies = null;

    @Expose
    @SerializedName("isMultiSelect")
    private Integer isMultiSelect;

    @Expose
    @SerializedName("type")
    private Integer type;

    @Expose
    @SerializedName("speech")
    private String speech;

    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("buttonText")
    private String buttonText;

    @Expose
    @SerializedName("link")
    private String link;

    public List<String> getReplies() {
        return replies;
    }

    public String getSpeech() {
        return speech;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getLink() {
        return link;
    }

    public Integer getIsMultiSelect() {
        return isMultiSelect;
    }

    public Integer getType() {
        return type;
    }
}

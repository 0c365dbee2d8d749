package com.zaldeto.arccustomerapp.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps the "ARC_DATA" array; the list is null when that key is missing.
 */
public class MessageResponse {

    @Expose
    @SerializedName("ARC_DATA")
    private List<MessageContent> messages;

    public List<MessageContent> getMessages() {
        return messages;
    }
}

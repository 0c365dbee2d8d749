/*
 * Gson wrapper whose ARC_DATA array holds the chatbot messages; the list is null if that key is
 * missing.
 */
package com.zaldeto.arccustomerapp.model.chatbot;

import com.zaldeto.arccustomerapp.chat.MessageContent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageContentList {

    @Expose
    @SerializedName("ARC_DATA")
    private List<MessageContent> messages;

    public List<MessageContent> getMessages() {
        return messages;
    }
}

/*
 * One chat entry carries a sender tag and either plain text or a structured MessageContent
 * payload. For text entries the payload is null, and for payload entries the text is empty.
 */
package com.zaldeto.arccustomerapp.view.dashboard.chatbot;

import com.zaldeto.arccustomerapp.chat.MessageContent;

public class ChatMessage {

    private MessageContent payload;
    private String sender;
    private String text;

    /**
     * The no-argument constructor leaves all three fields null.
     */
    public ChatMessage() {
    }

    public ChatMessage(String text, String sender) {
        this.payload = null;
        this.sender = sender;
        this.text = text;
    }

    public ChatMessage(MessageContent payload, String sender) {
        this.payload = payload;
        this.sender = sender;
        // Payload messages get an empty string rather than null, so getText never returns null for
        // them.
        this.text = "";
    }

    public MessageContent getPayload() {
        return payload;
    }

    public String getText() {
        return text;
    }

    public String getSender() {
        return sender;
    }
}

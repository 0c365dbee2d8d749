/*
 * Carries one notification's title, description and creation time as read by Gson. createdAt is
 * kept as raw text, so anything that needs a date value must parse it first.
 */
package com.zaldeto.arccustomerapp.stats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppNotification {


    @SerializedName("NotificationDescription")
    @Expose
    private String notificationDescription;
    @SerializedName("CreatedAt")
    @Expose
    private String createdAt;
    @SerializedName("NotificationTitle")
    @Expose
    private String notificationTitle;


    public String getCreatedAt() {
        return createdAt;
    }

    public String getNotificationDescription() {
        return notificationDescription;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

}

/*
 * Models the home-screen payload parsed by Gson. It holds counters, flags and check-in values as
 * Strings, plus nested objects: an offer, trainers, an extra notification, sponsored Blog items
 * and a user summary. The inner classes UserSummary and ExtraNotification give two of the nested
 * JSON objects their shape. Several String fields start with defaults that hold when the response
 * omits their key. The other fields are null in that case.
 */
package com.zaldeto.arccustomerapp.dashboard;

import com.zaldeto.arccustomerapp.catalog.Offer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeData {

    /**
     * Shape of the nested User object. Its TotalCheckins is a separate value from the top-level
     * TotalCheckins field, and each is filled from its own place in the JSON.
     */
    public class UserSummary {


        @SerializedName("TotalCheckins")
        @Expose
        private String totalCheckins;
        @SerializedName("CustomerWeightKg")
        @Expose
        private String customerWeightKg;
        @SerializedName("CustomerGoal")
        @Expose
        private String customerGoal;
        /**
         * Null, not an empty list, when ThisWeekActivity is missing, so check for null before
         * iterating.
         */
        @SerializedName("ThisWeekActivity")
        @Expose
        private List<String> thisWeekActivity = null;

        public String getTotalCheckins() {
            return totalCheckins;
        }

        public String getCustomerWeightKg() {
            return customerWeightKg;
        }

        public String getCustomerGoal() {
            return customerGoal;
        }

        public List<String> getThisWeekActivity() {
            return thisWeekActivity;
        }


    }

    public class ExtraNotification {

        /**
         * Reading accepts either NotificatioText or NotificationText. Gson writes the value back
         * under the first name, so both spellings in the annotation matter.
         */
        @SerializedName(value = "NotificatioText", alternate = {"NotificationText"})
        @Expose
        private String notificationText;
        @SerializedName("NotificationLink")
        @Expose
        private String notificationLink;

        public String getNotificationText() {
            return notificationText;
        }

        public String getNotificationLink() {
            return notificationLink;
        }

    }

    @SerializedName("Offer")
    @Expose
    private Offer offer;
    /**
     * Null, not an empty list, when StarTrainer is missing.
     */
    @SerializedName("StarTrainer")
    @Expose
    private List<Trainer> starTrainer = null;
    @SerializedName("ExtraNotifications")
    @Expose
    private ExtraNotification extraNotifications;
    /**
     * A count held as text with default "0". Convert it before doing arithmetic, because
     * Integer.parseInt throws on non-numeric text.
     */
    @SerializedName("UnReadNotifications")
    @Expose
    private String unReadNotifications = "0";
    /**
     * Defaults to the text "25" when the key is missing. It must be converted before use as a
     * number.
     */
    @SerializedName("AutoCheckInRadius")
    @Expose
    private String autoCheckInRadius = "25";
    /**
     * Defaults to "1" when ShowToolTip is missing.
     */
    @SerializedName("ShowToolTip")
    @Expose
    private String showToolTip = "1";
    @SerializedName("ShowScanQR")
    @Expose
    private String showScanQr;


    /**
     * Starts as an empty string, as does reopenTime, so a response without the key gives "" rather
     * than null.
     */
    @SerializedName("FitnessCenterName")
    @Expose
    private String fitnessCenterName = "";
    @SerializedName("ReopenTime")
    @Expose
    private String reopenTime = "";
    @SerializedName("CheckedInId")
    @Expose
    private String checkedInId;

    /**
     * The key starts with a lower-case letter, unlike most keys here. It must match the JSON
     * exactly, because Gson matches names case-sensitively.
     */
    @SerializedName("isPersonalized")
    @Expose
    private String isPersonalized;
    @SerializedName("CheckinTime")
    @Expose
    private String checkinTime;
    /**
     * Defaults to "1" when AppVersion is missing.
     */
    @SerializedName("AppVersion")
    @Expose
    private String appVersion = "1";
    @SerializedName("Notification")
    @Expose
    private String notification;
    @SerializedName("TotalCheckins")
    @Expose
    private String totalCheckins;
    /**
     * Defaults to "0" when UpsellPT is missing.
     */
    @SerializedName("UpsellPT")
    @Expose
    private String upsellPt = "0";
    @SerializedName("Sponsored")
    @Expose
    private List<Blog>  sponsored = null;
    /**
     * This key and isFCOpen are lower-case. For isFCOpen, the annotation bridges the difference in
     * case from the field name isFcOpen.
     */
    @SerializedName("isCheckedIn")
    @Expose
    private String isCheckedIn;
    @SerializedName("isFCOpen")
    @Expose
    private String isFcOpen;


    /**
     * Null when User is missing, so a chained call such as getUser().getCustomerGoal() needs a
     * guard first.
     */
    @SerializedName("User")
    @Expose
    private UserSummary user;

    public String getCheckedInId() {
        return checkedInId;
    }

    public Offer getOffer() {
        return offer;
    }

    public List<Trainer> getStarTrainer() {
        return starTrainer;
    }

    public ExtraNotification getExtraNotifications() {
        return extraNotifications;
    }

    public String getUnReadNotifications() {
        return unReadNotifications;
    }

    public String getShowToolTip() {
        return showToolTip;
    }

    public String getShowScanQr() {
        return showScanQr;
    }

    public String getFitnessCenterName() {
        return fitnessCenterName;
    }

    public String getReopenTime() {
        return reopenTime;
    }

    public String getIsPersonalized() {
        return isPersonalized;
    }

    public String getCheckinTime() {
        return checkinTime;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getNotification() {
        return notification;
    }

    public String getTotalCheckins() {
        return totalCheckins;
    }

    public String getUpsellPt() {
        return upsellPt;
    }

    public List<Blog> getSponsored() {
        return sponsored;
    }

    public String getIsCheckedIn() {
        return isCheckedIn;
    }

    public String getIsFcOpen() {
        return isFcOpen;
    }

    public UserSummary getUser() {
        return user;
    }

    public String getAutoCheckInRadius() {
        return autoCheckInRadius;
    }

}

/*
 * Gson model of an offer card: an id, display texts, a web URL and link, and the trainer and
 * category ids it may point to. All values are strings with read-only getters.
 */
package com.zaldeto.arccustomerapp.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Offer {

    @Expose
    @SerializedName("OfferId")
    private String offerId;

    @Expose
    @SerializedName("Title")
    private String title;

    @Expose
    @SerializedName("Body")
    private String body;

    @Expose
    @SerializedName("WebURL")
    private String webUrl;

    @Expose
    @SerializedName("OfferButtonText")
    private String offerButtonText;

    @Expose
    @SerializedName("OfferDescription")
    private String offerDescription;

    @Expose
    @SerializedName("Link")
    private String link;

    @Expose
    @SerializedName("OfferHeaderText")
    private String offerHeaderText;

    @Expose
    @SerializedName("OfferTitle")
    private String offerTitle;

    /**
     * Holds "0" only when the key is absent from the JSON; an explicit JSON null still replaces it
     * with null, because Gson builds the object through the no-argument constructor and then
     * assigns each key that is present.
     */
    @Expose
    @SerializedName("IsExternalLink")
    private String isExternalLink = "0";

    /**
     * Same "0" default as the external-link flag, so an offer without this key reads "0" instead
     * of null.
     */
    @Expose
    @SerializedName("AppendData")
    private String appendData  = "0";

    @Expose
    @SerializedName("TrainerId")
    private String trainerId;

    @Expose
    @SerializedName("CategoryId")
    private String categoryId;

    public String getOfferButtonText() {
        return offerButtonText;
    }

    public String getOfferHeaderText() {
        return offerHeaderText;
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    public String getOfferDescription() {
        return offerDescription;
    }

    public String getLink() {
        return link;
    }

    public String getIsExternalLink() {
        return isExternalLink;
    }

    public String getAppendData() {
        return appendData;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getTrainerId() {
        return trainerId;
    }

    public String getCategoryId() {
        return categoryId;
    }
}

/*
 * Gson model of a promotional card with titles, body, description, two pictures, an action label,
 * link and web URL, and optional trainer and category ids. It carries the same IsExternalLink and
 * AppendData keys as Offer and Testimonial but sets no default for them, so both read null when
 * absent.
 */
package com.zaldeto.arccustomerapp.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Promo {

    @Expose
    @SerializedName("PromoId")
    private String promoId;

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
    @SerializedName("Description")
    private String description;

    @Expose
    @SerializedName("SubTitle")
    private String subTitle;

    @Expose
    @SerializedName("Link")
    private String link;

    @Expose
    @SerializedName("ActionTitle")
    private String actionTitle;

    /**
     * The two pictures come from separate keys, SmallPicture and Image; nothing here relates them,
     * so each must be sent on its own.
     */
    @Expose
    @SerializedName("SmallPicture")
    private String smallPicture;

    @Expose
    @SerializedName("Image")
    private String image;

    /**
     * No "0" default here: a promo missing this key yields null from the getter, so callers
     * comparing against "0" or "1" must handle null.
     */
    @Expose
    @SerializedName("IsExternalLink")
    private String isExternalLink;

    @Expose
    @SerializedName("AppendData")
    private String appendData;

    @Expose
    @SerializedName("TrainerId")
    private String trainerId;

    @Expose
    @SerializedName("CategoryId")
    private String categoryId;

    public String getSmallPicture() {
        return smallPicture;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getTrainerId() {
        return trainerId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public String getIsExternalLink() {
        return isExternalLink;
    }

    public String getAppendData() {
        return appendData;
    }

    public String getPromoId() {
        return promoId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getBody() {
        return body;
    }

}

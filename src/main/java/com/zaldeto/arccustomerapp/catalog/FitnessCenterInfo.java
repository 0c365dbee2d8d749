/*
 * Gson model of a fitness center's profile: texts, media, contact details, address, coordinates,
 * category, weekly timings, today's open status, facilities and trainers. Nested JSON arrays map
 * onto lists of GymTiming, OpeningHours, Facility, SocialLink and the dashboard package's Trainer
 * type, so one parse fills the whole tree. Every field has only a getter, so the object is
 * read-only once Gson builds it, and each list getter returns the field's own list.
 */
package com.zaldeto.arccustomerapp.catalog;

import com.zaldeto.arccustomerapp.dashboard.Trainer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FitnessCenterInfo {

    @Expose
    @SerializedName("FitnessCenterName")
    private String name;

    @Expose
    @SerializedName("FitnessCenterTagLine")
    private String tagLine;

    @Expose
    @SerializedName("FitnessCenterDescription")
    private String description;

    @Expose
    @SerializedName("FitnessCenterLogo")
    private String logo;

    @Expose
    @SerializedName("FitnessCenterCover")
    private String cover;

    @Expose
    @SerializedName("FitnessCenterVideo")
    private String video;

    /**
     * Gallery entries are plain strings, and the list stays null rather than empty when the key is
     * absent.
     */
    @Expose
    @SerializedName("FitnessCenterGallery")
    private List<String> gallery                         = null;

    @Expose
    @SerializedName("FitnessCenterMobile")
    private String       mobile;

    @Expose
    @SerializedName("FitnessCenterEmail")
    private String       email;

    @Expose
    @SerializedName("FitnessCenterWebsite")
    private String       website;

    @Expose
    @SerializedName("FitnessCenterSocialLinks")
    private List<SocialLink> socialLinks    = null;

    @Expose
    @SerializedName("FitnessCenterStreet1")
    private String           street1;

    @Expose
    @SerializedName("FitnessCenterStreet2")
    private String           street2;

    @Expose
    @SerializedName("FitnessCenterCity")
    private String           city;

    @Expose
    @SerializedName("FitnessCenterState")
    private String           state;

    @Expose
    @SerializedName("FitnessCenterCountry")
    private String           country;

    @Expose
    @SerializedName("FitnessCenterPincode")
    private String           pincode;

    /**
     * Latitude and longitude arrive as strings, so callers must parse them before using them as
     * numbers; a JSON number sent here is stored as its text.
     */
    @Expose
    @SerializedName("FitnessCenterLat")
    private String           lat;

    @Expose
    @SerializedName("FitnessCenterLng")
    private String           lng;

    @Expose
    @SerializedName("FitnessCenterCategory")
    private String           category;

    /**
     * The key is matched exactly as spelled, so a server key spelled any other way leaves this
     * list null.
     */
    @Expose
    @SerializedName("FitnessCenterTimmings")
    private List<GymTiming>   timings = null;

    /**
     * A list of OpeningHours entries for today, each with an open flag and open and close times
     * kept as strings.
     */
    @Expose
    @SerializedName("TodayGymOpenStatus")
    private List<OpeningHours> todayOpenStatus = null;

    @Expose
    @SerializedName("FitnessCenterFacilities")
    private List<Facility>    facilities  = null;

    /**
     * Uses the dashboard package's Trainer, not the catalog Trainer in this package, so entries
     * here follow that type's key mapping.
     */
    @Expose
    @SerializedName("FitnessCenterTrainers")
    private List<Trainer>     trainers    = null;

    public List<Trainer> getTrainers() {
        return trainers;
    }

    public List<String> getGallery() {
        return gallery;
    }

    public String getVideo() {
        return video;
    }

    public List<SocialLink> getSocialLinks() {
        return socialLinks;
    }

    public String getCity() {
        return city;
    }

    public String getTagLine() {
        return tagLine;
    }

    public String getStreet1() {
        return street1;
    }

    public String getCover() {
        return cover;
    }

    public String getStreet2() {
        return street2;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLogo() {
        return logo;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public List<GymTiming> getTimings() {
        return timings;
    }

    public String getDescription() {
        return description;
    }

    public List<OpeningHours> getTodayOpenStatus() {
        return todayOpenStatus;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getCategory() {
        return category;
    }

    public String getEmail() {
        return email;
    }

    public List<Facility> getFacilities() {
        return facilities;
    }

    public String getPincode() {
        return pincode;
    }

    public String getWebsite() {
        return website;
    }
}

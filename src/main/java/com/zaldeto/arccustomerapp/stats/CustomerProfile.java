/*
 * Holds a customer's profile as parsed by Gson, with every value stored as a String. It covers
 * names, contact details, address, body measurements, goal, emergency contact and membership
 * values. Each field has one getter and no setter, so the object is fixed after parsing. Only
 * memberId has a default, "-", which remains when the MemberId key is missing. Every other field
 * is null in that case, so code that shows these values must guard each getter.
 */
package com.zaldeto.arccustomerapp.stats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerProfile {

    /**
     * The emergency contact is spread over five flat fields: first name, last name, relation,
     * phone and email. Each comes from its own key, not from a nested object.
     */
    @SerializedName("CustomerEmergencyEmail")
    @Expose
    private String customerEmergencyEmail;
    @SerializedName("CustomerEmergencyPhoneNo")
    @Expose
    private String customerEmergencyPhoneNo;
    @SerializedName("CustomerGoal")
    @Expose
    private String customerGoal;
    @SerializedName("CustomerFirstName")
    @Expose
    private String customerFirstName;
    @SerializedName("CustomerLandmark")
    @Expose
    private String customerLandmark;
    @SerializedName("CustomerProfilePic")
    @Expose
    private String customerProfilePic;
    @SerializedName("CustomerEmergencyRelation")
    @Expose
    private String customerEmergencyRelation;
    /**
     * The key CustomerDOB maps to customerDob. The date arrives as raw text, and this class fixes
     * no format for it.
     */
    @SerializedName("CustomerDOB")
    @Expose
    private String customerDob;
    /**
     * Height and weight are held as text. Convert them before any arithmetic, because
     * Double.parseDouble throws NumberFormatException on non-numeric text.
     */
    @SerializedName("CustomerHeight")
    @Expose
    private String customerHeight;
    @SerializedName("CustomerCity")
    @Expose
    private String customerCity;
    @SerializedName("CustomerState")
    @Expose
    private String customerState;
    @SerializedName("CustomerEmploymentStatus")
    @Expose
    private String customerEmploymentStatus;
    @SerializedName("CustomerLastName")
    @Expose
    private String customerLastName;
    /**
     * Age is read as its own value and is not derived from customerDob, so the two can disagree if
     * the JSON does.
     */
    @SerializedName("CustomerAge")
    @Expose
    private String customerAge;
    @SerializedName("CustomerEmail")
    @Expose
    private String customerEmail;
    @SerializedName("CustomerWeightKg")
    @Expose
    private String customerWeightKg;
    @SerializedName("CustomerEmergencyLastName")
    @Expose
    private String customerEmergencyLastName;
    /**
     * The address runs over two street lines plus landmark, city, state, country and pincode, each
     * a separate key.
     */
    @SerializedName("CustomerStreetAddr2")
    @Expose
    private String customerStreetAddr2;
    @SerializedName("CustomerStreetAddr1")
    @Expose
    private String customerStreetAddr1;
    @SerializedName("CustomerEmergencyFirstName")
    @Expose
    private String customerEmergencyFirstName;
    /**
     * HomeData and WorkoutStats also read a TotalCheckins key. Each class's copy is filled only
     * from the JSON that class is parsed from.
     */
    @SerializedName("TotalCheckins")
    @Expose
    private String totalCheckins;
    @SerializedName("MotivationStatus")
    @Expose
    private String motivationStatus;
    @SerializedName("CustomerGender")
    @Expose
    private String customerGender;
    @SerializedName("CustomerMobile")
    @Expose
    private String customerMobile;
    @SerializedName("CustomerCountry")
    @Expose
    private String customerCountry;
    @SerializedName("CustomerPincode")
    @Expose
    private String customerPincode;
    /**
     * Defaults to "-", so getMemberId returns that placeholder rather than null when MemberId is
     * missing.
     */
    @SerializedName("MemberId")
    @Expose
    private String memberId = "-";
    @SerializedName("CustomerLevel")
    @Expose
    private String customerLevel;


    public String getCustomerLevel() {
        return customerLevel;
    }

    public String getTotalCheckins() {
        return totalCheckins;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getCustomerEmergencyEmail() {
        return customerEmergencyEmail;
    }

    public String getCustomerEmergencyPhoneNo() {
        return customerEmergencyPhoneNo;
    }

    public String getCustomerGoal() {
        return customerGoal;
    }

    public String getCustomerFirstName() {
        return customerFirstName;
    }

    public String getCustomerLandmark() {
        return customerLandmark;
    }

    public String getCustomerProfilePic() {
        return customerProfilePic;
    }

    public String getCustomerEmergencyRelation() {
        return customerEmergencyRelation;
    }

    public String getCustomerDob() {
        return customerDob;
    }

    public String getCustomerHeight() {
        return customerHeight;
    }

    public String getCustomerCity() {
        return customerCity;
    }

    public String getCustomerState() {
        return customerState;
    }

    public String getCustomerEmploymentStatus() {
        return customerEmploymentStatus;
    }

    public String getCustomerLastName() {
        return customerLastName;
    }

    public String getCustomerAge() {
        return customerAge;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getCustomerWeightKg() {
        return customerWeightKg;
    }

    public String getCustomerEmergencyLastName() {
        return customerEmergencyLastName;
    }

    public String getCustomerStreetAddr2() {
        return customerStreetAddr2;
    }

    public String getCustomerStreetAddr1() {
        return customerStreetAddr1;
    }

    public String getCustomerEmergencyFirstName() {
        return customerEmergencyFirstName;
    }

    public String getMotivationStatus() {
        return motivationStatus;
    }

    public String getCustomerGender() {
        return customerGender;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getCustomerCountry() {
        return customerCountry;
    }

    public String getCustomerPincode() {
        return customerPincode;
    }
}

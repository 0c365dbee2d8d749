/*
 * Gson model of a customer's home data: user id, names, email, mobile, profile and cover pictures,
 * a motivation status string, and a nested CustomerStatus checklist. It holds no behaviour; Gson
 * sets each field from its key and callers read it through a getter.
 */
package com.zaldeto.arccustomerapp.customer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.zaldeto.arccustomerapp.checklist.CustomerStatus;

public class HomeActivity {

    @Expose
    @SerializedName("CustomerUserId")
    private String userId;

    @Expose
    @SerializedName("CustomerFirstName")
    private String firstName;

    @Expose
    @SerializedName("CustomerLastName")
    private String lastName;

    @Expose
    @SerializedName("CustomerEmail")
    private String email;

    @Expose
    @SerializedName("CustomerMobile")
    private String mobile;

    @Expose
    @SerializedName("CustomerProfilePic")
    private String profilePic;

    @Expose
    @SerializedName("CustomerCoverPic")
    private String coverPic;

    @Expose
    @SerializedName("MotivationStatus")
    private String motivationStatus;

    /**
     * The checklist is a nested JSON object parsed into CustomerStatus in the same pass, and it is
     * null when the CheckList key is absent.
     */
    @Expose
    @SerializedName("CheckList")
    private CustomerStatus checkList;

    public CustomerStatus getCheckList() {
        return checkList;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLastName() {
        return lastName;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public String getMotivationStatus() {
        return motivationStatus;
    }
}

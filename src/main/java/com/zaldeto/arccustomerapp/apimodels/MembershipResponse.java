package com.zaldeto.arccustomerapp.apimodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The data of a list reply: the list is held under "MembershipPlans".
 */
public class MembershipResponse {

    @Expose
    @SerializedName("MembershipPlans")
    private List<Object> membershipPlans;

    public List<Object> getMembershipPlans() {
        return membershipPlans;
    }
}

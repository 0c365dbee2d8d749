/*
 * Part of the stand-in for the fitness-centre API server, which can't be had: sign-in and sign-up
 * (AuthenticationInterface), by mobile number, in the branch whose key is sent.
 */
package fitnessserver;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Map;

import static fitnessserver.FitnessServer.*;

final class AuthApi {

    private AuthApi() {
    }

    static void register() {
        api("customer-login/", r -> {
            Map<String, Object> customer = byMobile(r, mobile(r));
            if (customer == null) throw new Fail("404", "No customer with this mobile number; please sign up");
            r.message = "Welcome back, " + str(customer, "CustomerFirstName");
            return signedIn(customer, r.branch);
        });
        api("customer-register/", r -> {
            String mobile = mobile(r);
            if (byMobile(r, mobile) != null) throw new Fail("409", "This mobile number is already registered");
            String first = r.required("FirstName");
            String gender = r.field("CustomerGender").toLowerCase();
            Map<String, Object> customer = obj("CustomerUserId", nextId("customers", "CustomerUserId"), "BranchId", r.branchId(),
                    "CustomerFirstName", first, "CustomerLastName", r.field("LastName"), "CustomerMobile", mobile, "CustomerEmail", r.field("CustomerEmail"),
                    "CustomerGender", gender, "CustomerDOB", r.field("DOB"), "EntryPoint", r.field("EntryPoint"), "CustomerProfilePic", "", "CustomerCoverPic", "",
                    "MotivationStatus", "", "CustomerGoal", "", "CustomerWeightKg", "", "CustomerHeight", "", "CustomerLevel", "Beginner", "DeviceToken", "", "Blocked", "0",
                    "WorkoutPlan", new ArrayList<>());
            customer.put("MemberId", "PF-" + str(customer, "CustomerUserId"));
            rows("customers").add(customer);
            r.message = "Welcome, " + first;
            return signedIn(customer, r.branch);
        });
    }

    private static String mobile(Request r) {
        String mobile = r.required("CustomerMobile").replaceAll("[\\s-]", "");
        if (!mobile.matches("[0-9]{10}")) throw new Fail("400", "The mobile number must have 10 digits");
        return mobile;
    }

    /** The branch's customer with this mobile number, or null. */
    static Map<String, Object> byMobile(Request r, String mobile) {
        for (Map<String, Object> customer : rows("customers")) {
            if (str(customer, "CustomerMobile").equals(mobile) && str(customer, "BranchId").equals(r.branchId())) return customer;
        }
        return null;
    }

    /** The customer as customer.HomeActivity reads it. */
    private static Object signedIn(Map<String, Object> customer, Map<String, Object> branch) {
        Map<String, Object> reply = pick(customer, "CustomerUserId", "CustomerFirstName", "CustomerLastName", "CustomerEmail", "CustomerMobile",
                "CustomerProfilePic", "CustomerCoverPic", "MotivationStatus");
        reply.put("CheckList", checkList(customer, branch));
        return reply;
    }

    /** The customer's state flags (checklist.CustomerStatus), all "1" or "0". */
    static Map<String, Object> checkList(Map<String, Object> customer, Map<String, Object> branch) {
        boolean expiring = false;
        for (Map<String, Object> subscription : MembershipApi.activeSubscriptions(customer)) {
            expiring |= time(str(subscription, "EndDate")).isBefore(LocalDateTime.now().plusDays(7));
        }
        boolean isNew = VisitApi.visits(customer).isEmpty() && MembershipApi.subscriptions(customer).isEmpty();
        return obj("IsSubscribed", flag(MembershipApi.isSubscribed(customer)), "IsPersonalized", flag(!list(customer, "WorkoutPlan").isEmpty()),
                "isCenterActive", str(branch, "Active"), "isYDmembership", str(branch, "AppMembership"), "isCustomerBlocked", str(customer, "Blocked"),
                "willSubscriptionExpire", flag(expiring), "IsNewCustomer", flag(isNew));
    }

    static String flag(boolean value) {
        return value ? "1" : "0";
    }
}

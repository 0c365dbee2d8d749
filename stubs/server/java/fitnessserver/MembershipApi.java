/*
 * Part of the stand-in for the fitness-centre API server, which can't be had: membership
 * categories and plans, orders, payments and the customer's subscriptions (FCInterface).
 * PaymentStatus codes are the app's: PI paid, PD pending, FL failed, CN cancelled.
 */
package fitnessserver;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static fitnessserver.FitnessServer.*;

final class MembershipApi {

    private MembershipApi() {
    }

    static void register() {
        api("fitness-center-subscription-category/", r -> {
            List<Object> categories = new ArrayList<>();
            for (Map<String, Object> category : rows("categories")) {
                if (!plans(str(category, "Id"), r.field("TrainerId")).isEmpty()) categories.add(pick(category, "Id", "Title", "Image", "IsWorkout"));
            }
            return listReply(categories);
        });
        api("membership-plans/", r -> {
            List<Object> plans = new ArrayList<>();
            String trainerId = r.field("TrainerId").isEmpty() ? r.field("TrainerUserId") : r.field("TrainerId");
            for (Map<String, Object> plan : plans(r.field("CategoryId"), trainerId)) {
                Map<String, Object> detail = pick(plan, "MembershipPlanId", "PlanName", "PLanDescription", "PlanTermsConditions",
                        "PlanPeriodLength", "PlanPeriodUnits", "PlanPrice", "DiscountPrice");
                detail.put("Category", categoryTitle(plan));
                detail.put("TotalPrice", String.valueOf(withGst(price(plan))));
                detail.put("GstText", "Includes " + str(section("centre"), "GstPercent") + "% GST");
                plans.add(detail);
            }
            return listReply(plans);
        });
        api("single-membership-info/", r -> {
            Map<String, Object> plan = found("plans", "MembershipPlanId", r.field("MembershipPlanId"), "Plan");
            String description = "";
            for (Map<String, Object> subscription : subscriptions(r.customer())) {
                if (str(subscription, "MembershipPlanId").equals(str(plan, "MembershipPlanId"))) description = displayStatus(subscription)
                        + (str(subscription, "EndDate").isEmpty() ? "" : " until " + str(subscription, "EndDate").substring(0, 10));
            }
            Map<String, Object> summary = pick(plan, "PlanName", "PLanDescription", "PlanPeriodLength", "PlanPeriodUnits");
            summary.put("Category", categoryTitle(plan));
            summary.put("Description", description);
            summary.put("TermsAndCondition", str(plan, "PlanTermsConditions"));
            return summary;
        });
        api("subscription-order-summary/", MembershipApi::orderSummary);
        api("add-subscription/", MembershipApi::addSubscription);
        api("make-payment/", MembershipApi::makePayment);
        api("customer-subscriptions/", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> subscription : subscriptions(r.customer())) {
                Map<String, Object> plan = row("plans", "MembershipPlanId", str(subscription, "MembershipPlanId"));
                Map<String, Object> detail = pick(subscription, "SubscriptionId", "MembershipPlanId", "TotalPrice", "PaymentStatus");
                detail.putAll(pick(plan, "PlanPeriodLength", "PlanPeriodUnits"));
                detail.put("Category", categoryTitle(plan));
                detail.put("MembershipPlanName", str(plan, "PlanName"));
                detail.put("EndDate", str(subscription, "EndDate").isEmpty() ? "" : str(subscription, "EndDate").substring(0, 10));
                detail.put("DisplayStatus", displayStatus(subscription));
                list.add(0, detail);
            }
            return listReply(list);
        });
    }

    private static List<Map<String, Object>> plans(String categoryId, String trainerId) {
        List<Map<String, Object>> plans = new ArrayList<>();
        for (Map<String, Object> plan : rows("plans")) {
            if ((categoryId.isEmpty() || categoryId.equals(str(plan, "CategoryId"))) && (trainerId.isEmpty() || trainerId.equals(str(plan, "TrainerId")))) plans.add(plan);
        }
        return plans;
    }

    private static String categoryTitle(Map<String, Object> plan) {
        return str(row("categories", "Id", str(plan, "CategoryId")), "Title");
    }

    /** The plan's price before tax: the discount price when there is one. */
    private static long price(Map<String, Object> plan) {
        String discount = str(plan, "DiscountPrice");
        return discount.matches("[1-9][0-9]*") ? Long.parseLong(discount) : Long.parseLong(str(plan, "PlanPrice"));
    }

    private static long withGst(long price) {
        return Math.round(price * (1 + Double.parseDouble(str(section("centre"), "GstPercent")) / 100));
    }

    private static Map<String, Object> coupon(String code, boolean strict) {
        Map<String, Object> coupon = code.isEmpty() ? null : row("coupons", "Code", code.trim().toUpperCase());
        if (coupon == null && strict && !code.isEmpty()) throw new Fail("400", "Invalid coupon code");
        return coupon;
    }

    private static long couponDiscount(long bill, Map<String, Object> coupon) {
        return coupon == null ? 0 : Math.round(bill * Double.parseDouble(str(coupon, "Percent")) / 100);
    }

    static List<Map<String, Object>> subscriptions(Map<String, Object> customer) {
        return customerRows("subscriptions", customer);
    }

    private static List<Map<String, Object>> installments(Map<String, Object> subscription) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> installment : rows("installments")) {
            if (str(installment, "SubscriptionId").equals(str(subscription, "SubscriptionId"))) list.add(installment);
        }
        return list;
    }

    static boolean active(Map<String, Object> subscription) {
        String end = str(subscription, "EndDate");
        return !end.isEmpty() && time(end).isAfter(LocalDateTime.now());
    }

    private static String displayStatus(Map<String, Object> subscription) {
        if (active(subscription)) return "Active";
        return str(subscription, "EndDate").isEmpty() ? "Inactive" : "Expired";
    }

    static boolean isSubscribed(Map<String, Object> customer) {
        return !activeSubscriptions(customer).isEmpty();
    }

    static List<Map<String, Object>> activeSubscriptions(Map<String, Object> customer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> subscription : subscriptions(customer)) {
            if (active(subscription)) list.add(subscription);
        }
        return list;
    }

    /** The categories of the customer's active subscriptions. */
    static List<Object> activeCategories(Map<String, Object> customer) {
        List<Object> categories = new ArrayList<>();
        for (Map<String, Object> subscription : activeSubscriptions(customer)) {
            Map<String, Object> plan = row("plans", "MembershipPlanId", str(subscription, "MembershipPlanId"));
            Map<String, Object> category = pick(row("categories", "Id", str(plan, "CategoryId")), "Id", "Title", "Image", "IsWorkout");
            if (!categories.contains(category)) categories.add(category);
        }
        return categories;
    }

    /** The installments of a plan's bill: equal parts, a month apart, the first due now. */
    private static List<Map<String, Object>> schedule(Map<String, Object> plan, long bill) {
        int count = Integer.parseInt(str(plan, "Installments"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            long part = i < count - 1 ? bill / count : bill - (bill / count) * (count - 1);
            list.add(obj("InstallmentTranxId", "", "TransactionNo", "", "SubscriptionId", "", "InstallmentPrice", String.valueOf(part),
                    "SchedulePayments", fmt(LocalDateTime.now().plusMonths(i)), "PaymentDate", "", "PaymentStatus", "PD", "RazorPayPaymentId", ""));
        }
        return list;
    }

    /** The bill of a plan with a coupon, or of an existing subscription when SubscriptionId is sent. */
    private static Object orderSummary(Request r) {
        Map<String, Object> customer = r.customer();
        Map<String, Object> plan = found("plans", "MembershipPlanId", r.field("MembershipPlanId"), "Plan");
        Map<String, Object> subscription = null;
        if (!r.field("SubscriptionId").isEmpty()) {
            subscription = found("subscriptions", "SubscriptionId", r.field("SubscriptionId"), "Subscription");
            if (!subscriptions(customer).contains(subscription)) throw new Fail("404", "Subscription not found");
            plan = row("plans", "MembershipPlanId", str(subscription, "MembershipPlanId"));
        }
        Map<String, Object> coupon = coupon(subscription == null ? r.field("CouponCode") : str(subscription, "CouponCodeApplied"), subscription == null);
        long bill = withGst(price(plan));
        long discount = couponDiscount(bill, coupon);
        List<Map<String, Object>> installments = subscription == null ? schedule(plan, bill - discount) : installments(subscription);
        String payable = "0";
        for (Map<String, Object> installment : installments) {
            if (!str(installment, "PaymentStatus").equals("PI")) {
                payable = str(installment, "InstallmentPrice");
                break;
            }
        }
        Map<String, Object> trainer = row("trainers", "TrainerId", str(plan, "TrainerId"));
        Map<String, Object> detail = pick(plan, "MembershipPlanId", "PlanName", "TrainerId", "PlanPeriodLength", "PlanPeriodUnits", "PlanPrice");
        detail.putAll(obj("GatewayKey", str(r.branch, "GatewayKey"), "Category", categoryTitle(plan), "CouponCodeApplied", str(coupon, "Code"),
                "CouponText", str(coupon, "Text"), "Installments", installments, "PayablePrice", payable, "CouponDiscountPrice", String.valueOf(discount),
                "TrainerProfilePic", str(trainer, "TrainerProfilePic"), "TrainerName", str(trainer, "TrainerName"), "BillPrice", String.valueOf(bill),
                "NewBillPrice", String.valueOf(bill - discount), "DiscountedPrice", String.valueOf(price(plan))));
        return detail;
    }

    /** Orders a plan (or takes up the customer's order of it that has a part due) and returns the transaction to pay. */
    private static Object addSubscription(Request r) {
        Map<String, Object> customer = r.customer();
        Map<String, Object> plan = found("plans", "MembershipPlanId", r.field("MembershipPlanId"), "Plan");
        Map<String, Object> subscription = null;
        for (Map<String, Object> s : subscriptions(customer)) {
            if (str(s, "MembershipPlanId").equals(str(plan, "MembershipPlanId")) && str(s, "PaymentStatus").matches("PD|FL")) subscription = s;
        }
        if (subscription == null) {
            Map<String, Object> coupon = coupon(r.field("CouponCodeApplied"), false);
            long bill = withGst(price(plan));
            bill -= couponDiscount(bill, coupon);
            String id = nextId("subscriptions", "SubscriptionId");
            subscription = obj("SubscriptionId", id, "CustomerUserId", str(customer, "CustomerUserId"), "MembershipPlanId", str(plan, "MembershipPlanId"),
                    "TrainerId", str(plan, "TrainerId"), "CouponCodeApplied", str(coupon, "Code"), "PaymentType", r.field("PaymentType"),
                    "TotalPrice", String.valueOf(bill), "PaymentStatus", "PD", "StartDate", "", "EndDate", "");
            rows("subscriptions").add(subscription);
            for (Map<String, Object> installment : schedule(plan, bill)) {
                String tranxId = nextId("installments", "InstallmentTranxId");
                installment.putAll(obj("InstallmentTranxId", tranxId, "TransactionNo", "TXN" + tranxId, "SubscriptionId", id));
                rows("installments").add(installment);
            }
            r.message = "Subscription added";
        }
        Map<String, Object> due = null;
        for (Map<String, Object> installment : installments(subscription)) {
            if (due == null && !str(installment, "PaymentStatus").equals("PI")) due = installment;
        }
        Map<String, Object> transaction = pick(due, "InstallmentTranxId", "TransactionNo", "SubscriptionId");
        transaction.put("GatewayKey", str(r.branch, "GatewayKey"));
        return transaction;
    }

    /** Records a payment result (PI paid, FL failed) for an installment of the subscription. */
    private static Object makePayment(Request r) {
        Map<String, Object> subscription = found("subscriptions", "SubscriptionId", r.field("SubscriptionId"), "Subscription");
        if (!subscriptions(r.customer()).contains(subscription)) throw new Fail("404", "Subscription not found");
        String status = r.required("PaymentStatus");
        if (!status.equals("PI") && !status.equals("FL")) throw new Fail("400", "PaymentStatus must be PI or FL");
        Map<String, Object> paid = null;
        for (Map<String, Object> installment : installments(subscription)) {
            boolean named = !r.field("InstallmentTranxId").isEmpty() && (r.field("InstallmentTranxId").equals(str(installment, "InstallmentTranxId"))
                    || r.field("InstallmentTranxId").equals(str(installment, "TransactionNo")))
                    || !r.field("TransactionNo").isEmpty() && r.field("TransactionNo").equals(str(installment, "TransactionNo"));
            boolean due = !str(installment, "PaymentStatus").equals("PI");
            if (named && due || paid == null && due) paid = installment;
        }
        if (paid == null) throw new Fail("400", "Nothing is due on this subscription");
        paid.put("PaymentStatus", status);
        paid.put("RazorPayPaymentId", r.field("RazorPayPaymentId"));
        if (status.equals("PI")) paid.put("PaymentDate", now());
        boolean allPaid = true;
        for (Map<String, Object> installment : installments(subscription)) allPaid &= str(installment, "PaymentStatus").equals("PI");
        subscription.put("PaymentStatus", allPaid ? "PI" : status.equals("FL") ? "FL" : "PD");
        if (status.equals("PI") && str(subscription, "StartDate").isEmpty()) {
            Map<String, Object> plan = row("plans", "MembershipPlanId", str(subscription, "MembershipPlanId"));
            long length = Long.parseLong(str(plan, "PlanPeriodLength"));
            LocalDateTime start = LocalDateTime.now();
            subscription.put("StartDate", fmt(start));
            subscription.put("EndDate", fmt(str(plan, "PlanPeriodUnits").startsWith("Day") ? start.plusDays(length) : start.plusMonths(length)));
        }
        r.message = status.equals("PI") ? "Payment received" : "Payment failed";
        return obj("PaymentStatus", status);
    }
}

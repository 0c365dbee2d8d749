/*
 * Walks the membership flow under Robolectric: service categories, a category's plan cards, the
 * order summary, payment and the result dialog, then the customer's subscription list and details.
 * pay and finishPayment drive a purchase: the summary starts from the caller's intent and the
 * payment screen from the intent the summary recorded. Each payment result is passed back by hand,
 * because Robolectric does not pass results between activities. Assertions read both the screens
 * and FitnessServer's subscription rows, whose payment status changes with each unpaid or paid
 * checkout. The result dialog is read and clicked through DialogUtils.currentDialog.
 */
package com.zaldeto.arccustomerapp.view.dashboard.subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zaldeto.arccustomerapp.TestApp.start;
import static com.zaldeto.arccustomerapp.TestApp.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.TestApp;
import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.payment.YDLPaymentActivity;
import com.razorpay.Checkout;
import com.zaldeto.arccustomerapp.view.dashboard.AppHomePageActitvity;
import com.zaldeto.arccustomerapp.view.signin.ArcSignIn;
import com.yourdeadlift.fyngym.R;

import fitnessserver.FitnessServer;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Categories, plans, order summary, payment, my subscriptions and details against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class MembershipJobsTest {

    @Before
    public void setUp() {
        TestApp.fresh();
        TestApp.signIn();
    }

    private static RecyclerView list(Activity activity, int listId) {
        // Idling 100 ms runs pending layout and posted work before the list is read, and each call
        // idles again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity.findViewById(listId);
    }

    private static View item(Activity activity, int listId, int position) {
        // The list is fetched a second time so that idle runs the layout the scroll requested
        // before the holder is looked up.
        list(activity, listId).scrollToPosition(position);
        return list(activity, listId).findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Map<String, Object> subscription(String id) {
        // The tests expect null when no subscriptions row has the id, which is how they show that
        // no extra subscription was created.
        return FitnessServer.row("subscriptions", "SubscriptionId", id);
    }

    /** The plans of the gym category, loaded. */
    private static ActivityController<FCMembershipsActivity> gymPlans(boolean fromSignUp) {
        // Category 21 is the one whose plans these tests read; isFromSignUp changes what happens
        // after a paid checkout.
        ActivityController<FCMembershipsActivity> plans = Robolectric.buildActivity(FCMembershipsActivity.class,
                new Intent().putExtra("categoryId", "21").putExtra("isFromSignUp", fromSignUp)).setup();
        // A filled total price is taken as the sign that the plans reply is shown and a card is
        // selected.
        TestApp.await(() -> !text(plans.get(), R.id.totalPriceTxt).isEmpty());
        return plans;
    }

    /**
     * Pays through the order summary that the caller opened: the server adds the subscription, the
     * payment screen opens with its transaction, and either the checkout stand-in answers unpaid or
     * the test reports a success. The caller, if any, is stopped meanwhile, and gets the result if it asked.
     */
    private static void pay(ActivityController<?> caller, Intent summaryIntent, boolean forResult, boolean succeed) {
        // On a device the caller would be covered by the summary, so it is paused and stopped
        // first; the restart and resume at the end undo this.
        if (caller != null) caller.pause().stop();
        SubscriptionSummaryActivity summary = Robolectric.buildActivity(SubscriptionSummaryActivity.class, summaryIntent).setup().get();
        TestApp.await(() -> !text(summary, R.id.txtPayablePrice).isEmpty());
        summary.findViewById(R.id.payBtn).performClick();
        // startActivity is recorded as a start for a result too: pass over what was started before the payment screen
        TestApp.await(() -> {
            while (shadowOf(summary).peekNextStartedActivityForResult() != null && !YDLPaymentActivity.class.getName()
                    .equals(shadowOf(summary).peekNextStartedActivityForResult().intent.getComponent().getClassName())) {
                shadowOf(summary).getNextStartedActivityForResult();
            }
            return shadowOf(summary).peekNextStartedActivityForResult() != null;
        });
        Intent paymentIntent = shadowOf(summary).getNextStartedActivityForResult().intent;
        YDLPaymentActivity payment = finishPayment(paymentIntent, succeed);
        // The summary gets the payment screen's own result code and data, so it reacts as it would
        // on a device.
        shadowOf(summary).receiveResult(paymentIntent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertTrue(summary.isFinishing());
        if (caller == null) return;
        caller.restart();
        // The result is delivered after restart and before resume, the order in which Android
        // calls onActivityResult ahead of onResume.
        if (forResult) shadowOf(caller.get()).receiveResult(summaryIntent, shadowOf(summary).getResultCode(), shadowOf(summary).getResultIntent());
        caller.resume();
    }

    private static YDLPaymentActivity finishPayment(Intent paymentIntent, boolean succeed) {
        // Queued before the payment screen is built, so the checkout it opens during setup takes
        // this answer; without it, the checkout answers unpaid.
        if (succeed) Checkout.answerNextAsPaid("pay_test_1");
        YDLPaymentActivity payment = Robolectric.buildActivity(YDLPaymentActivity.class, paymentIntent).setup().get();
        // The payment screen finishes once the checkout answers, so its result code and intent are
        // ready when this returns.
        TestApp.await(payment::isFinishing);
        return payment;
    }

    private static void click(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        // Idling lets the button's posted work, such as starting a screen or reloading a list, run
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void servicesListTheCategoriesAndATapOpensThePlansOrOffersSignUp() {
        // Opened from FCInfo, the screen is titled Services and lists three categories; the
        // second, Yoga, opens the plans with categoryId 22.
        SubscriptionCategoryActivity services = start(SubscriptionCategoryActivity.class, new Intent().putExtra("isFromFCInfo", true));
        TestApp.await(() -> list(services, R.id.recyclerView).getAdapter() != null);
        assertEquals("Services", text(services, R.id.navBarTitle));
        assertEquals(3, list(services, R.id.recyclerView).getAdapter().getItemCount());
        assertEquals("Yoga", ((TextView) item(services, R.id.recyclerView, 1).findViewById(R.id.title)).getText().toString());
        item(services, R.id.recyclerView, 1).findViewById(R.id.container).performClick();
        Intent plans = started(services);
        assertEquals(FCMembershipsActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals("22", plans.getStringExtra("categoryId"));

        // With the logged-in flag cleared, the same tap asks the customer to sign in instead, and
        // the alert's positive button opens ArcSignIn.
        AppPrefs.getInstance().setBoolean(AppPrefs.KEY_USER_LOGGED_IN, false);
        item(services, R.id.recyclerView, 1).findViewById(R.id.container).performClick();
        TestApp.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ArcSignIn.class.getName(), started(services).getComponent().getClassName());

        SubscriptionCategoryActivity trainers = start(SubscriptionCategoryActivity.class, new Intent().putExtra("trainerId", "31"));
        TestApp.await(() -> list(trainers, R.id.recyclerView).getAdapter() != null);
        assertEquals(1, list(trainers, R.id.recyclerView).getAdapter().getItemCount()); // only the category of the trainer's plans
    }

    @Test
    public void plansShowTheSelectedCardsDetailsAndBuyNowOpensTheSummary() {
        // Clearing plan 55's discount price makes its card show only the full price and hide the
        // old-price view.
        FitnessServer.row("plans", "MembershipPlanId", "55").put("DiscountPrice", null); // no discount given
        FCMembershipsActivity plans = gymPlans(false).get();
        // The card at position 2 is expected to show plan 55.
        View training = item(plans, R.id.membershipCards, 2);
        assertEquals("Rs. 6000", ((TextView) training.findViewById(R.id.txtNewPrice)).getText().toString());
        assertEquals(View.GONE, training.findViewById(R.id.txtOldPrice).getVisibility());
        // Back on the first card, the three indicator dots match the three cards, and the shared
        // detail views describe that card.
        list(plans, R.id.membershipCards).scrollToPosition(0);
        assertEquals(3, ((LinearLayout) plans.findViewById(R.id.pageIndicatorLayout)).getChildCount());
        assertEquals("Full gym access, all slots.|Not transferable.|Rs.2124|/1 Months|Includes 18% GST", text(plans, R.id.txtDescription) + "|"
                + text(plans, R.id.txtTerms) + "|" + text(plans, R.id.totalPriceTxt) + "|" + text(plans, R.id.totalTenureTxt) + "|" + text(plans, R.id.gstText));
        // smoothScrollToPosition animates, so the selected card changes only after the scroll
        // settles; waiting on the tenure keeps the price from being read off the old card.
        list(plans, R.id.membershipCards).smoothScrollToPosition(1);
        TestApp.await(() -> text(plans, R.id.totalTenureTxt).equals("/6 Months"));
        assertEquals("Rs.11800", text(plans, R.id.totalPriceTxt));
        plans.findViewById(R.id.buyNowBtn).performClick();
        // Buy now opens the summary for a result with the selected plan's id, which is 52 for the
        // second card.
        Intent summary = shadowOf(plans).getNextStartedActivityForResult().intent;
        assertEquals(SubscriptionSummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("52", summary.getStringExtra("membershipPlanId"));
    }

    @Test
    public void anUnpaidCheckoutFailsOnTheServerAndRetryThenAPaidOneActivatesFromSignUp() {
        // The plans come from sign-up, so the summary is started for a result and a paid checkout
        // leads on to the dashboard.
        ActivityController<FCMembershipsActivity> screen = gymPlans(true);
        FCMembershipsActivity plans = screen.get();
        plans.findViewById(R.id.buyNowBtn).performClick();
        pay(screen, shadowOf(plans).getNextStartedActivityForResult().intent, true, false);
        // The unpaid checkout leaves the new subscription 4004 with status FL and a failure
        // dialog.
        assertEquals("FL", FitnessServer.str(subscription("4004"), "PaymentStatus"));
        assertEquals("Your transaction failed.", ((TextView) DialogUtils.currentDialog.findViewById(R.id.statusDescrptnTxt)).getText().toString());

        // Done on the failure dialog retries by starting payment directly for subscription 4004,
        // without going through the summary.
        click(DialogUtils.currentDialog, R.id.doneBtn);
        TestApp.await(() -> shadowOf(plans).peekNextStartedActivityForResult() != null);
        Intent retry = shadowOf(plans).getNextStartedActivityForResult().intent;
        assertEquals("4004", retry.getStringExtra("subscriptionId"));
        // The retry repeats pay's steps on the plans screen: stopped while payment runs,
        // restarted, and then handed the result by hand.
        screen.pause().stop();
        YDLPaymentActivity payment = finishPayment(retry, true);
        screen.restart();
        shadowOf(plans).receiveResult(retry, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("PI", FitnessServer.str(subscription("4004"), "PaymentStatus"));
        assertEquals("Your transaction was successful.", ((TextView) DialogUtils.currentDialog.findViewById(R.id.statusDescrptnTxt)).getText().toString());

        click(DialogUtils.currentDialog, R.id.doneBtn);
        // Done on the success dialog from sign-up marks the membership active and opens the
        // dashboard.
        assertEquals("1", AppPrefs.getInstance().getString(AppPrefs.KEY_MEMBERSHIP_ACTIVE, ""));
        assertEquals(AppHomePageActitvity.class.getName(), started(plans).getComponent().getClassName());
    }

    /**
     * Returns an empty string when the row has no holder, so waits that compare with equals keep
     * polling.
     */
    private static String paymentStatus(UserSubscriptionsActivity mine, int position) {
        list(mine, R.id.subscriptionsRecyclerView).scrollToPosition(position);
        RecyclerView.ViewHolder row = list(mine, R.id.subscriptionsRecyclerView).findViewHolderForAdapterPosition(position);
        return row == null ? "" : ((TextView) row.itemView.findViewById(R.id.txtPaymentStatus)).getText().toString(); // null while the list reloads
    }

    /** The payment dialog's title and its main button. */
    private static String paymentDialog() {
        // The dialog's title and button text, joined with '|' for a single comparison.
        return ((TextView) DialogUtils.currentDialog.findViewById(R.id.statusTxt)).getText() + "|"
                + ((TextView) DialogUtils.currentDialog.findViewById(R.id.doneBtn)).getText();
    }

    @Test
    public void mySubscriptionsShowEachStatusAndAPendingOneIsPaidThroughTheSamePath() {
        ActivityController<UserSubscriptionsActivity> screen = Robolectric.buildActivity(UserSubscriptionsActivity.class,
                new Intent().putExtra("from", "Settings")).setup();
        UserSubscriptionsActivity mine = screen.get();
        TestApp.await(() -> list(mine, R.id.subscriptionsRecyclerView).getAdapter() != null);
        // Rows 0 to 2 show cancelled, pending and paid; only the unpaid rows end with >.
        assertEquals("Payment Cancelled >|Payment Pending >|View Payment Details", paymentStatus(mine, 0) + "|" + paymentStatus(mine, 1) + "|" + paymentStatus(mine, 2));

        // Tapping the pending row's status opens the summary for that subscription under
        // paymentRequestCode.
        item(mine, R.id.subscriptionsRecyclerView, 1).findViewById(R.id.txtPaymentStatus).performClick();
        ShadowActivity.IntentForResult summary = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(UserSubscriptionsActivity.paymentRequestCode, summary.requestCode);
        assertEquals("4002", summary.intent.getStringExtra("subscriptionId"));
        pay(screen, summary.intent, true, false);
        assertEquals("OOPS!!!|RETRY", paymentDialog());
        click(DialogUtils.currentDialog, R.id.doneBtn);
        TestApp.await(() -> shadowOf(mine).peekNextStartedActivityForResult() != null);
        Intent retry = shadowOf(mine).getNextStartedActivityForResult().intent;
        // The retry keeps subscription 4002 and its price 1770, and no 4004 row exists, so paying
        // an existing subscription adds no row.
        assertEquals("4002|1770", retry.getStringExtra("subscriptionId") + "|" + retry.getStringExtra("price"));
        assertEquals(null, subscription("4004"));
        // The list reloads after the failure, and the wait polls until row 1 reads Payment Failed.
        TestApp.await(() -> paymentStatus(mine, 1).equals("Payment Failed >"));

        item(mine, R.id.subscriptionsRecyclerView, 1).findViewById(R.id.txtPaymentStatus).performClick();
        pay(screen, shadowOf(mine).getNextStartedActivityForResult().intent, true, true);
        assertEquals("THANK YOU!!!|DONE", paymentDialog());
        click(DialogUtils.currentDialog, R.id.doneBtn);
        TestApp.await(() -> paymentStatus(mine, 1).equals("View Payment Details"));
        // A successful payment changes the row in place, and the list still has three rows.
        assertEquals(3, list(mine, R.id.subscriptionsRecyclerView).getAdapter().getItemCount());
    }

    @Test
    public void thePendingPartOfAPlanPaidInPartsIsPaidOnTheSameSubscription() {
        // With no caller, pay returns as soon as the summary has finished. Buying plan 52 creates
        // subscription 4004 with status PD.
        pay(null, new Intent().putExtra("membershipPlanId", "52"), false, true);
        assertEquals("PD", FitnessServer.str(subscription("4004"), "PaymentStatus"));
        // Passing subscriptionId 4004 with coupons off pays the rest on that same subscription:
        // its status becomes PI and no 4005 row appears.
        pay(null, new Intent().putExtra("membershipPlanId", "52").putExtra("subscriptionId", "4004").putExtra("enableCoupon", false), false, true);
        assertEquals("PI", FitnessServer.str(subscription("4004"), "PaymentStatus"));
        assertEquals(null, subscription("4005"));
    }

    @Test
    public void aSubscriptionsDetailsShowItsPlanOrASnackbarWithoutAnId() {
        UserSubscriptionsActivity mine = start(UserSubscriptionsActivity.class, null);
        TestApp.await(() -> list(mine, R.id.subscriptionsRecyclerView).getAdapter() != null);
        // Row 2 is the paid subscription, and its cell opens the details screen with the intent
        // that started returns.
        item(mine, R.id.subscriptionsRecyclerView, 2).findViewById(R.id.subscriptionCell).performClick();
        UserSubscriptionDetailActivity detail = start(UserSubscriptionDetailActivity.class, started(mine));
        TestApp.await(() -> !text(detail, R.id.txtPlanName).isEmpty());
        assertEquals("Gym Monthly|Full gym access, all slots.|Gym|Not transferable.|1 Months", text(detail, R.id.txtPlanName) + "|"
                + text(detail, R.id.txtPlanDescription) + "|" + text(detail, R.id.txtCategory) + "|" + text(detail, R.id.txtTerms) + "|" + text(detail, R.id.txtTenure));
        assertTrue(text(detail, R.id.txtDescription).startsWith("Active until "));

        // Started without an intent there is no subscription id, and the snackbar is already shown
        // when start returns.
        UserSubscriptionDetailActivity missing = start(UserSubscriptionDetailActivity.class, null);
        TextView snackbar = missing.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("OOPS! Failed to find the subscription details", snackbar.getText().toString());
    }

    @Test
    public void maintenanceModeClosesThePlanScreens() {
        ActivityController<FCMembershipsActivity> plans = gymPlans(false);
        ActivityController<SubscriptionCategoryActivity> categories = Robolectric.buildActivity(SubscriptionCategoryActivity.class).setup();
        ActivityController<SubscriptionCategoryActivity> fromSignUp = Robolectric.buildActivity(SubscriptionCategoryActivity.class,
                new Intent().putExtra("isFromSignUp", true)).setup();
        // The flag is checked on resume, so each screen is paused and resumed after it is set; the
        // plans screen and the plain category screen finish, while the one reached from sign-up
        // stays open.
        AppApplication.maintenanceMode = true;
        for (ActivityController<?> screen : new ActivityController<?>[] {plans, categories, fromSignUp}) screen.pause().resume();
        assertEquals("true|true|false", plans.get().isFinishing() + "|" + categories.get().isFinishing() + "|" + fromSignUp.get().isFinishing());
    }
}

/*
 * Shows the membership plans for a category and trainer as a horizontal carousel with one card per
 * page, and leads the user through buying the selected plan. onCreate reads the intent extras and
 * asks FitnessCenterRepository for plans. The list comes back as an EventBus event that builds the
 * carousel, and scrolling keeps selectedIndex and the detail texts in step with the visible card.
 * Buying goes to SubscriptionSummaryActivity, while a retry after a failed payment creates a
 * subscription whose PaymentTransaction event opens YDLPaymentActivity. Both screens are started
 * for a result under paymentRequestCode, and onActivityResult shows a success or failure dialog.
 * Success ends in exitFlow, which marks the membership active and then either restarts at the home
 * screen or sets the static needsReload flag.
 */
package com.zaldeto.arccustomerapp.view.dashboard.subscriptions;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.catalog.model.PaymentTransaction;
import com.zaldeto.arccustomerapp.catalog.model.PlanDetail;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.payment.YDLPaymentActivity;
import com.zaldeto.arccustomerapp.view.dashboard.AppHomePageActitvity;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.adapters.MembershipAdapter;
import com.zaldeto.arccustomerapp.viewModel.fitnesscenter.api.FitnessCenterRepository;
import com.yourdeadlift.fyngym.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FCMembershipsActivity extends AppCompatActivity implements View.OnClickListener {

    private NestedScrollView membershipLayout;
    private Button browseButton;
    private Button buyNowButton;
    private LinearLayout pageIndicatorLayout;
    /**
     * Set only by onMemberShipsRecieved and null until the first plan list arrives; onResume uses
     * that null to tell whether plans were loaded.
     */
    private List<PlanDetail> memberships;
    private TextView descriptionText;
    private TextView descriptionLText;
    private TextView totalPriceText;
    private TextView tenureText;
    /**
     * Position of the plan card being shown. Every plan lookup (details, buy, retry, payment
     * price) reads memberships at this index, and the carousel scroll listener rewrites it.
     */
    private int selectedIndex = 0;
    private RecyclerView membershipCards;
    private CardView buttonLayout;
    /**
     * Used as the request code for both payment-related launches and also compared against the
     * result code in onActivityResult, so the launched screens must finish with this value as
     * their result code for the dialogs to appear.
     */
    public static int paymentRequestCode = 777;
    private NestedScrollView paymentStatusScroll;
    private TextView termsText;
    private TextView termsTitleText;
    private TextView headerText;
    private Button doneButton;
    private ImageView topIcon;
    private View dummyView;
    private TextView gstText;
    private LinearLayout navBarLayout;
    private ImageButton backButton;
    private RelativeLayout mainContainer;
    private MembershipAdapter adapter;
    private String checkMark = "\\u2713";
    private Button cancelButton;
    private LinearLayout paymentStatusButtonLayout;
    private TextView statusDescriptionText;
    private TextView transactionIdText;
    private TextView timeText;
    private CardView cardView;
    private TextView dateText;
    private ImageView statusImage;
    private TextView statusText;
    private TextView amountPaidText;
    /**
     * Static, so it is shared by every instance of this activity: exitFlow sets it, and the next
     * instance to resume clears it and fetches the plans again.
     */
    public static boolean needsReload = false;
    private boolean fromSignUp = false;
    private String trainerId = "";
    private String categoryId = "";

    /**
     * Copies the plan at index into the detail views and moves the page indicator. An index out of
     * range, such as 0 on an empty list, throws inside the try and is only logged, so the views
     * stay as they were.
     */
    private void showMembership(int index) {
        try {
            descriptionText.setText(memberships.get(index).getPlanDescription());
            termsText.setText(memberships.get(index).getPlanTermsConditions());

            String price = memberships.get(index).getTotalPrice();
            // Empty, "0" and "None" all count as no price. In that case the price view is left
            // untouched and can still show the previous plan's price.
            if (!price.equals("") && !price.equals("0") && !price.equals("None")) {
                totalPriceText.setText("Rs." + price);
            }

            // Length comes before units. For example, "3" and "Months" display as "/3 Months".
            tenureText.setText("/" + memberships.get(index).getPlanPeriodLength() + " " + memberships.get(index).getPlanPeriodUnits());

            DialogUtils.updatePageIndicator(FCMembershipsActivity.this, index, pageIndicatorLayout);
            gstText.setText(memberships.get(index).getGstText());

        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    /**
     * Builds the carousel from memberships, so it must run only after the list has arrived. The
     * indicator dots are created for the adapter's item count with selectedIndex highlighted, and
     * the first plan's details are shown before any scrolling happens.
     */
    private void setupCarousel() {
        try {
            membershipCards.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            adapter = new MembershipAdapter(memberships);
            membershipCards.setAdapter(adapter);
            membershipCards.setItemAnimator(new DefaultItemAnimator());
            membershipCards.scrollToPosition(0);
            // PagerSnapHelper makes a fling settle on exactly one card, so the first visible
            // position is the card on screen.
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(membershipCards);
            DialogUtils.createPageIndicators(FCMembershipsActivity.this, pageIndicatorLayout, adapter.getItemCount(), selectedIndex);
            // A single plan needs no page dots.
            if (memberships.size() == 1) {
                DialogUtils.hideViews(pageIndicatorLayout);
            }
            showMembership(selectedIndex);
            membershipCards.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // update page indicators for a page change
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The details are redrawn only when scrolling stops. The index is the
                        // first visible position, which after snapping is the card at rest.
                        selectedIndex = ((LinearLayoutManager)
                                recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        // show the membership description for the page selected
                        showMembership(selectedIndex);
                    }
                }
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Tracks the index while the list moves as well, so a tap on Buy during a
                    // scroll uses whichever card is leftmost at that moment.
                    selectedIndex = ((LinearLayoutManager)
                            recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                }
            });
        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == paymentRequestCode) {
            // The "status" extra decides the outcome: 1 is success, and any other value, including
            // 0 when the extra is missing, is treated as a failure.
            int paymentStatus = data.getIntExtra("status", 0);
            if (paymentStatus == 1) {
                // On success, the button, the second listener and dismissing the dialog all lead
                // to exitFlow, so the flow ends however the dialog is closed.
                DialogUtils.showPaymentStatusDialog(this, R.drawable.payment_success, "THANK YOU!!!", "Your transaction was successful.", "DONE", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitFlow();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitFlow();
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        exitFlow();
                    }
                }, paymentStatus);
            } else {
                // On failure, RETRY creates a new subscription for the selected plan. The other
                // button only dismisses the shared DialogUtils.currentDialog, and dismissing the
                // dialog does nothing further.
                DialogUtils.showPaymentStatusDialog(this, R.drawable.payment_error, "OOPS!!!", "Your transaction failed.", "RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryPayment();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            DialogUtils.currentDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                }, paymentStatus);
            }
        }
    }

    /**
     * Marks the membership as active and not about to expire in AppPrefs before leaving. When the
     * screen came from sign-up, the task is cleared and the home page becomes its root, so back
     * cannot return to the sign-up screens. Otherwise the activity just finishes and sets
     * needsReload, so an FCMembershipsActivity resumed later reloads its plans.
     */
    private void exitFlow() {
        AppPrefs.getInstance().setString(AppPrefs.KEY_MEMBERSHIP_ACTIVE, "1");
        AppPrefs.getInstance().setString(AppPrefs.KEY_WILL_MEMBERSHIP_EXPIRE, "0");
        if (fromSignUp) {
            Intent intent = new Intent(FCMembershipsActivity.this, AppHomePageActitvity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
            startActivity(intent);
        } else {
            needsReload = true;
            finish();
        }
    }

    /**
     * Shows the loader and asks the repository for plans for the current user, categoryId and
     * trainerId. The answer arrives as an EventBus event handled by onMemberShipsRecieved or
     * onError, and both hide the loader. If the user id can't be read, it is sent as "".
     */
    private void fetchMemberships() {
        DialogUtils.showDefaultLoader(this);
        FitnessCenterRepository repo = new FitnessCenterRepository(this);
        // fetch subscription plans
        String currentUserId = "";
        try {
            currentUserId = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "");
        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
        repo.loadMemberships(currentUserId, categoryId, trainerId);
    }

    /**
     * Starts a new subscription for the plan at selectedIndex with an empty third argument. The
     * resulting PaymentTransaction event is handled by subscriptionAdded, which opens the payment
     * screen.
     */
    private void retryPayment() {
        DialogUtils.showDefaultLoader(this);
        new FitnessCenterRepository(this).addSubscription(memberships.get(selectedIndex).getMembershipPlanId(), trainerId, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buyNowBtn:
                // buy subscription button clicked
                Intent intent = new Intent(FCMembershipsActivity.this, SubscriptionSummaryActivity.class);
                intent.putExtra("trainerId", trainerId);
                intent.putExtra("isFromSignUp", fromSignUp);
                intent.putExtra("membershipPlanId", memberships.get(selectedIndex).getMembershipPlanId());
                startActivityForResult(intent, paymentRequestCode);
                break;
            case R.id.browseMemberShipsBtn:
                // membership button clicked
                startActivity(new Intent(FCMembershipsActivity.this, FCMembershipsActivity.class));
                break;
            case R.id.backBtn:
                // back button clicked
                finish();
                break;
            case R.id.cancelBtn:
                // cancel button clicked
                DialogUtils.hideViews(paymentStatusButtonLayout, paymentStatusScroll);
                DialogUtils.showViews(buttonLayout, membershipLayout);
                break;
            case R.id.doneBtn:
                // done button
                exitFlow();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gym_memberships);
        try {
            browseButton = (Button) findViewById(R.id.browseMemberShipsBtn);
            pageIndicatorLayout = (LinearLayout) findViewById(R.id.pageIndicatorLayout);
            descriptionText = (TextView) findViewById(R.id.txtDescription);
            descriptionLText = (TextView) findViewById(R.id.txtDescriptionL);
            cancelButton = (Button) findViewById(R.id.cancelBtn);

            // status layout
            statusDescriptionText = (TextView) findViewById(R.id.statusDescrptnTxt);

            paymentStatusButtonLayout = (LinearLayout) findViewById(R.id.paymentStatusButtonLayout);
            doneButton = (Button) findViewById(R.id.doneBtn);
            //cardview

            paymentStatusScroll = (NestedScrollView) findViewById(R.id.paymentStatusLayout);
            cardView = (CardView) findViewById(R.id.card_view);

            transactionIdText = (TextView) findViewById(R.id.transactionIDTxt);
            timeText = (TextView) findViewById(R.id.timeTxt);
            dateText = (TextView) findViewById(R.id.dateTxt);
            statusText = (TextView) findViewById(R.id.statusTxt);
            statusImage = (ImageView) findViewById(R.id.statusImg);
            amountPaidText = (TextView) findViewById(R.id.txtAmtPaid);

            // status layout ends

            buttonLayout = (CardView) findViewById(R.id.buttonLayout);
            buyNowButton = (Button) findViewById(R.id.buyNowBtn);
            totalPriceText = (TextView) findViewById(R.id.totalPriceTxt);
            tenureText = (TextView) findViewById(R.id.totalTenureTxt);

            membershipLayout = (NestedScrollView) findViewById(R.id.memberShipLayout);
            dummyView = findViewById(R.id.dummyView);
            navBarLayout = (LinearLayout) findViewById(R.id.navBarLayout);
            backButton = (ImageButton) findViewById(R.id.backBtn);
            mainContainer = (RelativeLayout) findViewById(R.id.mainContainer);
            membershipCards = (RecyclerView) findViewById(R.id.membershipCards);
            termsText = (TextView) findViewById(R.id.txtTerms);
            termsTitleText = (TextView) findViewById(R.id.txtTermsTitle);
            headerText = (TextView) findViewById(R.id.txtHeader);
            gstText = (TextView) findViewById(R.id.gstText);
            topIcon = (ImageView) findViewById(R.id.topIcon);

            buyNowButton.setOnClickListener(this);
            browseButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            doneButton.setOnClickListener(this);
            backButton.setOnClickListener(this);

            DialogUtils.setElevation(buyNowButton);
            DialogUtils.applyBoldFont(this, headerText, buyNowButton, descriptionLText, termsTitleText);
            DialogUtils.applyRegularFont(this, totalPriceText, tenureText, descriptionText, termsText);

            // getStringExtra returns null when an extra is absent, which replaces the "" defaults
            // of categoryId and trainerId.
            categoryId = getIntent().getStringExtra("categoryId");

            try {
                trainerId = getIntent().getStringExtra("trainerId");
            } catch (Exception e) {
                AppLogger.error(e.getLocalizedMessage());
            }

            try {
                fromSignUp = getIntent().getBooleanExtra("isFromSignUp", false);
            } catch (Exception e) {
                AppLogger.error(e.getLocalizedMessage());
            }

            // Fetched last, after categoryId and trainerId are read, because the request sends
            // both.
            fetchMemberships();

        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    /**
     * Errors reach every registered subscriber, so only those tagged with this class name are
     * handled here and the rest are ignored.
     */
    @Subscribe
    public void onError(ErrorResponse errorResponse){
        if (errorResponse.getClassName().equals(getClass().getName())) {
            DialogUtils.hideLoader(this);
            DialogUtils.showSnackbar(mainContainer, "Failed to connect to server", Snackbar.LENGTH_LONG);
        }
    }

    /**
     * EventBus dispatches by the event's runtime class and generic types are erased, so this
     * receives any List posted while the activity is registered. The cast is not checked: elements
     * that are not PlanDetail fail only once their getters are called. Each arrival rebuilds the
     * carousel with a new adapter.
     */
    @Subscribe
    public void onMemberShipsRecieved(List<Object> plans){
        DialogUtils.hideLoader(this);
        try {
            this.memberships = (List<PlanDetail>) (List<?>) plans;
            setupCarousel();
        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    /**
     * In maintenance mode, a screen that already has its plans is closed. Otherwise, if an
     * exitFlow set needsReload, the flag is cleared before fetching so the reload happens only
     * once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppApplication.maintenanceMode && memberships != null) {
            finish();
        } else if (needsReload) {
            needsReload = false;
            fetchMemberships();
        }
    }

    /**
     * The activity is registered only between onStart and onStop, so repository events posted
     * while it is stopped are not delivered to it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the subscription created by retryPayment. It opens YDLPaymentActivity for the plan
     * at selectedIndex with the gateway key, transaction ids and plan name, again under
     * paymentRequestCode.
     */
    @Subscribe
    public void subscriptionAdded(PaymentTransaction paymentTransaction){
        DialogUtils.hideLoader(this);
        Intent intent = new Intent(this, YDLPaymentActivity.class);
        intent.putExtra("gatewayKey", paymentTransaction.getGatewayKey());
        // The amount falls back from total price to discount price to plan price, skipping values
        // that are "", "0" or "None". For example, total "0" and discount "1499" send "1499". If
        // both are skipped, the plan price is sent without any check.
        String price = memberships.get(selectedIndex).getTotalPrice();
        if (!price.equals("") && !price.equals("0") && !price.equals("None")) {
            intent.putExtra("price", memberships.get(selectedIndex).getTotalPrice());
        } else {
            price = memberships.get(selectedIndex).getDiscountPrice();
            if (!price.equals("") && !price.equals("0") && !price.equals("None")) {
                intent.putExtra("price", memberships.get(selectedIndex).getDiscountPrice());
            } else {
                intent.putExtra("price", memberships.get(selectedIndex).getPlanPrice());
            }
        }
        intent.putExtra("transactionId", paymentTransaction.getInstallmentTranxId());
        intent.putExtra("transactionNo", paymentTransaction.getTransactionNo());
        intent.putExtra("subscriptionId", paymentTransaction.getSubscriptionId());
        intent.putExtra("description", memberships.get(selectedIndex).getPlanName());
        startActivityForResult(intent, paymentRequestCode);
    }
}

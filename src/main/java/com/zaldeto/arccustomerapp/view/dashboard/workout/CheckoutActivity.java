/*
 * Shows the checkout screen after a gym check-in: rules, tips, the workout recorded for the
 * session and a list of sponsored feed cards. onCreate binds views and asks HomeRepository for
 * sponsored feeds for the Checkout screen. Each onResume shows a loader and asks
 * FitnessCenterRepository for the check-in's details. Both answers arrive as EventBus events to
 * onSuccess, onSuccessEvent or onError, which reach the activity only while it is registered
 * between onStart and onStop. onSuccess fills the screen and wires the record button to
 * TrackWOActivity.
 */
package com.zaldeto.arccustomerapp.view.dashboard.workout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.dashboard.Blog;
import com.zaldeto.arccustomerapp.dashboard.Feed;
import com.zaldeto.arccustomerapp.view.dashboard.home.adapters.HorizontalCardAdapter;
import com.zaldeto.arccustomerapp.view.dashboard.profile.ProfileStatisticsActivity;
import com.zaldeto.arccustomerapp.viewModel.fitnesscenter.api.FitnessCenterRepository;
import com.zaldeto.arccustomerapp.viewModel.home.api.HomeRepository;
import com.zaldeto.arccustomerapp.workout.SessionNotes;
import com.yourdeadlift.fyngym.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CheckoutActivity extends AppCompatActivity {

    private ImageView closeButton;
    private RelativeLayout tipLayout;
    private TextView tipTitleView;
    private ImageView tipIconView;
    private TextView rulesTextView;
    private LinearLayout rulesLayout;
    private TextView tipDescriptionView;
    private TextView startWorkoutTextView;
    private TextView recordWorkoutLabel;
    private TextView recordWorkoutButton;
    private ImageView crossButton;
    private List<Blog> feedItems;
    /**
     * Display width in pixels, read in onCreate and handed to HorizontalCardAdapter.
     */
    int screenWidth;
    /**
     * Last details received in onSuccess; the record button's click reads the check-in id from it.
     */
    SessionNotes checkoutData;
    private TextView checkoutTitleView;
    private TextView todayWorkoutTitleView;
    private TextView todayWorkoutView;
    private CardView todayWorkoutCard;
    private TextView performanceStatsButton;
    private RecyclerView feedList;
    private NestedScrollView workoutsScroll;
    private View loaderLayout;
    private View errorLayout;
    private RelativeLayout mainContainer;
    /**
     * Replaced in onCreate by the checkInID extra, which is null when the intent lacks it.
     */
    String checkInId = "";

    String fallbackText = "";

    private void loadSponsoredFeeds() {
        new HomeRepository(this, getClass().getName()).loadSponsoredFeeds("Checkout");
    }

    private void loadCheckoutDetails() {
        DialogUtils.showDefaultLoader(this);
        // When checkInId is null, the same checkInID extra is read from the intent again; the
        // loader shown here is hidden by onSuccess, onError or onDestroy.
        new FitnessCenterRepository(this).loadCheckoutDetails(checkInId == null ? getIntent().getStringExtra("checkInID") : checkInId);
    }

    private void setupFeedList() {
        LinearLayoutManager lm = new LinearLayoutManager(CheckoutActivity.this, RecyclerView.VERTICAL, false);
        feedList.setLayoutManager(lm);
        // Nested scrolling is off so the list moves with the surrounding NestedScrollView instead
        // of scrolling on its own.
        feedList.setNestedScrollingEnabled(false);
        // The adapter is built from feedItems as set by onSuccessEvent, so this runs only after a
        // non-empty sponsored list has arrived.
        HorizontalCardAdapter adapter = new HorizontalCardAdapter(CheckoutActivity.this, feedItems, false, screenWidth);
        feedList.setAdapter(adapter);
        DialogUtils.showViews(feedList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays when the
        // app-wide secureScreens switch is on.
        if (AppApplication.secureScreens) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        DisplayMetrics displaymetrics = new DisplayMetrics();
        Context mContext = getApplicationContext();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(displaymetrics);
        // Width is taken from the default display before the layout is set and is used only for
        // the feed cards.
        screenWidth = displaymetrics.widthPixels;
        setContentView(R.layout.activity_checkout);

        crossButton = findViewById(R.id.crossBtn);
        recordWorkoutButton = findViewById(R.id.btnRecordWO);
        recordWorkoutLabel = findViewById(R.id.recordWOL);
        startWorkoutTextView = findViewById(R.id.txtClickToStartWO);
        tipDescriptionView = findViewById(R.id.tipDescription);
        rulesLayout = findViewById(R.id.rulesNTipsLayout);
        rulesTextView = findViewById(R.id.rulesTxt);
        tipLayout = findViewById(R.id.tipLay);
        tipTitleView = findViewById(R.id.tipTitle);
        tipIconView = findViewById(R.id.tipIcon);
        closeButton = findViewById(R.id.crossBtn);
        mainContainer = findViewById(R.id.mainContainer);
        errorLayout = findViewById(R.id.errorLayout);
        loaderLayout = findViewById(R.id.loaderLayout);
        workoutsScroll = findViewById(R.id.workoutsLayout);
        feedList = findViewById(R.id.blogList);
        performanceStatsButton = findViewById(R.id.bntPerformanceStats);
        todayWorkoutCard = findViewById(R.id.todayWOCard);
        todayWorkoutView = findViewById(R.id.todayWO);
        todayWorkoutTitleView = findViewById(R.id.todayWOTitle);
        checkoutTitleView = findViewById(R.id.checkoutTitle);

        Intent checkoutIntent = getIntent();
        try {
            checkInId = checkoutIntent.getStringExtra("checkInID");
        } catch (Exception exception) {
            AppLogger.error(exception.getLocalizedMessage());
        }

        boolean autoCheckout = checkoutIntent.getBooleanExtra("autocheckout", false);
        if (autoCheckout) {
            checkoutTitleView.setText("Hope your last workout was amazing");
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        performanceStatsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckoutActivity.this.startActivity(new Intent(CheckoutActivity.this, ProfileStatisticsActivity.class));
            }
        });

        DialogUtils.applyBoldFont(CheckoutActivity.this, tipTitleView, checkoutTitleView, todayWorkoutView, performanceStatsButton, recordWorkoutButton);
        DialogUtils.applyRegularFont(CheckoutActivity.this, rulesTextView, tipDescriptionView, recordWorkoutLabel);

        // The workout card starts hidden and is shown by onSuccess only when a session was
        // recorded.
        DialogUtils.hideViews(todayWorkoutCard);

        // Sponsored feeds are requested once per creation, while check-in details are reloaded on
        // every resume.
        loadSponsoredFeeds();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the loader in case the activity ends before a response or error has hidden it.
        DialogUtils.hideLoader(CheckoutActivity.this);
    }

    @Subscribe
    public void onError(ErrorResponse errorResponse) {
        DialogUtils.hideLoader(CheckoutActivity.this);
        AppLogger.error(errorResponse.getMessage());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onStart has registered the bus, and again on return from TrackWOActivity, so
        // the details are fetched afresh each time the screen comes back.
        loadCheckoutDetails();
    }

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

    @Subscribe
    public void onSuccess(SessionNotes checkoutFeed) {
        try {
            DialogUtils.hideLoader(CheckoutActivity.this);
            // The recorded session is stored in the app-wide AppApplication.loggedWorkoutTitle field. The
            // branch below reads it back from there.
            AppApplication.loggedWorkoutTitle = checkoutFeed.getSessionRecorded();
            checkoutData = checkoutFeed;
            String rules = "";
            // Items are joined with a newline between each pair, e.g. rules A and B give A, a
            // newline, then B; an empty list leaves the string empty.
            for (String content : checkoutFeed.getRules()) {
                rules = rules + ((rules != "") ? "\n" : "") + content;
            }
            String tips = "";
            for (String content : checkoutFeed.getTips()) {
                tips = tips + ((tips != "") ? "\n" : "") + content;
            }

            // Empty rules leave the text view's earlier text and visibility unchanged, while empty
            // tips hide the whole tip layout.
            if (!rules.equals("")) {
                rulesTextView.setText(rules);
            }
            if (!tips.equals("")) {
                tipDescriptionView.setText(tips);
            }
            if (!rules.equals("")) {
                DialogUtils.showViews(rulesTextView);
            }
            if (!tips.equals("")) {
                DialogUtils.showViews(tipLayout);
            } else {
                DialogUtils.hideViews(tipLayout);
            }
            // A title that is empty or 0 counts as no recorded workout: the card is hidden and the
            // button invites recording. Otherwise the card shows the title and the button offers
            // to change it. A null title fails the equals call, is logged by the catch and skips
            // the listener setup below.
            if (AppApplication.loggedWorkoutTitle.equals("") || AppApplication.loggedWorkoutTitle.equals("0")) {
                DialogUtils.hideViews(todayWorkoutCard);
                recordWorkoutLabel.setText("You missed to record your workout");
                recordWorkoutButton.setText("Record your Workout now");
            } else {
                DialogUtils.showViews(todayWorkoutCard);
                todayWorkoutView.setText(AppApplication.loggedWorkoutTitle);
                recordWorkoutLabel.setText("Wish to change your recorded workout?");
                recordWorkoutButton.setText("Change Your Recorded Workout");
            }

            recordWorkoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CheckoutActivity.this, TrackWOActivity.class);
                    // The check-in id sent to TrackWOActivity comes from the response, not from
                    // the intent.
                    intent.putExtra("checkInID", checkoutData.getCheckedInId());
                    CheckoutActivity.this.startActivity(intent);
                }
            });
        } catch (Exception ex) {
            AppLogger.error(ex.getLocalizedMessage());
        }
    }

    @Subscribe
    public void onSuccessEvent(Feed feed) {
        try {
            // Only a Feed for the Checkout screen, the name requested in loadSponsoredFeeds, that
            // has at least one sponsored item replaces feedItems and rebuilds the list; any other
            // Feed leaves it as it was.
            if (feed.getScreenName().equals("Checkout")) {
                if (feed.getSponsoredFeed() != null && feed.getSponsoredFeed().size() > 0) {
                    feedItems = feed.getSponsoredFeed();
                    setupFeedList();
                }
            }
        } catch (Exception ex) {
            AppLogger.error(ex.getLocalizedMessage());
        }
    }
}

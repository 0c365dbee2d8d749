/*
 * Shows workout session counts (total, this week, this month, last week, last month) for a body
 * part or for a workout type or category. The counts either come as Gson JSON in the "data" extra
 * and are bound at once, or are fetched through ProfileRepository. A fetched result arrives
 * asynchronously over EventBus in onSuccessEvent or onErrorEvent, and the activity is registered
 * only between onStart and onStop. The more-details button opens DetailedStatsActivity with either
 * the body part id or the type and category id.
 */
package com.zaldeto.arccustomerapp.view.dashboard.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.stats.BodyPartStats;
import com.zaldeto.arccustomerapp.viewModel.profile.repository.ProfileRepository;
import com.yourdeadlift.fyngym.R;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows Quick stats of workout sessions for a Body Part
 */
public class BodyStatsDetailsActivity extends AppCompatActivity {

    private TextView navTitle, thisWeekView, thisMonthView, lastWeekView, lastMonthView, totalView, bodyPartView;
    private TextView thisWeekLabel, thisMonthLabel, lastWeekLabel, lastMonthLabel, totalLabel, navBarTitleView;
    private ImageButton backButton;
    private LinearLayout navBar;
    private TextView moreDetailsButton;
    private RelativeLayout mainContainer;
    /**
     * Set only when stats arrive through the "data" extra; a fetched result is bound but not
     * stored here, so the more-details button then forwards type and category instead.
     */
    BodyPartStats stats;
    String title = "";
    String categoryId;
    String bodyPartId;
    String type;

    /**
     * Writes each count as a decimal string and upper-cases the body part name, e.g. "chest"
     * becomes "CHEST"; a null name falls back to the "title" extra. Any exception is logged and
     * leaves the remaining views as they were.
     */
    private void bindStats(BodyPartStats stats) {
        try {
            totalView.setText(Integer.toString(stats.getCustomerSessions()));
            thisWeekView.setText(Integer.toString(stats.getCurrentWeekCustomerSessions()));
            thisMonthView.setText(Integer.toString(stats.getCurrentMonthCustomerSessions()));
            lastWeekView.setText(Integer.toString(stats.getLastWeekCustomerSessions()));
            lastMonthView.setText(Integer.toString(stats.getLastMonthCustomerSessions()));

            if (stats.getBodyPartName() != null)
                bodyPartView.setText(stats.getBodyPartName().toUpperCase());
            else {
                bodyPartView.setText(title);
            }

        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }

    }

    /**
     * Starts the fetch for the current type and category and shows a blocking loader, which is
     * hidden by onSuccessEvent, onErrorEvent or onDestroy.
     */
    private void loadData(){

        ProfileRepository repository = new ProfileRepository(this);

        repository.fetchWoStats(type, categoryId);

        DialogUtils.showLoader(this, true);
    }

    private void setupViews() {

        DialogUtils.applyBoldFont(this, thisWeekView, thisMonthView, lastWeekView, lastMonthView, totalView, bodyPartView);
        DialogUtils.applyRegularFont(this, thisWeekLabel, thisMonthLabel, lastWeekLabel, lastMonthLabel, totalLabel);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_stats_details);

        try {
            mainContainer = findViewById(R.id.mainContainer);

            navBar = findViewById(R.id.navBarLayout);

            navBarTitleView = findViewById(R.id.navBarTitle);

            totalLabel = findViewById(R.id.totalL);
            totalView = findViewById(R.id.total);

            moreDetailsButton = findViewById(R.id.moreDetailsBtn);

            lastMonthLabel = findViewById(R.id.lastMonthL);
            lastMonthView = findViewById(R.id.lastMonth);

            lastWeekLabel = findViewById(R.id.lastWeekL);
            lastWeekView = findViewById(R.id.lastWeek);

            thisMonthLabel = findViewById(R.id.thisMonthL);
            thisMonthView = findViewById(R.id.thisMonth);

            thisWeekLabel = findViewById(R.id.thisWeekL);
            thisWeekView = findViewById(R.id.thisWeek);

            bodyPartView = findViewById(R.id.bodyPart);
            backButton = findViewById(R.id.backBtn);
            navTitle = findViewById(R.id.navBarTitle);
            navTitle.setText("");

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            moreDetailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BodyStatsDetailsActivity.this, DetailedStatsActivity.class);
                    // Without parsed stats the detail screen is told to query by type and
                    // category; with them it queries by body part id.
                    if (stats == null) {
                        intent.putExtra("type", type);
                        intent.putExtra("catId", categoryId);
                    }else {
                        intent.putExtra("bodyPartId", bodyPartId);

                    }

                    startActivity(intent);


                }
            });


            Gson gson = new Gson();
            // Three modes: JSON present means no fetch; otherwise a "type" extra fetches by type
            // with an empty category; otherwise the type is empty and the category comes from
            // "catId", which may be null if the extra is absent.
            String json = getIntent().getStringExtra("data");
            type = getIntent().getStringExtra("type");
            title= getIntent().getStringExtra("title");

            if (json!= null) {
                stats = gson.fromJson(json, BodyPartStats.class);
                bodyPartId = stats.getBodyPartId();
                bindStats(stats);
            }else {
                if(type!=null){
                    categoryId = "";
                    loadData();
                }
                else{
                    type = "";
                    categoryId = getIntent().getStringExtra("catId");
                    loadData();
                }
            }

            setupViews();
        } catch (Exception e) {
            // A failure anywhere in setup is only logged, so the screen may show with some views
            // unbound.
            AppLogger.debug(e.getLocalizedMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loader still showing if the activity goes away before a fetch result
        // arrives.
        DialogUtils.hideLoader(this);
    }

    @Subscribe
    public void onErrorEvent(ErrorResponse errorResponse) {
        // Error events are broadcast to every subscriber, so only those tagged with this
        // activity's class name are handled here.
        if (errorResponse.getClassName().equals(getClass().getName())) {
            DialogUtils.hideLoader(this);
            DialogUtils.showSnackbar(mainContainer, "Failed to load data", Snackbar.LENGTH_LONG);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means result events are delivered
        // only while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSuccessEvent(BodyPartStats stats) {
        DialogUtils.hideLoader(this);
        bindStats(stats);
    }
}

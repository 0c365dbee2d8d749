/*
 * Shows live and weekly gym traffic. Summary counts come from a Traffic JSON in the launching
 * intent, and per-session weekly data arrives later through EventBus. onCreate parses the extra
 * and asks FitnessCenterRepository for traffic details. onSuccessEvent stores the returned
 * sessions and binds everything: a line chart of gym meter values, male, female and total counts,
 * and a horizontal bar chart for the session at selectedIndex. The session button opens a context
 * menu; picking another session changes selectedIndex and redraws only the bars. Tapping a bar
 * fills and fades in a tooltip layout with that day's male and female counts.
 */
package com.zaldeto.arccustomerapp.view.dashboard.home;

import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.catalog.Traffic;
import com.zaldeto.arccustomerapp.catalog.TrafficDetail;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.viewModel.fitnesscenter.api.FitnessCenterRepository;
import com.db.chart.view.animation.Animation;
import com.db.chart.listener.OnEntryClickListener;
import com.db.chart.model.Bar;
import com.db.chart.model.BarSet;
import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.Tooltip;
import com.db.chart.view.HorizontalBarChartView;
import com.db.chart.view.LineChartView;
import com.google.gson.Gson;
import com.yourdeadlift.fyngym.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FCTrafficActivity extends AppCompatActivity {

    HorizontalBarChartView barChart;
    LineChartView lineChart;
    TextView malesCount, malesLabel, femalesCount, femalesLabel;
    TextView trafficInfo;
    TextView lastWeekHeader;
    /**
     * Deserialized from the "data" intent extra in onCreate and read only by bindTrafficData, so
     * it must be set before the success event arrives.
     */
    Traffic trafficData;
    /**
     * Set by onSuccessEvent. Bar taps and session changes read it through selectedIndex.
     */
    List<TrafficDetail> sessions;
    private NestedScrollView scrollView;
    private ImageButton backButton;
    private LinearLayout navBarLayout;

    private final int[] barValues = new int[]{0, 2, 1, 4, 3, 4, 2, 4, 6};
    private final String[] emptyLabels = new String[]{"", "", "", "", "", "", "", "", ""};
    private final String[] dayLabels = new String[]{"Mon", "Tue", "Wed", "Thu", "Fri"};
    private final int[] sampleCounts = new int[]{60, 14, 90, 71, 58};
    private RelativeLayout mainContainer;
    TextView sortInfoLabel;
    TextView totalCountLabel;
    TextView totalCount;
    Button sessionButton;
    LinearLayout filterLayout;
    LinearLayout toolTip;

    TextView maleValue, femaleValue;

    /**
     * Index into both sessions and sessionNames; the two lists are filled in the same order, so
     * one index serves both.
     */
    int selectedIndex;
    // End action for the chart animations; only posts an empty delayed task
    private final Runnable delayedNoOp = new Runnable() {
        @Override
        public void run() {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 500);
        }
    };

    /**
     * Needs trafficData and sessions to be set. The whole body shares one try, so any exception is
     * logged and every step after it is skipped; for example, a failure while drawing the line
     * chart leaves the bar chart and session menu unbound.
     */
    private void bindTrafficData() {
        try {
            // The string "0" hides the line chart, and any other value draws it. The comparison is
            // on text, not a parsed number.
            if (!trafficData.getTotalCheckins().equals("0")) {
                // Builds one point per gym meter value and an empty label for each, so the chart
                // shows a curve with no x-axis text. For example, 6 meter values give 6 points and
                // 6 empty labels.
                float[] line = new float[trafficData.getListGymMeter().size()];
                String[] labels = new String[trafficData.getListGymMeter().size()];
                for (int x = 0; x < trafficData.getListGymMeter().size(); x++) {
                    line[x] = trafficData.getListGymMeter().get(x);
                    labels[x] = "";
                }
                LineSet dataset = new LineSet(labels, line);
                dataset.setColor(Color.parseColor("#FFFFFF")).setThickness(3.0f);
                lineChart.addData(dataset);
                lineChart.show(new Animation().setEndAction(delayedNoOp));
            } else {
                DialogUtils.hideViews(lineChart);
            }
            malesCount.setText(trafficData.getTotalMaleCheckins());
            femalesCount.setText(trafficData.getTotalFemaleCheckins());
            totalCount.setText(trafficData.getTotalCheckins());

            trafficInfo.setText("* Above Live Gym Traffic calculated at " + trafficData.getTimeNow());
            // Every fresh bind starts on the first session, so the bars drawn below and the button
            // text come from sessions.get(0).
            selectedIndex = 0;

            Tooltip chartTooltip = new Tooltip(FCTrafficActivity.this);
            chartTooltip.setBackgroundColor(Color.parseColor("#f39c12"));
            chartTooltip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1)).setDuration(150);
            chartTooltip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0)).setDuration(150);
            barChart.setTooltips(chartTooltip);
            // entryIndex is the bar's position in the set that updateBarChart built. That set adds
            // one bar per meter data entry in order, so the same index reads the matching day's
            // male and female values.
            barChart.setOnEntryClickListener(new OnEntryClickListener() {
                @Override
                public void onClick(int setIndex, int entryIndex, Rect rect) {
                    String male = sessions.get(selectedIndex).getMeterData().get(entryIndex).getMales();
                    String female = sessions.get(selectedIndex).getMeterData().get(entryIndex).getFemales();
                    maleValue.setText(male);
                    femaleValue.setText(female);
                    toolTip.animate().alpha(1).setDuration(200);
                }
            });


            // A click on the chart that does not hit an entry fades the tooltip out.
            barChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toolTip.animate().alpha(0).setDuration(100);
                }
            });

            // Must come after selectedIndex is reset, because updateBarChart reads the session at
            // that index.
            updateBarChart();

            // Session names are added in list order. This keeps the menu item ids and indexOf
            // positions aligned with the indexes into sessions.
            for (int k = 0; k < sessions.size(); k++) {
                sessionNames.add(sessions.get(k).getSession());
            }
            registerForContextMenu(sessionButton);
            sessionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openContextMenu(sessionButton);
                }
            });
        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    /**
     * Redraws the bars and the button text for sessions.get(selectedIndex). The names "Total",
     * "Over All" and "Reset" count as the unsorted view: the button reads SORT with a hint. Any
     * other name is shown on the button as the active sort.
     */
    private void updateBarChart() {
        try {
            String sessName = sessions.get(selectedIndex).getSession();
            if (sessName.equals("Total") || sessName.equals("Over All") || sessName.equals("Reset")) {
                sessionButton.setText("SORT");
                sortInfoLabel.setText("Click Sort to Check Live Gym Traffic at different parts of the day");
            } else {
                sessionButton.setText(sessName);
                sortInfoLabel.setText("Traffic statistics are sorted by");
            }
            // One bar per meter data entry, labelled with its day and sized by total check-ins
            // parsed as a float. A non-numeric count throws, is logged by the catch below, and
            // leaves the previous chart on screen.
            BarSet dataSet = new BarSet();
            List<TrafficDetail.MeterData> details = sessions.get(selectedIndex).getMeterData();
            for (int i = 0; i < details.size(); i++) {
                Bar bar = new Bar(details.get(i).getDay(), Float.parseFloat(details.get(i).getTotalCheckins()));
                // Only the first five bars get a fixed colour. A sixth or later bar keeps the
                // library's default colour.
                switch (i) {
                    case 0:
                        bar.setColor(Color.parseColor("#77c63d"));
                        break;
                    case 1:
                        bar.setColor(Color.parseColor("#27ae60"));
                        break;
                    case 2:
                        bar.setColor(Color.parseColor("#47bac1"));
                        break;
                    case 3:
                        bar.setColor(Color.parseColor("#16a085"));
                        break;
                    case 4:
                        bar.setColor(Color.parseColor("#3498db"));
                        break;
                }

                dataSet.addBar(bar);
            }
            // Clearing the existing sets first makes the chart show only the selected session
            // instead of stacking sets from earlier picks.
            barChart.getData().clear();
            barChart.addData(dataSet);
            barChart.setXLabels(AxisController.LabelPosition.NONE)
                    .show(new Animation().setEndAction(delayedNoOp));
        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    /**
     * Titles for the session menu. Each title's position is its index into sessions.
     */
    List<String> sessionNames = new ArrayList<>();

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Select Session");
        for (int i = 0; i < sessionNames.size(); i++) {
            menu.add(0, i, 0, sessionNames.get(i));
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean selectedRes = false;
        String sessionName = (String) item.getTitle();
        int indexSelected = Arrays.asList(sessionNames.toArray()).indexOf(sessionName);
        if (indexSelected != -1 && selectedIndex != indexSelected) {
            selectedIndex = indexSelected != -1 ? indexSelected : 0;
            selectedRes = true;
            updateBarChart();
        }
        return selectedRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the app-wide flag is on, FLAG_SECURE keeps this window out of screenshots and
        // screen recordings.
        if (AppApplication.secureScreens) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
            );
        }

        setContentView(R.layout.activity_fctraffic);

        filterLayout = findViewById(R.id.sessionFilterLayout);
        sortInfoLabel = findViewById(R.id.sessionSortInfoL);
        sessionButton = findViewById(R.id.sessionTxt);
        totalCountLabel = findViewById(R.id.totalCountL);
        totalCount = findViewById(R.id.totalCount);

        mainContainer = findViewById(R.id.mainContainer);
        navBarLayout = (LinearLayout) findViewById(R.id.navBarLayout);
        backButton = (ImageButton) findViewById(R.id.backBtn);
        scrollView = (NestedScrollView) findViewById(R.id.dataLayout);
        barChart = (HorizontalBarChartView) findViewById(R.id.horizontalBarChart);
        lastWeekHeader = (TextView) findViewById(R.id.lastWeekHeader);
        trafficInfo = (TextView) findViewById(R.id.trafficInfo);
        femalesLabel = (TextView) findViewById(R.id.txtFemalesLabel);
        femalesCount = (TextView) findViewById(R.id.txtFemalesCount);
        malesLabel = (TextView) findViewById(R.id.txtMalesLabel);
        malesCount = (TextView) findViewById(R.id.txtMalesCount);
        lineChart = (LineChartView) findViewById(R.id.chart);

        toolTip = findViewById(R.id.toolTip);
        femaleValue = findViewById(R.id.femaleValue);
        maleValue = findViewById(R.id.maleValue);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The summary numbers come only from this extra. The per-session data comes from the
        // repository call below.
        Gson gson = new Gson();
        String jsonString = getIntent().getStringExtra("data");
        trafficData = gson.fromJson(jsonString, Traffic.class);

        DialogUtils.applyBoldFont(this, malesCount, femalesCount, lastWeekHeader,
                totalCount);
        DialogUtils.applyLightFont(this, trafficInfo, totalCountLabel);
        DialogUtils.applyRegularFont(this, malesLabel, femalesLabel, sortInfoLabel);

        // The request completes through EventBus: onSuccessEvent or onErrorEvent hides the loader
        // shown next.
        new FitnessCenterRepository(this).loadTrafficDetails();
        DialogUtils.showDefaultLoader(this);

        // Zero duration makes the tooltip invisible at once, so nothing shows until a bar is
        // tapped.
        toolTip.animate().alpha(0).setDuration(0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart, since onStop does not unregister.
        EventBus.getDefault().unregister(this);
        DialogUtils.hideLoader(this);
    }

    @Subscribe
    public void onErrorEvent(ErrorResponse error) {

        // Only errors tagged with this activity's class name are handled; errors for other classes
        // are ignored here.
        if (error.getClassName().equals(getClass().getName())) {
            DialogUtils.hideLoader(FCTrafficActivity.this);
            DialogUtils.showSnackbar(mainContainer, "Failed to load data", Snackbar.LENGTH_LONG);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered until onDestroy, so results posted while stopped still reach this screen.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Subscribe
    public void onSuccessEvent(List<TrafficDetail> sessions) {
        DialogUtils.hideLoader(FCTrafficActivity.this);
        try {
            if (sessions.size() > 0) {
                TrafficDetail model = sessions.get(0);
            } else return;
        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
            return;
        }

        this.sessions = sessions;
        bindTrafficData();
    }
}

/*
 * Shows the user's workout statistics. onCreate finds the views, asks ProfileRepository for the
 * stats and shows a loader. The answer comes back over the default EventBus as either a
 * WorkoutStats or an ErrorResponse. The activity registers on the bus in onStart and unregisters
 * in onDestroy. onSuccessEvent stores the stats, and bindStatistics fills the counters, labels and
 * two RecyclerViews, or shows the empty layout when total check-ins is "0". Taps on counters, body
 * part labels and list items all open BodyStatsDetailsActivity, passing a type string, one body
 * part entry as Gson JSON, or a title and category id.
 */
package com.zaldeto.arccustomerapp.view.dashboard.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.stats.BodyPartStats;
import com.zaldeto.arccustomerapp.stats.CategoryCount;
import com.zaldeto.arccustomerapp.stats.WorkoutStats;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.view.dashboard.profile.adapter.WeekDayAdapter;
import com.zaldeto.arccustomerapp.viewModel.profile.repository.ProfileRepository;
import com.daasuu.cat.CountAnimationTextView;
import com.google.gson.Gson;
import com.yourdeadlift.fyngym.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is its own click listener, so one switch in onClick serves every tappable view
 * wired up in onCreate.
 */
public class ProfileStatisticsActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView screenHeaderImage;
    private TextView recordedWorkoutsTitle, lastMonthCheckinsTitle, totalCheckinsTitle, missedWorkoutsTitle;
    private TextView workoutHrsLabel, continuousDaysTitle, avgWorkoutTimeLabel, newBodyPartLayoutHeader;
    private TextView lastMonthCheckins, currentCheckinsTitle, checkinsHeader, sessionsCountLabel;
    private TextView currentCheckins;
    private TextView bodyPartLayoutHeader, competitiveInfo, avgWorkoutTime;
    private TextView bodyPart1Label, bodyPart2Label, bodyPart3Label, bodyPart4Label, bodyPart5Label, bodyPart6Label;
    private TextView lastWeekWorkoutDaysLabel, continuousDays, pageDescription;
    private RelativeLayout mainContainer, bodyPartLayout, headerLayout;
    private RecyclerView statsDaysList, sessionsList, bodyPartsList;
    private LinearLayout emptyLayout, navBarLayout, newBodyPartLayout;
    private TextView totalCheckins;
    private ImageButton backButton;
    private LinearLayout statsView;
    private NestedScrollView dataLayout;
    private CountAnimationTextView workoutHrsCounter;
    private TextView skippedDays;
    private TextView skippedDaysTitle;
    private TextView recordedWorkouts;
    private TextView missedWorkouts;
    /**
     * Null until onSuccessEvent assigns it. bindStatistics reads it, and so do the body part label
     * clicks that come after.
     */
    private WorkoutStats statistics;
    
    /**
     * Starts the details screen with only a "type" extra. onClick passes one of three fixed
     * strings, one for each counter and its title.
     */
    private void openDetailsByType(String type){
        Intent intent = new Intent(ProfileStatisticsActivity.this, BodyStatsDetailsActivity.class);

        intent.putExtra("type", type);

        startActivity(intent);
    }

    /**
     * Opens nothing until onSuccessEvent has set statistics with more than position entries.
     */
    private void openBodyPartDetails(int position){
        // The size check covers both an empty list and a short one: with 4 entries, tapping
        // bodyPart5 (position 4) gives 4 <= 4 and returns.
        if (statistics == null || statistics.getBodyPartSession() == null || statistics.getBodyPartSession().size() <= position) return;
        Gson gson = new Gson();

        Intent intent = new Intent(ProfileStatisticsActivity.this, BodyStatsDetailsActivity.class);
        // The selected entry is turned into JSON so the whole object travels as one string extra
        // under "data", the same key the body part list items use.
        intent.putExtra("data", gson.toJson(statistics.getBodyPartSession().get(position)));
        startActivity(intent);
    }

    /**
     * Must run after the statistics field is set, as onSuccessEvent does. Any exception, such as a
     * non-numeric hours string or an empty competitive list, jumps to the catch. Views filled
     * before the failure keep their new values and later ones stay unset.
     */
    private void bindStatistics(){
        try {
            // A total of exactly the string "0" means no data: only the empty layout is shown, and
            // the data views stay hidden as onCreate left them.
            if (!statistics.getTotalCheckins().equals("0")) {

                // The white arrow replaces the black default from onCreate, but only when there is
                // data to show.
                backButton.setImageResource(R.drawable.back_white);

                // A null hours value animates to 9999 instead of failing. Any other value must
                // parse as an int, otherwise NumberFormatException reaches the catch below.
                int total = statistics.getWorkoutHrs() == null ? 9999 : Integer.parseInt(statistics.getWorkoutHrs());

                // Larger totals get a longer animation: "12" counts 0 to 12 over 5000 ms, while
                // "8" counts 0 to 8 over 2000 ms. The test is strictly greater than 10, so "10"
                // still takes 2000 ms.
                workoutHrsCounter.setAnimationDuration(total > 10 ? 5000l : 2000l).countAnimation( 0, total);

                // Only the exact string "1" switches the two labels to fitness activity wording;
                // otherwise the layout's own text stays.
                if (statistics.getIsOtherFitness().equals("1")){
                    this.workoutHrsLabel.setText("Total Hours of Fitness Activity");
                    this.avgWorkoutTimeLabel.setText("Average Fitness Activity Time");
                }

                totalCheckins.setText(statistics.getTotalCheckins());

                missedWorkouts.setText(statistics.getTotalMissedSessions());

                recordedWorkouts.setText(statistics.getTotalRecordedSessions());

                pageDescription.setText("* The above analysis are since you started your fitness journey with our App on " + statistics.getWorkoutStartDate());

                // Last week's activity is shown as a horizontal row through a new WeekDayAdapter,
                // built each time this method runs.
                statsDaysList.setLayoutManager(new LinearLayoutManager(ProfileStatisticsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                statsDaysList.setAdapter(new WeekDayAdapter(ProfileStatisticsActivity.this, true , statistics.getLastWeekActivity()));

                avgWorkoutTime.setText(statistics.getAvgWorkoutHrs());

                // Only the first competitive entry is shown. An empty list throws here, so the
                // catch shows the failure snackbar and the data layout stays hidden.
                competitiveInfo.setText(statistics.getCompetativeStats().get(0).getAnalysis());

                lastMonthCheckins.setText(statistics.getTotalLastMonthCheckins());
                currentCheckins.setText(statistics.getTotalCurrentMonthCheckins());

                // bodyPartsList already has its three-column grid from onCreate, so only an
                // adapter is attached here. A null or empty list hides the whole section.
                if (statistics.getBodyPartSession() != null && statistics.getBodyPartSession().size() > 0) {

                    DialogUtils.showViews(newBodyPartLayout);

                    // Body part sessions go to the grid through SessionCountAdapter, whose items
                    // open details with a JSON extra.
                    SessionCountAdapter sessionsAdapter = new SessionCountAdapter(ProfileStatisticsActivity.this,
                            statistics.getBodyPartSession());
                    bodyPartsList.setAdapter(sessionsAdapter);
                }

                else DialogUtils.hideViews(newBodyPartLayout);

                // The data layout and description appear only after every earlier step has
                // succeeded, so an exception above leaves the screen without them.
                DialogUtils.showViews(pageDescription, dataLayout);

                // Session counts go to the horizontal sessionsList through BodyPartAdapter. The
                // list is hidden when the counts are null or empty.
                if (statistics.getSessionsCount() != null && statistics.getSessionsCount().size() > 0) {

                    DialogUtils.showViews(sessionsList);

                    sessionsList.setLayoutManager(new LinearLayoutManager(ProfileStatisticsActivity.this, LinearLayoutManager.HORIZONTAL, false));

                    BodyPartAdapter sessionsAdapter = new BodyPartAdapter(ProfileStatisticsActivity.this,
                            statistics.getSessionsCount());
                    sessionsList.setAdapter(sessionsAdapter);

                } else DialogUtils.hideViews(sessionsList);
            }

            else DialogUtils.showViews(emptyLayout);
        }

        catch (Exception e){
            // Failures are logged at debug level and reported as a failed load.
            AppLogger.debug(e.getLocalizedMessage());
            DialogUtils.showSnackbar(mainContainer, "Failed to load data", Snackbar.LENGTH_LONG);
        }
    }
    //Text Font Styles
    private void applyTextStyles() {

        // Called from onCreate after every view field has been assigned, because each font call
        // works on those views.
        DialogUtils.applyBoldFont(this, totalCheckins,skippedDays, workoutHrsCounter, lastWeekWorkoutDaysLabel);

        DialogUtils.applyRegularFont(this, totalCheckinsTitle, missedWorkoutsTitle, recordedWorkoutsTitle, skippedDaysTitle);

        DialogUtils.applyLightFont(this, pageDescription, workoutHrsLabel);

    }

    @Override
    public void onClick(View v) {

        // Each detail type can be reached from both its number and its title, so the paired ids
        // fall through to one case. bodyPart1 to bodyPart6 map to list positions 0 to 5.
        switch (v.getId()){

            case R.id.backBtn:
                finish();
                break;

            case R.id.missedWorkouts:
            case R.id.missedWorkoutsTitle:
                //openMissedWorkouts
                openDetailsByType("MISSED_WORKOUTS");
                break;

            case R.id.recordedWO:
            case R.id.recordedWOTitle:
                //openRecordedWorkouts
                openDetailsByType("RECORDED_WORKOUTS");
                break;

            case R.id.totalCheckins:
            case R.id.totalCheckinsTitle:
                //openTotalCheckIns
                openDetailsByType("TOTAL_CHECKINS");
                break;

            case R.id.bodyPart1:
                openBodyPartDetails(0);
                break;

            case R.id.bodyPart2:
                openBodyPartDetails(1);
                break;


            case R.id.bodyPart3:
                openBodyPartDetails(2);
                break;

            case R.id.bodyPart4:
                openBodyPartDetails(3);
                break;

            case R.id.bodyPart5:
                openBodyPartDetails(4);
                break;

            case R.id.bodyPart6:
                openBodyPartDetails(5);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_statistics);

        // Every view is looked up once here. bindStatistics, applyTextStyles and the click
        // handling read these fields later.
        newBodyPartLayout = (LinearLayout) findViewById(R.id.newBodyPartLayout);
        bodyPartsList = (RecyclerView) findViewById(R.id.bodyPartsRV);
        newBodyPartLayoutHeader = (TextView) findViewById(R.id.newbodyPartLayoutHeader);
        sessionsCountLabel = (TextView) findViewById(R.id.sessionsCountL);
        sessionsList = (RecyclerView) findViewById(R.id.sessionsRV);
        missedWorkoutsTitle = (TextView) findViewById(R.id.missedWorkoutsTitle);
        missedWorkouts = (TextView) findViewById(R.id.missedWorkouts);
        recordedWorkoutsTitle = (TextView) findViewById(R.id.recordedWOTitle);
        recordedWorkouts = (TextView) findViewById(R.id.recordedWO);
        lastMonthCheckinsTitle = (TextView) findViewById(R.id.lastMonthCheckinsTitle);
        lastMonthCheckins = (TextView) findViewById(R.id.lastMonthCheckins);
        currentCheckinsTitle = (TextView) findViewById(R.id.currentCheckinsTitle);
        currentCheckins = (TextView) findViewById(R.id.currentCheckins);
        checkinsHeader = (TextView) findViewById(R.id.checkinsHeader);
        bodyPartLayoutHeader = (TextView) findViewById(R.id.bodyPartLayoutHeader);
        competitiveInfo = (TextView) findViewById(R.id.competitiveInfo);
        avgWorkoutTimeLabel = (TextView) findViewById(R.id.avgWOTimeLabel);
        avgWorkoutTime = (TextView) findViewById(R.id.avgWOTime);
        bodyPartLayout = (RelativeLayout) findViewById(R.id.bodyPartLayout);
        bodyPart6Label = (TextView) findViewById(R.id.bodyPart6);
        bodyPart5Label = (TextView) findViewById(R.id.bodyPart5);
        bodyPart4Label = (TextView) findViewById(R.id.bodyPart4);
        bodyPart1Label = (TextView) findViewById(R.id.bodyPart1);
        bodyPart3Label = (TextView) findViewById(R.id.bodyPart3);
        bodyPart2Label = (TextView) findViewById(R.id.bodyPart2);
        lastWeekWorkoutDaysLabel = (TextView) findViewById(R.id.lastWeekWODaysL);
        statsDaysList = (RecyclerView) findViewById(R.id.statsDaysRV);
        continuousDaysTitle = (TextView) findViewById(R.id.continousDaysTitle);
        continuousDays = (TextView) findViewById(R.id.continousDays);
        screenHeaderImage = (ImageView) findViewById(R.id.screenheaderImg);
        workoutHrsCounter = (CountAnimationTextView) findViewById(R.id.workoutHrs);
        mainContainer = (RelativeLayout) findViewById(R.id.mainContainer);
        pageDescription = (TextView) findViewById(R.id.pageDescrptn);
        navBarLayout = (LinearLayout) findViewById(R.id.navBarLayout);
        backButton = (ImageButton) findViewById(R.id.backBtn);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        dataLayout = (NestedScrollView) findViewById(R.id.dataLayout);
        statsView = (LinearLayout) findViewById(R.id.statsView);
        skippedDaysTitle = (TextView) findViewById(R.id.skippedDaysTitle);
        skippedDays = (TextView) findViewById(R.id.skippedDays);
        totalCheckinsTitle = (TextView) findViewById(R.id.totalCheckinsTitle);
        totalCheckins = (TextView) findViewById(R.id.totalCheckins);
        headerLayout = (RelativeLayout) findViewById(R.id.headerLayout);
        workoutHrsLabel = (TextView) findViewById(R.id.workoutHrsLabel);
    
        // The black arrow is the default for the loading and empty states; bindStatistics switches
        // it to white when data exists.
        backButton.setImageResource(R.drawable.back_black);

        // The grid's fixed size and three columns are set once here, so bindStatistics only has to
        // attach an adapter.
        bodyPartsList.setHasFixedSize(true);
        bodyPartsList.setLayoutManager(new GridLayoutManager(ProfileStatisticsActivity.this, 3));

        // Starts the request. Its result comes back as an EventBus event, handled by
        // onSuccessEvent or onErrorEvent once onStart has registered this instance.
        new ProfileRepository(this).fetchStats();

        // The loader stays up until one of those handlers, or onDestroy, hides it.
        DialogUtils.showDefaultLoader(ProfileStatisticsActivity.this);
    
        applyTextStyles();
    
        //Setting Onclick Listener
        backButton.setOnClickListener(this);
        bodyPart6Label.setOnClickListener(this);
        bodyPart5Label.setOnClickListener(this);
        bodyPart4Label.setOnClickListener(this);
        bodyPart1Label.setOnClickListener(this);
        bodyPart3Label.setOnClickListener(this);
        bodyPart2Label.setOnClickListener(this);
        totalCheckins.setOnClickListener(this);
        recordedWorkouts.setOnClickListener(this);
        missedWorkouts.setOnClickListener(this);
        totalCheckinsTitle.setOnClickListener(this);
        recordedWorkoutsTitle.setOnClickListener(this);
        missedWorkoutsTitle.setOnClickListener(this);

        // Data, empty and description views start hidden, so only the loader shows until
        // bindStatistics chooses between them.
        DialogUtils.hideViews(dataLayout, emptyLayout, pageDescription);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Unregistering here rather than in onStop fits the guard in onStart, which skips
        // registering again after a restart.
        EventBus.getDefault().unregister(this);

        // Hides the loader in case the activity closes before any result arrives.
        DialogUtils.hideLoader(ProfileStatisticsActivity.this);
    }

    @Subscribe
    public void onErrorEvent(ErrorResponse errorResponse){

        // Every subscriber registered for ErrorResponse gets the event. Only errors whose class
        // name equals this activity's fully qualified name are handled; others are ignored and the
        // loader stays up.
        if (errorResponse.getClassName().equals(getClass().getName()))
        {
            DialogUtils.hideLoader(ProfileStatisticsActivity.this);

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

        // Paired with unregister in onDestroy, so an event posted while the activity is stopped is
        // still delivered to this instance.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Unlike onErrorEvent there is no filter: any WorkoutStats posted on the default bus replaces
     * the field and rebinds. With no ThreadMode given, EventBus delivers on the posting thread, so
     * the view updates need the post to happen on the main thread.
     */
    @Subscribe
    public void onSuccessEvent(WorkoutStats stats){

        DialogUtils.hideLoader(ProfileStatisticsActivity.this);

        // Stored before binding so that later clicks on body part labels can read it.
        this.statistics = stats;

        bindStatistics();

    }

    /**
     * A non-static inner class so item clicks can call the enclosing activity's startActivity. It
     * keeps the list it was given and reads it by position.
     */
    class SessionCountAdapter extends RecyclerView.Adapter {

        List<BodyPartStats>  sessionCounts;

        Context context;

        public SessionCountAdapter(Context context, List<BodyPartStats> sessionCounts) {

            this.sessionCounts = sessionCounts;

            this.context = context;

        }

        @Override
        public int getItemCount() {
            // bindStatistics only creates this adapter for a non-null, non-empty list.
            return sessionCounts.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createSessionCountHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i) {
            // The cast holds because onCreateViewHolder returns a SessionCountViewHolder whatever
            // the view type.
            bindSessionCountHolder((SessionCountViewHolder) viewholder, i);
        }

        public void bindSessionCountHolder(SessionCountViewHolder holder , int position) {

            try {

                holder.titleText.setText(sessionCounts.get(position).getBodyPartName());
                // Concatenating with an empty string turns the session count into text before
                // setText.
                holder.countText.setText("" + sessionCounts.get(position).getCustomerSessions());

                // The position is stored on the container and read back on click. It is rewritten
                // on every bind, so a recycled holder opens the entry it currently shows.
                holder.containerLayout.setTag(position);

                holder.containerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The cast unboxes the Integer tag set during binding.
                        int position = (int)v.getTag();
                        BodyPartStats stats = sessionCounts.get(position);

                        Gson gson = new Gson();

                        Intent intent = new Intent(context, BodyStatsDetailsActivity.class);
                        // Uses the same "data" JSON extra as openBodyPartDetails, so both routes
                        // give the details screen the same kind of input.
                        intent.putExtra("data", gson.toJson(stats));
                        startActivity(intent);
                    }
                });
            }

            catch (Exception e){
                // A failed bind is logged at error level, and the holder keeps whatever it showed
                // before.
                AppLogger.error(e.getLocalizedMessage());
            }
        }

        public SessionCountViewHolder createSessionCountHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View sessionItemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.session_count_list_item, parent, false);

            return new SessionCountViewHolder(sessionItemView);
        }

        public class SessionCountViewHolder extends RecyclerView.ViewHolder {

            private TextView titleText, countText;
            private LinearLayout containerLayout;

            /**
             * context is the enclosing adapter's field. It is assigned in the adapter's
             * constructor, before RecyclerView creates any holder.
             */
            public SessionCountViewHolder(View view) {
                super(view);

                titleText = (TextView) view.findViewById(R.id.title);
                countText = (TextView) view.findViewById(R.id.count);
                containerLayout = (LinearLayout) view.findViewById(R.id.container);

                //Applying Default Text Style
                DialogUtils.applyBoldFont(context , countText);

                DialogUtils.applyRegularFont(context , titleText);

            }


        }
    }

    /**
     * Lists CategoryCount entries in the horizontal sessionsList. Its items open details with a
     * title and category id instead of JSON.
     */
    class BodyPartAdapter extends RecyclerView.Adapter {

        List<CategoryCount>  bodyParts;

        Context context;

        public BodyPartAdapter(Context context, List<CategoryCount> bodyParts) {

            this.bodyParts = bodyParts;

            this.context = context;

        }

        @Override
        public int getItemCount() {
            return bodyParts.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createBodyPartHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i) {
            bindBodyPartHolder((BodyPartViewHolder) viewholder, i);
        }

        public void bindBodyPartHolder(BodyPartViewHolder holder , int position) {

            try {

                holder.titleText.setText(bodyParts.get(position).getTitle());
                holder.countText.setText(bodyParts.get(position).getCount());

                // The same tag scheme as SessionCountAdapter: the position is rewritten on each
                // bind so recycled holders stay correct.
                holder.containerLayout.setTag(position);

                holder.containerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int position = (int)v.getTag();
                        CategoryCount stats = bodyParts.get(position);

                        Intent intent = new Intent(context, BodyStatsDetailsActivity.class);

                        intent.putExtra("title", stats.getTitle());
                        intent.putExtra("catId", stats.getCategoryId());

                        // The intent is built every time, but a tap on an entry with an empty
                        // category id starts nothing.
                        if (!stats.getCategoryId().equals(""))

                            startActivity(intent);
                    }
                });
            }

            catch (Exception e){
                // Errors while binding are logged, and the row keeps its previous text.
                AppLogger.error(e.getLocalizedMessage());
            }
        }

        /**
         * Uses the same item layout as SessionCountAdapter, so both holders find the same title,
         * count and container ids.
         */
        public BodyPartViewHolder createBodyPartHolder(ViewGroup parent, int viewType) {

            View bodyPartItemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.session_count_list_item, parent, false);

            return new BodyPartViewHolder(bodyPartItemView);
        }

        public class BodyPartViewHolder extends RecyclerView.ViewHolder {

            private TextView titleText, countText;
            private LinearLayout containerLayout;

            /**
             * Fonts are applied once per holder when it is created, not on each bind, so recycled
             * rows keep their styling.
             */
            public BodyPartViewHolder(View view) {
                super(view);

                titleText = (TextView) view.findViewById(R.id.title);
                countText = (TextView) view.findViewById(R.id.count);
                containerLayout = (LinearLayout) view.findViewById(R.id.container);

                //Applying Default Text Style
                DialogUtils.applyBoldFont(context , countText);

                DialogUtils.applyRegularFont(context , titleText);

            }


        }
    }
}

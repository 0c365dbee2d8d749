/*
 * Loads the member's workout data, then fills a screen with a body-part picker, a last-workout
 * card and either a personalize card or a plan card. onResume registers with EventBus and calls
 * reloadWorkouts, which shows the loader and asks WorkoutClient to load body parts, tagged with
 * this class's name. The result arrives in workOutsReceived, which stores todaysWorkout and calls
 * setupBodyPartList, which then calls updateViews. A failure arrives in onError instead. The
 * adapter callback sets the selected id and name, which the start button passes to
 * WorkoutListingActivity; the card and start-button handlers read todaysWorkout, which is set only
 * after the first response.
 */
package com.zaldeto.arccustomerapp.view.dashboard.workout;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.view.dashboard.profile.BodyStatsDetailsActivity;
import com.zaldeto.arccustomerapp.view.dashboard.workout.adapter.BodyPartSelectAdapter;
import com.zaldeto.arccustomerapp.viewModel.workout.client.WorkoutClient;
import com.zaldeto.arccustomerapp.workout.TodaysWorkout;
import com.yourdeadlift.fyngym.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen for picking body parts, viewing the last recorded workout and opening the personalized
 * plan. The host Context must implement WorkoutFragmentListener, because onAttach(Context) throws
 * otherwise.
 */
public class BodyPartWiseWorkoutFragment extends Fragment {
    /**
     * Bound in onCreateView to the same view as bodyPartList; setupBodyPartList gives it a new
     * adapter on every response.
     */
    RecyclerView bodyPartRecycler;
    private WorkoutFragmentListener listener;
    /**
     * An empty string means no body part is picked. The adapter callback sets it, trimmed, and the
     * start button sends it as the listing's bodyPartId.
     */
    private String selectedBodyPartId = "";
    private String selectedBodyPartName = "";
    public int pendingCount = 0;
    private RecyclerView otherFitnessRecycler;
    private TextView otherFitnessInfo;
    private TextView orLabel;
    private TextView otherFitnessLabel;
    private LinearLayout otherFitnessLayout;

    private LinearLayout startWorkoutLayout;
    private LinearLayout bodyPartListLayout;
    private View woDivider;
    private TextView startWorkoutInfo;
    private TextView titleView;
    private TextView lastWorkoutName;
    private TextView lastWorkoutLabel;
    private TextView woSectionLabel;
    /**
     * Null until the first workOutsReceived. onHiddenChanged reads that null to tell "never
     * loaded" apart from "loaded".
     */
    private TodaysWorkout todaysWorkout;
    /**
     * Holds the last value passed to onHiddenChanged.
     */
    boolean isHidden = false;
    private RelativeLayout mainContainer;
    private View errorLayout;
    private View loaderLayout;
    private RecyclerView bodyPartList;
    private TextView lastWorkout, chooseWorkoutInfo, lastWorkoutSession, lastWorkoutDate;
    private TextView chooseWorkoutTitle;
    private TextView clickToStartText;
    private Button startWorkoutButton;
    private CardView todayWorkoutCard;
    private CardView viewWorkoutPlanCard;
    private CardView lastWorkoutLayout;
    private RelativeLayout workoutsLayout;
    private TextView screenTitle, postCheckinTitle;
    private TextView lastWorkoutDetailsButton;
    private RelativeLayout lastWorkoutCard;
    private TextView lastWorkoutTitle;
    private TextView todayWorkoutTitle;
    private TextView todayWorkout;
    private ImageView secondaryImage;
    private ImageView workoutImage;
    private View divider1;
    private View divider2;


    /**
     * Only reveals loaderLayout; refreshWorkouts hides the content views itself.
     */
    private void showLoadingState(String subTitle, String message) {
        DialogUtils.showViews(loaderLayout);
    }

    /**
     * The request is tagged with getClass().getName(), which onError compares against
     * ErrorResponse.getClassName. The answer comes back only as an EventBus event, so this
     * fragment must already be registered, which onResume does before calling here.
     */
    private void refreshWorkouts(boolean showLoader) {
        if (showLoader) {
            showLoadingState("Workout", "Fetching your workout regime");
        }
        // Hides the old content and both titles while loading; setupBodyPartList shows
        // workoutsLayout and screenTitle again, and updateViews picks which title stays.
        if(showLoader){
            DialogUtils.hideViews(startWorkoutButton, startWorkoutInfo, errorLayout,postCheckinTitle,screenTitle,workoutsLayout);
        }
       new WorkoutClient(getActivity(), getClass().getName()).loadBodyParts();
    }

    private List<String> unusedNames;

    /**
     * The extra keys are string literals that WorkoutListingActivity must read under the same
     * names. checkInID comes from todaysWorkout, so this needs data to have arrived.
     */
    private void openWorkoutListing(boolean makeSilentCall, String bodyPartId, String name, boolean bodyPartWiseFlow) {

        Intent intent = new Intent(getActivity(), WorkoutListingActivity.class);
        intent.putExtra("bodyPartId", bodyPartId);
        intent.putExtra("makeSilentCall", makeSilentCall);
        intent.putExtra("checkInID", todaysWorkout.getCheckedInId());
        intent.putExtra("title", name);
        intent.putExtra("bodyPartWiseFlow", bodyPartWiseFlow);
        startActivity(intent);
    }

    /**
     * Every reload in this class goes through here, so the loader is always shown.
     */
    private void reloadWorkouts() {
        refreshWorkouts(true);
    }

    /**
     * The host must implement this, as onAttach enforces. The today card calls it when the
     * KEY_IS_PERSONALIZED pref is "0", which is also the default when the pref is missing.
     */
    public interface WorkoutFragmentListener {
        void onPersonalizeRequested();//called from inside Fragment
    }

    /**
     * Runs after each response. It builds a new adapter over todaysWorkout.getBodyParts() but does
     * not clear selectedBodyPartId or selectedBodyPartName. The start button, which
     * refreshWorkouts hid, stays hidden until the adapter reports a selection again.
     */
    private void setupBodyPartList() {
        DialogUtils.hideViews(errorLayout,loaderLayout);
        DialogUtils.showViews(workoutsLayout,screenTitle);
        BodyPartSelectAdapter adapter = new BodyPartSelectAdapter(todaysWorkout.getBodyParts(), getActivity(), new BodyPartSelectAdapter.BodyPartSelectListener() {
            @Override
            public void onSelectionChanged(String bodyPartId, String bodyPartName) {
                // A non-empty id counts as a selection; for example " 12 " is stored as "12". An
                // empty id clears both fields and hides the start layout, so the start button
                // can't open a listing without a body part.
                if (bodyPartId.length() > 0) {
                    selectedBodyPartId = bodyPartId.trim();
                    selectedBodyPartName = bodyPartName.trim();
                    DialogUtils.showViews(startWorkoutLayout, startWorkoutButton);
                } else {
                    selectedBodyPartId = "";
                    selectedBodyPartName = "";
                    DialogUtils.hideViews(startWorkoutLayout, startWorkoutButton);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppApplication.getAppContext());
        bodyPartRecycler.setLayoutManager(layoutManager);
        bodyPartRecycler.setItemAnimator(new DefaultItemAnimator());
        bodyPartRecycler.setNestedScrollingEnabled(false);

        bodyPartRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        updateViews();
    }


    /**
     * Sets the visibility and text of every section from todaysWorkout and
     * AppApplication.checkedIn. Both branches of each choice set their views, so the screen comes
     * out the same however often it runs. It runs after each response and each time the fragment
     * is unhidden with data. todaysWorkout must not be null here.
     */
    private void updateViews() {
        if(AppApplication.checkedIn) {
            DialogUtils.showViews(postCheckinTitle);
            postCheckinTitle.setText("TRACK & RECORD YOUR WORKOUTS");
            DialogUtils.hideViews(screenTitle);
        }else{
            DialogUtils.hideViews(postCheckinTitle);
            DialogUtils.showViews(screenTitle);
        }
        // The card is hidden only when both the body-part workout and the session are empty. If
        // only the session is present, the card shows with lastWorkoutName hidden.
        if (todaysWorkout.getLastBodyPartWorkout().equals("") && todaysWorkout.getLastSession().equals("")) {
            DialogUtils.hideViews(lastWorkoutLayout);
        } else {
            DialogUtils.showViews(lastWorkoutLayout);
            // A null list of active categories is handled like an empty one and gives the
            // "workout" wording.
            if (todaysWorkout.getActiveCategories() != null && todaysWorkout.getActiveCategories().size() > 0) {
                lastWorkoutLabel.setText("Your last session was");
            } else {
                lastWorkoutLabel.setText("Your last workout was");
            }
            if (!todaysWorkout.getLastBodyPartWorkout().equals("")) {
                DialogUtils.showViews(lastWorkoutName);
                lastWorkoutName.setText(todaysWorkout.getLastBodyPartWorkout());
            } else {
                DialogUtils.hideViews(lastWorkoutName);
            }
            lastWorkoutSession.setText(todaysWorkout.getLastSession());
            lastWorkoutDate.setText(todaysWorkout.getLastWorkoutDate());
        }
        DialogUtils.showViews(bodyPartListLayout);
        DialogUtils.showViews(workoutsLayout,woSectionLabel);
        // "0" means there is no personalized plan, so the today card is shown as a prompt. Any
        // other value shows the plan card and loads its image.
        if (todaysWorkout.getPersonalized().equals("0")) {
            DialogUtils.hideViews(viewWorkoutPlanCard);
            todayWorkoutTitle.setText("Let's get you a really cool workout");
            clickToStartText.setText("Tap here and get a customized workout that meets your fitness goal");
            DialogUtils.hideViews(todayWorkout);
            DialogUtils.showViews(todayWorkoutCard);
        } else {
            DialogUtils.hideViews(todayWorkoutCard);
            DialogUtils.showViews( viewWorkoutPlanCard);
            DialogUtils.loadImageOptions(getActivity(), workoutImage, todaysWorkout.getWorkoutImage(), false,false);
        }
        // The button labels set here are read back by the start button handler. "Start Workout"
        // (checked in) makes makeSilentCall true, and "Browse Workout" makes it false, so these
        // strings must match the literal used there.
        if(!AppApplication.checkedIn){
            DialogUtils.hideViews(orLabel);
            startWorkoutButton.setText("Browse Workout");
            startWorkoutInfo.setText("");
            DialogUtils.hideViews(startWorkoutInfo);
            chooseWorkoutTitle.setText("Select body parts and view workouts");
            chooseWorkoutInfo.setText(
                    "* Also see what other people are  doing in the gym now.");
        }else {
            DialogUtils.showViews(orLabel);
            startWorkoutButton.setText("Start Workout");
            startWorkoutInfo.setText("Selected bodyparts will be automatically recorded");
            DialogUtils.showViews(startWorkoutInfo);
            chooseWorkoutTitle.setText("Tell us what's on your mind today");
            chooseWorkoutInfo.setText("* Select body part you want to train today. \n" +
                    "   Also see what other people are  doing in the gym now.");
        }
        // Each call puts in a new listener, replacing the one set before.
        viewWorkoutPlanCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WorkoutDaysActivity.class));
            }
        });


        // Runs after the personalized branch, so a "0" here hides both cards and the or label
        // whatever that branch chose.
        if (todaysWorkout.getShowPersonalizeCard().equals("0")) {
            DialogUtils.hideViews(todayWorkoutCard, viewWorkoutPlanCard, orLabel,woSectionLabel);
        }

        // Runs last, so otherFitnessLayout and woSectionLabel end up hidden even though they were
        // shown above.
        DialogUtils.hideViews(otherFitnessLayout,woSectionLabel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only binds views and sets up handlers. Data is loaded in onResume, and the sections are
        // filled once workOutsReceived runs.
        View rootView = inflater.inflate(R.layout.fragment_body_part_wise_wo, container, false);
        startWorkoutLayout = rootView.findViewById(R.id.btnStartWOLayout);
        startWorkoutInfo = rootView.findViewById(R.id.btnStartWOInfo);
        secondaryImage = rootView.findViewById(R.id.image);
        divider2 = rootView.findViewById(R.id.divWOPlan2);
        divider1 = rootView.findViewById(R.id.divWOPlan1);
        titleView = rootView.findViewById(R.id.title);
        workoutImage = rootView.findViewById(R.id.image);
        lastWorkoutSession = rootView.findViewById(R.id.lastWOSession);
        woDivider = rootView.findViewById(R.id.woDivider);
        otherFitnessInfo = rootView.findViewById(R.id.OFListInfo);
        orLabel = rootView.findViewById(R.id.woORLabel);
        bodyPartListLayout = rootView.findViewById(R.id.bodyPartListLayout);
        viewWorkoutPlanCard = rootView.findViewById(R.id.btnViewWOPlan);
        woSectionLabel = rootView.findViewById(R.id.woSectionL);
        otherFitnessLayout = rootView.findViewById(R.id.otherFitnessListLayout);
        otherFitnessRecycler = rootView.findViewById(R.id.otherFitnessRV);
        otherFitnessLabel = rootView.findViewById(R.id.OFListLabel);
        lastWorkoutLayout = rootView.findViewById(R.id.lastWOLayout);
        lastWorkoutDate = rootView.findViewById(R.id.lastWODate);
        lastWorkoutName = rootView.findViewById(R.id.lastWOName);
        lastWorkoutLabel = rootView.findViewById(R.id.lastWOL);
        mainContainer = rootView.findViewById(R.id.mainContainer);
        errorLayout = rootView.findViewById(R.id.errorLayout);
        loaderLayout = rootView.findViewById(R.id.loaderLayout);
        workoutsLayout = rootView.findViewById(R.id.workoutsLayout);
        bodyPartList = rootView.findViewById(R.id.bodyPartList);
        lastWorkout = rootView.findViewById(R.id.lastWO);
        clickToStartText = rootView.findViewById(R.id.txtClickToStartWO);
        startWorkoutButton = rootView.findViewById(R.id.btnStartWO);
        chooseWorkoutInfo = rootView.findViewById(R.id.chooseWOInfo);
        chooseWorkoutTitle = rootView.findViewById(R.id.chooseWOTitle);
        todayWorkoutCard = rootView.findViewById(R.id.todayWOCard);
        lastWorkoutCard = rootView.findViewById(R.id.lastWOCard);
        lastWorkoutTitle = rootView.findViewById(R.id.lastWOTitle);todayWorkout =
                rootView.findViewById(R.id.todayWO);
        todayWorkoutTitle = rootView.findViewById(R.id.todayWOTitle);
        lastWorkoutDetailsButton = rootView.findViewById(R.id.btnLastWODetails);
        postCheckinTitle = rootView.findViewById(R.id.postCheckinTitle);
        screenTitle = rootView.findViewById(R.id.screenTitle);
        bodyPartRecycler = rootView.findViewById(R.id.bodyPartList);
        ImageView backBtn = rootView.findViewById(R.id.backBtn);
        DialogUtils.hideViews(backBtn);
        unusedNames = new ArrayList<>();

        // If the user has not personalized, the host handles the tap. Otherwise the listing opens
        // with values chosen in the comment below.
        todayWorkoutCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppPrefs.getInstance().getString(AppPrefs.KEY_IS_PERSONALIZED, "0").equals("0")) {
                    listener.onPersonalizeRequested();
                } else {
                    // The last argument is true unless the today label shows exactly the body-part
                    // workout name. While workoutLogged is set, the id and title come from the
                    // AppApplication fields instead of todaysWorkout.
                    openWorkoutListing(AppApplication.workoutLogged, AppApplication.workoutLogged ? AppApplication.loggedBodyPartIds : todaysWorkout.getTodaysBodyPartWorkoutId(),
                            AppApplication.workoutLogged ? AppApplication.loggedWorkoutTitle : todaysWorkout.getBodyPartWorkout(), !todayWorkout.getText().toString().equals(todaysWorkout.getBodyPartWorkout()));
                }
            }
        });

        // The button hides itself and reveals the detail card; nothing in this class hides the
        // card again.
        lastWorkoutDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.hideViews(lastWorkoutDetailsButton);
                DialogUtils.showViews(lastWorkoutCard);
            }
        });

        // Stays hidden until updateViews shows it for checked-in users.
        DialogUtils.hideViews(postCheckinTitle);

        startWorkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a checked-in user whose today's body-part workout id is non-empty
                // sees a confirmation first. A user who is not checked in sees "Browse Workout",
                // gets makeSilentCall false, and the listing opens directly.
                final boolean makeSilentCall = startWorkoutButton.getText().toString().equals("Start Workout");
                if (makeSilentCall && !todaysWorkout.getTodaysBodyPartWorkoutId().equals("")) {
                    DialogUtils.showConfirmDialog(getActivity(), "You are changing your workout regime. Do you wish to continue?", "Changing workout", "OK", "CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reads the button text again when OK is tapped, rather than using the
                            // value captured above.
                            openWorkoutListing(startWorkoutButton.getText().toString().equals("Start Workout"), selectedBodyPartId, selectedBodyPartName, true);
                        }
                    });
                } else {
                    openWorkoutListing(makeSilentCall, selectedBodyPartId, selectedBodyPartName, true);
                }

            }
        });

        DialogUtils.applyLightFont(getActivity(), chooseWorkoutInfo,orLabel , lastWorkoutDate);
        DialogUtils.applyBoldFont(getActivity(), screenTitle, postCheckinTitle, chooseWorkoutTitle, todayWorkoutTitle, todayWorkout, lastWorkoutTitle, lastWorkout, startWorkoutButton, woSectionLabel, viewWorkoutPlanCard, lastWorkoutName, lastWorkoutSession, titleView);
        DialogUtils.applyRegularFont(getActivity(), lastWorkoutDetailsButton, clickToStartText, lastWorkoutLabel, otherFitnessInfo, startWorkoutInfo);


        // A missing first-name pref gives the greeting "Hi, " with nothing after it.
        screenTitle.setText("Hi, " + AppPrefs.getInstance().getString(AppPrefs.KEY_USER_F_NAME, ""));

        // Opens the recorded-workouts view of the body stats screen with an empty title.
        lastWorkoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BodyStatsDetailsActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("type", "RECORDED_WORKOUTS");
                startActivity(intent);
            }
        });


        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is stored for the today card's click handler, which calls
        // onPersonalizeRequested.
        if (context instanceof WorkoutFragmentListener) {
            listener = (WorkoutFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment does not keep the host after detaching.
        listener = null;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        // Views are refreshed from cached data when the flag is false and data exists. A reload
        // happens when the flag is false and either nothing has loaded yet or reloadBodyParts is still
        // set.
        if (!hidden && todaysWorkout != null) {
            updateViews();
        }
        if ((!hidden && todaysWorkout != null && AppApplication.reloadBodyParts)
                || (!hidden && todaysWorkout == null)){
            reloadWorkouts();
            // Cleared right after the reload so the reloadBodyParts path reloads only once per
            // process.
            AppApplication.reloadBodyParts = false;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onError(ErrorResponse error) {
        if (error.getClassName().equals(getClass().getName())) {
            DialogUtils.showViews(errorLayout);
            hideLoader();
            DialogUtils.showSnackbar(mainContainer, "Failed to connect with server!", Snackbar.LENGTH_LONG);
        }
    }


    @Override
    public void onResume() {
        // Registration comes before the reload so the response event has a subscriber. Every
        // resume reloads with the loader, and onPause unregisters.
        super.onResume();
        AppLogger.debug("On Resume called");
        EventBus.getDefault().register(this);
        reloadWorkouts();
    }


    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void workOutsReceived(TodaysWorkout todaysWorkout) {
        try {
            hideLoader();
            this.todaysWorkout = todaysWorkout;
            setupBodyPartList();
        } catch (Exception e) {
            AppLogger.debug(e.getLocalizedMessage());
        }
    }

    /**
     * The opposite of showLoadingState; called both on success and on error.
     */
    private void hideLoader() {
        DialogUtils.hideViews(loaderLayout);
    }

}

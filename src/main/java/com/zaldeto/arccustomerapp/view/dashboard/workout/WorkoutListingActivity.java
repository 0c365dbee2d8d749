/*
 * Sets up the workout listing screen. onCreate collects the intent extras (body part id, title,
 * check-in values and an optional exercise list), copies them into the arguments of a
 * WorkoutListingFragment and adds the fragment to the container. When the makeSilentCall extra is
 * set, it also asks WorkoutClient to log the workout for the given check-in. The result comes back
 * over EventBus between onStart and onStop, and a success status stores the body part id and title
 * in shared AppApplication fields.
 */
package com.zaldeto.arccustomerapp.view.dashboard.workout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.apimodels.ApiResponse;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.workout.CustomerWorkoutExercise;
import com.zaldeto.arccustomerapp.viewModel.workout.client.WorkoutClient;
import com.yourdeadlift.fyngym.R;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts WorkoutListingFragment and passes on the launch extras as fragment arguments.
 */
public class WorkoutListingActivity extends AppCompatActivity implements WorkoutListingFragment.OnFragmentInteractionListener {

    private ImageButton backButton;
    private TextView navBarTitle;
    private LinearLayout navBar;
    private FrameLayout fragmentContainer;
    private RelativeLayout mainContainer;
    String bodyPartId = "";
    String title = "";
    boolean silentCall = false;

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_listing);
        mainContainer = (RelativeLayout) findViewById(R.id.mainContainer);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainer);
        navBar = (LinearLayout) findViewById(R.id.navBarLayout);
        navBarTitle = (TextView) findViewById(R.id.navBarTitle);
        backButton = (ImageButton) findViewById(R.id.backBtn);

        Intent intent = getIntent();
        // The bundle is missing when the screen opens without a preloaded list. The catch then
        // leaves woData null, and the fragment gets no woData argument.
        Bundle bundle = intent.getBundleExtra("bundle");
        List<CustomerWorkoutExercise> woData = null;
        try {
            woData = (List<CustomerWorkoutExercise>) bundle.getSerializable("woData");
        } catch (Exception e) {
        }

        bodyPartId = intent.getStringExtra("bodyPartId");
        silentCall = intent.getBooleanExtra("makeSilentCall", false);
        boolean bodyPartWiseFlow = intent.getBooleanExtra("bodyPartWiseFlow", false);
        title = intent.getStringExtra("title");
        // A title of "Push" gives the heading "Push's Workout".
        navBarTitle.setText(title + "'s Workout");
        WorkoutListingFragment workoutFragment = new WorkoutListingFragment();
        Bundle extras = new Bundle();
        extras.putString("bodyPartId", bodyPartId);
        // The fragment gets the caller's check-in id only while AppApplication.checkedIn is true,
        // and an empty string otherwise.
        if (AppApplication.checkedIn) {
            String checkInId = intent.getStringExtra("checkInID");
            extras.putString("checkInID", checkInId);
        } else {
            extras.putString("checkInID", "");
        }

        // The silent-log flag reaches the fragment under the name isWorkingOut.
        extras.putBoolean("isWorkingOut", silentCall);
        extras.putBoolean("bodyPartWiseFlow", bodyPartWiseFlow);

        if (woData != null)
            extras.putSerializable("woData", (Serializable) woData);
        workoutFragment.setArguments(extras);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragmentContainer, workoutFragment);
        transaction.commit();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        DialogUtils.applyBoldFont(this, navBarTitle);

        // Logs the workout in the background when opened from a check-in.
        if (silentCall) {
            // This reads the check-in id again and does not depend on checkedIn. Success and error
            // come back through EventBus.
            String checkInId = intent.getStringExtra("checkInID");
            WorkoutClient workoutClient = new WorkoutClient(this);
            workoutClient.logWorkout(checkInId, bodyPartId, "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onErrorEvent(ErrorResponse errorResponse) {
        // The class-name check ignores errors meant for other screens, and only hides the loader
        // for errors that name this activity.
        if (errorResponse.getClassName().equals(getClass().getName())) {
            DialogUtils.hideLoader(this);
        }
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

    /**
     * Receives any ApiResponse posted while this screen is started. Nothing happens unless this
     * screen made the silent log call.
     */
    @Subscribe
    public void onSuccessEvent(ApiResponse apiResponse) {
        // Only a status of exactly "success", on a screen that made the silent log, is handled.
        if (silentCall && apiResponse.getStatus().equals("success")) {
            AppLogger.debug("WO Logged!");
            DialogUtils.hideLoader(this);
            // The result is kept in AppApplication fields rather than on this activity, so it
            // remains after the activity finishes.
            AppApplication.workoutLogged = true;
            AppApplication.loggedBodyPartIds = bodyPartId;
            AppApplication.loggedWorkoutTitle = title;
        }
    }
}

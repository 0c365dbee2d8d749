/*
 * Lets a checked-in member pick what to record. On create it requests the workout record list. The
 * TodaysWorkout event fills a list of fitness categories and, when the reply's showGymWorkout flag
 * is "1", a list of body parts. Tapping a category requests its details for the check-in id from
 * the launch intent, and the ScheduleScreen reply closes this screen. Selecting body parts shows
 * the start button, which logs the workout; a success ApiResponse closes the screen, first showing
 * an alert when the intent asked for one.
 */
package com.zaldeto.arccustomerapp.view.dashboard.workout;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.apimodels.ApiResponse;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.view.dashboard.workout.adapter.BodyPartSelectAdapter;
import com.zaldeto.arccustomerapp.view.dashboard.workout.adapter.FitnessCategoryAdapter;
import com.zaldeto.arccustomerapp.viewModel.workout.client.WorkoutClient;
import com.zaldeto.arccustomerapp.workout.ScheduleScreen;
import com.zaldeto.arccustomerapp.workout.TodaysWorkout;
import com.yourdeadlift.fyngym.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TrackWOActivity extends AppCompatActivity {
    private RelativeLayout mainContainer;
    private ImageButton backButton;
    private LinearLayout navBarLayout;
    private RecyclerView horizontalList;
    private RecyclerView verticalList;
    private TextView sessionLabel;
    private TextView workoutLabel;
    private TextView orLabel;
    private Button startWorkoutButton;
    /**
     * Read from the intent extra of the same name; decides whether a successful log shows the
     * recorded alert before the screen closes.
     */
    private boolean showRecordedAlert = false;
    /**
     * Trimmed ids and names reported by BodyPartSelectAdapter; both are reset to empty when the
     * selection becomes empty.
     */
    private String selectedWorkoutId = "";
    private String selectedWorkoutName = "";

    private void fetchWorkouts() {
        DialogUtils.showDefaultLoader(TrackWOActivity.this);
        WorkoutClient workoutClient = new WorkoutClient(this, this.getClass().getName());
        workoutClient.loadWorkoutRecordList();
    }

    /**
     * The last TodaysWorkout received; showWorkouts reads it, so it must not run before one has
     * arrived.
     */
    TodaysWorkout workOutData;

    /**
     * The category list is shown only when there is at least one active category. When
     * showGymWorkout is "1", the category list scrolls horizontally and the body-part list is
     * shown; otherwise the categories are vertical and the body-part list is hidden. A null
     * showGymWorkout makes equals throw, which workOutsReceived catches and logs.
     */
    private void showWorkouts() {
        if (workOutData.getActiveCategories() != null && workOutData.getActiveCategories().size() > 0) {
            DialogUtils.showViews(sessionLabel, horizontalList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(TrackWOActivity.this, LinearLayoutManager.HORIZONTAL, false);
            LinearLayoutManager verticalLm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            horizontalList.setLayoutManager((workOutData.getShowGymWorkout().equals("1")) ? layoutManager : verticalLm);
            horizontalList.setNestedScrollingEnabled(false);
            // The full display width in pixels is passed to FitnessCategoryAdapter together with
            // the layout flag.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            horizontalList.setAdapter(new FitnessCategoryAdapter(workOutData.getActiveCategories(), TrackWOActivity.this, (workOutData.getShowGymWorkout().equals("1")), width, new FitnessCategoryAdapter.CategoryClickListener() {
                @Override
                public void onCategoryClick(String title, String categoryId) {
                    DialogUtils.showDefaultLoader(TrackWOActivity.this);
                    WorkoutClient workoutClient = new WorkoutClient(TrackWOActivity.this, getClass().getName());
                    // Sends the selected category's id. A ScheduleScreen reply then closes this
                    // screen through successResponse.
                    workoutClient.loadOFDetails(categoryId, getIntent().getStringExtra("checkInID"));
                }
            }));
        }
        if (workOutData.getShowGymWorkout().equals("1")) {
            DialogUtils.showViews(workoutLabel, verticalList);
            BodyPartSelectAdapter adapter = new BodyPartSelectAdapter(workOutData.getBodyParts(), TrackWOActivity.this, new BodyPartSelectAdapter.BodyPartSelectListener() {
                @Override
                public void onSelectionChanged(String ids, String names) {
                    // An empty ids string means nothing is selected: the stored selection is
                    // cleared and the start button hidden, so the button shows only while
                    // something is picked.
                    if (ids.length() > 0) {
                        selectedWorkoutId = ids.trim();
                        selectedWorkoutName = names.trim();
                        DialogUtils.showViews(startWorkoutButton);
                    } else {
                        selectedWorkoutId = "";
                        selectedWorkoutName = "";
                        DialogUtils.hideViews(startWorkoutButton);
                    }
                }
            });
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(AppApplication.getAppContext());
            verticalList.setLayoutManager(mLayoutManager);
            verticalList.setItemAnimator(new DefaultItemAnimator());
            verticalList.setNestedScrollingEnabled(false);
            verticalList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            DialogUtils.hideViews(workoutLabel, verticalList);
        }
        // Reads the visibility that the two branches above left behind; the or label appears only
        // between two visible lists.
        if (horizontalList.getVisibility() == View.VISIBLE && verticalList.getVisibility() == View.VISIBLE) {
            DialogUtils.showViews(orLabel);
        } else {
            DialogUtils.hideViews(orLabel);
        }
    }

    @Subscribe
    public void workOutsReceived(TodaysWorkout workouts) {
        try {
            DialogUtils.hideLoader(TrackWOActivity.this);
            this.workOutData = workouts;
            showWorkouts();
        } catch (Exception ex) {
            AppLogger.debug(ex.getLocalizedMessage());
        }
    }

    /**
     * Closes the screen once a category's details reply arrives; the reply's content is not used
     * here.
     */
    @Subscribe
    public void successResponse(ScheduleScreen s) {
        try {
            DialogUtils.hideLoader(TrackWOActivity.this);
            finish();
        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_wo);
        try {
            startWorkoutButton = findViewById(R.id.btnStartWO);
            mainContainer = findViewById(R.id.mainContainer);
            verticalList = findViewById(R.id.verticalRV);
            workoutLabel = findViewById(R.id.workoutL);
            orLabel = findViewById(R.id.orL);
            horizontalList = findViewById(R.id.horizontalRV);
            sessionLabel = findViewById(R.id.sessionL);
            navBarLayout = findViewById(R.id.navBarLayout);
            backButton = findViewById(R.id.backBtn);

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            DialogUtils.applyBoldFont(TrackWOActivity.this, sessionLabel, workoutLabel, startWorkoutButton);
            DialogUtils.applyRegularFont(TrackWOActivity.this, orLabel);
            // Defaults to false when the extra is missing.
            showRecordedAlert = getIntent().getBooleanExtra("showRecordedAlert", false);
            fetchWorkouts();
            startWorkoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showDefaultLoader(TrackWOActivity.this);
                    // Sends the selected body-part ids for the check-in id from the intent, with
                    // an empty third argument; the reply arrives as an ApiResponse or an
                    // ErrorResponse.
                    WorkoutClient workoutClient = new WorkoutClient(TrackWOActivity.this);
                    workoutClient.logWorkout(getIntent().getStringExtra("checkInID"), selectedWorkoutId, "");
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Acts only on a status of "success". The loader is hidden and the screen closes, going
     * through the confirm dialog's Ok button when showRecordedAlert is set.
     */
    @Subscribe
    public void onSuccessEvent(ApiResponse response) {
        if (response.getStatus().equals("success")) {
            DialogUtils.hideLoader(TrackWOActivity.this);
            if (showRecordedAlert) {
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                };
                DialogUtils.showConfirmDialog(TrackWOActivity.this, "Workout has been recorded!", "Yay!", "Ok", "", listener);
            } else {
                finish();
            }
        }
    }

    /**
     * Hides the loader and logs the message; the screen stays open so the user can choose again.
     */
    @Subscribe
    public void onError(ErrorResponse errorResponse) {
        DialogUtils.hideLoader(TrackWOActivity.this);
        AppLogger.debug(errorResponse.getMessage());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any loader still open when the screen is torn down.
        DialogUtils.hideLoader(TrackWOActivity.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Replies reach this screen only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}

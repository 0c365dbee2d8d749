/*
 * Shows one non-gym fitness category for the current check-in. On create it reads the category,
 * name, image and, when checked in, the check-in id from the launching intent, then asks
 * WorkoutClient for details. A ScheduleScreen event fills the next-session card, the sponsored
 * card list and the checkout card. Replies arrive over EventBus, and the activity is registered
 * only between onStart and onStop. Two Handler chains redraw the minutes since
 * AppApplication.checkInTime each minute while AppApplication.checkedIn holds. Checkout goes
 * through a confirm dialog; the SessionFeedback reply clears the shared check-in state and opens
 * CheckoutActivity.
 */
package com.zaldeto.arccustomerapp.view.dashboard.workout;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.view.dashboard.home.adapters.HorizontalCardAdapter;
import com.zaldeto.arccustomerapp.view.dashboard.profile.BodyStatsDetailsActivity;
import com.zaldeto.arccustomerapp.workout.ScheduleScreen;
import com.zaldeto.arccustomerapp.workout.SessionFeedback;
import com.zaldeto.arccustomerapp.model.workout.response.SessionTimerResponse;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.viewModel.fitnesscenter.api.FitnessCenterRepository;
import com.zaldeto.arccustomerapp.viewModel.workout.client.WorkoutClient;
import com.yourdeadlift.fyngym.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OtherFitnessDetailsActivity extends AppCompatActivity {

    /**
     * Filled from the launch intent in onCreate; getStringExtra returns null for a missing extra,
     * so these fields can end up null despite their empty defaults.
     */
    String categoryId = "";
    String checkInId = "";
    String workoutName = "";
    String imageUrl = "";
    String extraData1 = "";
    String extraData2 = "";
    TextView timerButton;
    TextView timeText;
    TextView timerHeaderText;
    CardView timerCard;
    /**
     * Set to true when the user confirms checkout and back to false when the SessionFeedback reply
     * arrives.
     */
    boolean checkingOut = false;
    ImageView timerImage;
    LinearLayout level1Layout;
    CardView lastWorkoutCard;
    CardView nextWorkoutCard;
    ImageButton backButton;
    Handler workoutTimerHandler = new Handler();
    /**
     * Delay in seconds before the next workout-timer tick: 0 for the first tick after a restart,
     * 60 for every tick after that.
     */
    private int workoutTimerSeconds = 0 * 60;

    Handler sessionTimerHandler = new Handler();
    /**
     * Plays the same role for the session timer chain.
     */
    private int sessionTimerSeconds = 0 * 60;

    RelativeLayout mainContainer;
    RecyclerView workoutRecycler;
    TextView listTitle;
    CardView checkOutCard;
    TextView checkOutButton;
    TextView checkInTimeInfoLabel;
    TextView checkInTimeText;
    TextView nextWorkoutLabel;
    TextView nextWorkoutDate;
    TextView woTimeInfoLabel;
    TextView workoutTimeText;
    CardView otherFitnessCard;
    TextView titleText;
    ImageView titleImage;
    TextView navBarTitle;
    LinearLayout navBarLayout;

    /**
     * Returns the whole minutes between date and now, truncated, and also writes date's clock time
     * into checkInTimeText as a 12-hour label. Example: check-in at 09:05:00 and now at 09:47:30
     * give 42.5 minutes of difference; toMinutes drops the fraction, so 42 is returned and the
     * label reads 09:05 with its AM marker. Any exception inside, such as one from a null date, is
     * logged and 0 is returned.
     */
    private long minutesSince(Date date) {
        long minutes = 0;
        try {
            Calendar myCal = Calendar.getInstance();
            myCal.setTime(date);

            int hour = myCal.get(Calendar.HOUR_OF_DAY);
            int minute = myCal.get(Calendar.MINUTE);
            int second = myCal.get(Calendar.SECOND);

            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            checkInTimeText.setText(sdf.format(myCal.getTime()));

            // A check-in time later than now gives a negative difference, and so negative minutes.
            long diff = (new Date()).getTime() - date.getTime();

            minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
        return minutes;
    }

    /**
     * Starts the details request for the current category and check-in, then shows the loader;
     * successResponse(ScheduleScreen) or onErrorEvent hides it again.
     */
    private void fetchCheckInDetails() {
        WorkoutClient workoutClient = new WorkoutClient(OtherFitnessDetailsActivity.this, this.getClass().getName());
        workoutClient.loadOFDetails(this.categoryId, this.checkInId);
        DialogUtils.showDefaultLoader(OtherFitnessDetailsActivity.this);
    }

    // Refreshes the elapsed workout time right away, then once a minute while checked in.
    private void updateWorkoutTimer(boolean restart) {
        try {
            if (AppApplication.checkedIn) {
                DialogUtils.showViews(checkOutCard);
            }
            // The delay is the only thing restart changes: true posts the first tick with 0 ms
            // delay, and every tick calls back with false, so later ticks wait 60 000 ms.
            if (!restart) {
                workoutTimerSeconds = 1 * 60;
            } else {
                workoutTimerSeconds = 0;
            }

            // The check is made only when a tick is scheduled. Once checkedIn is false, the next
            // tick hides the card and posts nothing more.
            if (AppApplication.checkedIn) {
                workoutTimerHandler.postDelayed(new Runnable() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.showViews(checkOutCard);
                                if (AppApplication.checkInTime != null) {
                                    // Minutes are counted from the shared
                                    // AppApplication.checkInTime, not from when this chain
                                    // started, so leaving and reopening the screen keeps the
                                    // running total.
                                    long minutes = getElapsedMinutes();
                                    workoutTimeText.setText(Long.toString(minutes) + " mins");
                                }
                                updateWorkoutTimer(false);
                            }
                        });
                    }
                }, workoutTimerSeconds * 1000);
            } else {
                DialogUtils.hideViews(checkOutCard);
            }
        } catch (Exception ex) {
            AppLogger.debug(ex.getLocalizedMessage());
        }
    }

    private long getElapsedMinutes() {
        return minutesSince(AppApplication.checkInTime);
    }

    /**
     * Drives timeText on the session timer card the same way updateWorkoutTimer drives
     * workoutTimeText. It posts with no delay when restart is true, then ticks once a minute while
     * AppApplication.checkedIn stays true. The card is hidden on the first call after checkedIn
     * turns false. It is started by the START TIMER button and by a SessionTimerResponse event.
     */
    private void updateSessionTimer(boolean restart) {
        try {
            if (AppApplication.checkedIn) {
                DialogUtils.showViews(timerCard);
            }

            if (!restart) {
                sessionTimerSeconds = 1 * 60;
            } else {
                sessionTimerSeconds = 0;
            }

            if (AppApplication.checkedIn) {
                sessionTimerHandler.postDelayed(new Runnable() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.showViews(timerCard);
                                if (AppApplication.checkInTime != null) {
                                    long minutes = getElapsedMinutes();
                                    // The figure shown is minutes since check-in, the same as the
                                    // workout timer, not time since the button was pressed.
                                    timeText.setText(Long.toString(minutes) + " mins");
                                }
                                updateSessionTimer(false);
                            }
                        });
                    }
                }, sessionTimerSeconds * 1000);
            } else {
                DialogUtils.hideViews(timerCard);
            }
        } catch (Exception ex) {
            AppLogger.debug(ex.getLocalizedMessage());
        }
    }

    /**
     * EventBus picks between the two successResponse overloads by the type of the posted event.
     * This one hides the loader and restarts the session timer chain at once.
     */
    @Subscribe
    public void successResponse(SessionTimerResponse s) {
        try {
            DialogUtils.hideLoader(OtherFitnessDetailsActivity.this);
            updateSessionTimer(true);
        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    /**
     * An empty screen title leaves the nav bar title as it was. An empty next-schedule string
     * hides the next-workout card; otherwise the string is rendered as HTML, and the label is
     * replaced only by a non-null, non-empty title. An exception, such as equals called on a null
     * field, stops the remaining steps and is only logged.
     */
    private void showWorkoutDetails(ScheduleScreen screen) {
        try {
            if (!screen.getScreenTitle().equals("")) {
                DialogUtils.showViews(navBarTitle);
                navBarTitle.setText(screen.getScreenTitle());
            }
            if (!screen.getNextSchedule().equals("")) {
                DialogUtils.showViews(nextWorkoutCard);
                if (screen.getNextScheduleTitle() != null) {
                    if (!screen.getNextScheduleTitle().equals("")) {
                        nextWorkoutLabel.setText(screen.getNextScheduleTitle());
                    }
                }
                // API 24 and later take the flags argument; older releases have only the
                // one-argument fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    nextWorkoutDate.setText(Html.fromHtml(screen.getNextSchedule(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    nextWorkoutDate.setText(Html.fromHtml(screen.getNextSchedule()));
                }
            } else {
                DialogUtils.hideViews(nextWorkoutCard);
            }
            if (!AppApplication.checkedIn) {
                DialogUtils.hideViews(checkOutCard);
            } else {
                DialogUtils.showViews(checkOutCard);
            }
            listTitle.setText(screen.getFeedTitle());

            workoutRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // Cards come from screen.getSponsored(); nested scrolling is turned off so the list
            // scrolls with the page instead of on its own.
            workoutRecycler.setAdapter(new HorizontalCardAdapter(this, screen.getSponsored(), false, 0));
            workoutRecycler.setNestedScrollingEnabled(false);
            // Starts the checkout-card minute counter with no initial delay, after the card's
            // visibility has been set above.
            updateWorkoutTimer(true);
        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    @Subscribe
    public void successResponse(ScheduleScreen screen) {
        try {
            DialogUtils.hideLoader(OtherFitnessDetailsActivity.this);
            showWorkoutDetails(screen);
        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    /**
     * Binds the views, reads the intent extras, wires the back, checkout, timer and category-card
     * clicks, and sends the details request. Everything runs inside one try, so a failure partway
     * leaves later listeners unset and is only logged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_other_fitness_details);
            timerCard = findViewById(R.id.timerCard);
            timerButton = findViewById(R.id.timerBtn);
            timeText = findViewById(R.id.timeTxt);
            timerHeaderText = findViewById(R.id.timerHeaderTxt);
            timerImage = findViewById(R.id.timerImg);
            nextWorkoutCard = findViewById(R.id.nextWOLayout);
            mainContainer = findViewById(R.id.mainContainer);
            workoutRecycler = findViewById(R.id.recyclerView);
            listTitle = findViewById(R.id.listTitle);
            checkOutCard = findViewById(R.id.checkOutCard);
            checkOutButton = findViewById(R.id.checkOutBtn);
            workoutTimeText = findViewById(R.id.txtWorkoutTime);
            woTimeInfoLabel = findViewById(R.id.woTimeInfoL);
            level1Layout = findViewById(R.id.level1);
            checkInTimeText = findViewById(R.id.txtCheckInTime);
            checkInTimeInfoLabel = findViewById(R.id.checKinTimeInfoL);
            lastWorkoutCard = findViewById(R.id.lastWOLayout);
            nextWorkoutDate = findViewById(R.id.nextWODate);
            nextWorkoutLabel = findViewById(R.id.nextWOL);
            otherFitnessCard = findViewById(R.id.OFCard);
            titleText = findViewById(R.id.title);
            titleImage = findViewById(R.id.image);
            navBarTitle = findViewById(R.id.navBarTitle);
            navBarLayout = findViewById(R.id.navBarLayout);
            backButton = findViewById(R.id.backBtn);

            categoryId = getIntent().getStringExtra("categoryId");
            try {
                workoutName = getIntent().getStringExtra("name");

                imageUrl = getIntent().getStringExtra("image");
            } catch (Exception ex) {

            }

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            checkOutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Marks the checkout as in flight before the request goes out;
                            // onCheckout clears the flag when the reply arrives.
                            checkingOut = true;
                            FitnessCenterRepository checkInOutClient = new FitnessCenterRepository(OtherFitnessDetailsActivity.this, this.getClass().getName());
                            checkInOutClient.checkOut();
                            DialogUtils.showDefaultLoader(OtherFitnessDetailsActivity.this);
                        }
                    };
                    DialogUtils.showConfirmDialog(OtherFitnessDetailsActivity.this, "Checkout and record session as completed?", "Check Out", "Yes", "No", listener);
                }
            });

            DialogUtils.loadImageOptions(this, titleImage, imageUrl, false, true);

            titleText.setText(workoutName);
            // The check-in id is read and the session timer card shown only while checked in.
            // Otherwise checkInId keeps its empty default, and the details request below goes out
            // with it.
            if (AppApplication.checkedIn) {
                checkInId = getIntent().getStringExtra("checkInID");
                DialogUtils.showViews(timerCard);
                timerHeaderText.setText("Record your session");
                timeText.setText("");
                timerButton.setText("START TIMER");
            } else {
                DialogUtils.hideViews(timerCard);
            }
            timerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateSessionTimer(true);
                }
            });

            // Sent after checkInId is set, because fetchCheckInDetails passes it along.
            fetchCheckInDetails();

            otherFitnessCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OtherFitnessDetailsActivity.this, BodyStatsDetailsActivity.class);
                    intent.putExtra("title", workoutName);
                    intent.putExtra("catId", categoryId);
                    startActivity(intent);
                }
            });
        } catch (Exception ex) {
            AppLogger.error(ex.getLocalizedMessage());
        }
    }

    /**
     * Clears the shared check-in state in AppApplication, so each running timer chain hides its
     * card on its next tick. It then stores the recorded session title and check-in id, and opens
     * CheckoutActivity with the checkout details.
     */
    @Subscribe
    public void onCheckout(SessionFeedback sessionFeedback) {
        DialogUtils.hideLoader(OtherFitnessDetailsActivity.this);
        try {
            checkingOut = false;
            AppApplication.checkedIn = false;
            AppApplication.checkInTime = null;
            DialogUtils.hideViews(checkOutCard);
            AppApplication.workoutLogged = false;
            AppApplication.loggedBodyPartIds = "";
            AppApplication.loggedWorkoutTitle = sessionFeedback.getSessionRecorded();
            AppApplication.checkInId = sessionFeedback.getCheckedInId();

            Intent checkoutIntent = new Intent(OtherFitnessDetailsActivity.this, CheckoutActivity.class);
            checkoutIntent.putExtra("checkInID", sessionFeedback.getCheckedInId());
            String rulesText = "";
            // Joins entries with a newline between them and none at the ends; rules A and B give A
            // after the first pass, then A\nB. Tips are joined the same way.
            for (String rule : sessionFeedback.getRules()) {
                rulesText += (rulesText != "") ? "\n" + rule : rule;
            }
            String tipsText = "";
            for (String tip : sessionFeedback.getTips()) {
                tipsText += (tipsText != "") ? "\n" + tip : tip;
            }
            // The rules and tips extras are added only when their lists are non-empty, so
            // CheckoutActivity sees no extra rather than an empty string.
            if (sessionFeedback.getRules().size() > 0) {
                checkoutIntent.putExtra("rules", rulesText);
            }
            if (sessionFeedback.getTips().size() > 0) {
                checkoutIntent.putExtra("tips", tipsText);
            }

            startActivity(checkoutIntent);
        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    /**
     * An error event only closes the loader; nothing else on screen changes.
     */
    @Subscribe
    public void onErrorEvent(ErrorResponse errorResponse) {
        DialogUtils.hideLoader(OtherFitnessDetailsActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending tick of both chains, so no runnable touches the views of a destroyed
        // activity.
        workoutTimerHandler.removeCallbacksAndMessages(null);
        sessionTimerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Replies are delivered to this screen only while it is registered, between onStart and
        // onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}

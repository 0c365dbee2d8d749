/*
 * Shows the signed-in customer's workouts, either today's entries from a weekly plan or one body
 * part's exercises, plus a check-in timer card, timed tip cards and a promo card. Requests go out
 * through WorkoutClient and FitnessCenterRepository, and results come back as EventBus events.
 * Those events store workoutItems and call displayWorkouts, which picks the list layout and
 * adapter, then starts the timer and rebinds the promo. State shared across screens lives in
 * AppApplication static fields such as workoutInfo, checkedIn, checkInTime and workoutTips. The
 * fragment is registered on the bus only between onResume and onPause, and onDetach drops every
 * pending timer and tip callback.
 */
package com.zaldeto.arccustomerapp.view.dashboard.workout;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.apimodels.ApiResponse;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.apimodels.TipsResponse;
import com.zaldeto.arccustomerapp.catalog.Promo;
import com.zaldeto.arccustomerapp.common.AppConfig;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.common.ValueGate;
import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.view.dashboard.AppHomePageActitvity;
import com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter.TrainerProfileActivity;
import com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter.TrainersListActivity;
import com.zaldeto.arccustomerapp.view.dashboard.general.ArcWebViewActivity;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.FCMembershipsActivity;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.SubscriptionCategoryActivity;
import com.zaldeto.arccustomerapp.view.dashboard.workout.adapter.WorkoutItemAdapter;
import com.zaldeto.arccustomerapp.view.dashboard.workout.adapter.WorkoutListAdapter;
import com.zaldeto.arccustomerapp.viewModel.fitnesscenter.api.FitnessCenterRepository;
import com.zaldeto.arccustomerapp.viewModel.workout.client.WorkoutClient;
import com.zaldeto.arccustomerapp.workout.CustomerWorkoutExercise;
import com.zaldeto.arccustomerapp.workout.CustomerWorkoutInfo;
import com.zaldeto.arccustomerapp.workout.SessionFeedback;
import com.zaldeto.arccustomerapp.workout.WorkoutDay;
import com.zaldeto.arccustomerapp.workout.WorkoutPlanUpgrade;
import com.yourdeadlift.fyngym.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The host activity must implement OnFragmentInteractionListener, or onAttach throws. Arguments
 * come from the Bundle read in onCreateView, and most screen state is read from and written to
 * AppApplication statics rather than kept here.
 */
public class WorkoutListingFragment extends Fragment {

    public static ValueGate.StateHolder sharedState = new ValueGate.StateHolder();

    private OnFragmentInteractionListener mListener;
    private RelativeLayout mainContainer;
    private RecyclerView workoutsRecyclerView;
    private LinearLayout pageIndicatorLayout;
    private List<CustomerWorkoutExercise> workoutItems;
    private NestedScrollView workoutsScrollView;
    private TextView viewAllWorkoutsButton;
    private TextView emptyWorkoutDetails;
    private TextView checkInTime;
    private TextView workoutTime;
    private TextView restDayName;
    private TextView restScreenTitle;
    private TextView restTitle;
    private TextView restDescription;
    private TextView restBlogTitle;
    private TextView emptyWorkoutTitle;
    private TextView checkOutButton;
    private TextView checkInTimeInfo;
    private TextView workoutTimeInfo;
    private TextView allWorkoutInfo;
    private TextView emptyWorkoutHeader;
    private View loaderLayout;
    private ImageView tipIcon;
    private TextView tipTitle;
    private TextView tipDescription;
    private RelativeLayout tipLayout;
    private CardView upgradePlanLayout;
    private LinearLayout upgradeTextLayout;
    private TextView upgradeButton;
    private ImageView upgradeImage;
    private TextView upgradeTitle;
    private TextView upgradeSubtitle;
    private TextView upgradeInfo;
    private ImageView smallPicture;
    /**
     * Read from the "bodyPartId" argument and sent to WorkoutClient.loadWorkouts only when
     * bodyPartWiseFlow is true.
     */
    String bodyPartId;
    private TextView btnAllWorkouts;
    private ImageView bannerImage;
    private TextView getWorkoutButton;

    private ImageButton viewAllWorkoutsImageButton;
    boolean isWorkingOut;

    private boolean argsLoaded = false;
    /**
     * True from the moment the check-out confirm is accepted until onCheckout or onError runs.
     * onError uses it to choose between the empty-workout branch and the check-out failure branch.
     */
    private boolean checkingOut = false;

    private CardView checkOutCard;
    private LinearLayout levelLayout;

    /**
     * In seconds, not milliseconds: 0 for an immediate tick and 60 for a repeat tick. It is
     * multiplied by 1000 when the runnable is posted.
     */
    private int refreshDelay = 0;

    private CardView buttonCard;
    private LinearLayout restDayLayout;
    private LinearLayout emptyWorkoutLayout;
    private ImageView restUserImage;
    private ImageView restDayImage;

    private LinearLayout allWorkoutButtonLayout;
    private View divider2;

    /**
     * Set from the "bodyPartWiseFlow" argument; false when arguments are missing. It decides
     * whether onCreateView always loads from the network, which WorkoutClient call is made, which
     * adapter class displayWorkouts builds, and which cast refreshAdapter applies.
     */
    boolean bodyPartWiseFlow = false;
    String checkInId = "";

    /**
     * Starts true, is set false in onPause and true again in onResume. The tip runnables read it
     * to decide whether a system notification goes out as well as the in-page card.
     */
    boolean isResumed = true;

    /**
     * Handler() binds to the Looper of the thread that constructs the fragment. There are two
     * handlers so the timer chain and the tip chain can each post independently, and onDetach
     * clears both.
     */
    Handler refreshHandler = new Handler();
    Handler tipHandler = new Handler();

    /**
     * Set just before a tip re-check is posted and cleared when that re-check runs. While it is
     * true, scheduleTips does nothing except possibly hide the tip card.
     */
    boolean tipScheduled = false;

    /**
     * The framework re-creates fragments through this no-argument constructor, so all setup data
     * must travel in the arguments Bundle read in onCreateView.
     */
    public WorkoutListingFragment() {
        // Required empty public constructor

    }

    /**
     * Tip timeline keyed on minutes since check-in: 0 to 10 shows tip 0, 11 to 20 shows tip 1,
     * above 20 shows tip 2, and each window posts a re-check for the next boundary. tipScheduled
     * stops a second pending chain from being posted while one is waiting.
     * AppApplication.workoutTips needs at least three entries; a shorter list throws inside
     * the tip runnable, which is only logged, so no tip shows.
     */
    private void scheduleTips(final long elapsedTimeInMinutes) {

        if (AppApplication.workoutTips != null) {
            if (AppApplication.checkedIn) {


                if (!tipScheduled) {

                    // A negative value means checkInTime lies in the future, for example after a
                    // clock difference with the server. The re-check is posted with no delay and
                    // recomputes the minutes until they reach 0.
                    if (elapsedTimeInMinutes < 0) {
                        tipScheduled = true;
                        tipHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tipScheduled = false;
                                scheduleTips(getElapsedMinutes());
                            }
                        }, 0);
                    }

                    if (elapsedTimeInMinutes >= 0 && elapsedTimeInMinutes <= 10) {

                        // Keys 1, 2 and 3 correspond to the three time windows. Each key is passed
                        // to ValueGate.runIfChanged together with the runnable that shows that
                        // window's tip.
                        ValueGate.runIfChanged(1, new Runnable() {
                            @Override
                            public void run() {

                                if (AppApplication.workoutTips != null) {
                                    try {
                                        showTip("Tip", AppApplication.workoutTips.get(0));
                                        // A system notification is posted only while the fragment
                                        // is paused. onResume() sets isResumed back to true before it
                                        // schedules, so a tip raised on resume appears only in the
                                        // card.
                                        if (!isResumed) {
                                            showNotification("Tip", AppApplication.workoutTips.get(0));
                                        }

                                    } catch (Exception ex) {
                                        AppLogger.error(ex.getLocalizedMessage());
                                    }
                                }
                            }
                        });

                        tipScheduled = true;
                        // Wakes up at minute 11, the first minute of the next window. For example,
                        // 4 elapsed minutes gives (11 - 4) * 60 * 1000 = 420000 ms, which is 7
                        // minutes. At exactly 10 minutes the wait is 60000 ms.
                        tipHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tipScheduled = false;
                                scheduleTips(getElapsedMinutes());
                            }
                        }, ((11 - (int) elapsedTimeInMinutes) * 60 * 1000));
                    }

                    if (elapsedTimeInMinutes > 10 && elapsedTimeInMinutes <= 20) {
                        ValueGate.runIfChanged(2, new Runnable() {
                            @Override
                            public void run() {

                                if (AppApplication.workoutTips != null) {
                                    try {
                                        showTip("Tip", AppApplication.workoutTips.get(1));
                                        if (!isResumed) {
                                            showNotification("Tip", AppApplication.workoutTips.get(1));
                                        }


                                    } catch (Exception ex) {
                                        AppLogger.error(ex.getLocalizedMessage());
                                    }
                                }


                            }


                        });

                        tipScheduled = true;
                        // Same pattern aimed at minute 21. For example, 15 elapsed minutes gives
                        // (21 - 15) * 60000 = 360000 ms, and the next call falls into the above-20
                        // window.
                        tipHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tipScheduled = false;
                                scheduleTips(getElapsedMinutes());
                            }
                        }, ((21 - (int) elapsedTimeInMinutes) * 60 * 1000));

                    }

                    if (elapsedTimeInMinutes > 20) {
                        ValueGate.runIfChanged(3, new Runnable() {
                            @Override
                            public void run() {

                                if (AppApplication.workoutTips != null) {
                                    try {
                                        showTip("Tip", AppApplication.workoutTips.get(2));
                                        if (!isResumed) {
                                            showNotification("Tip", AppApplication.workoutTips.get(2));
                                        }

                                    } catch (Exception ex) {
                                        AppLogger.error(ex.getLocalizedMessage());
                                    }
                                }
                            }
                        });
                        // In the last window the re-check targets minute 101. For example, 30
                        // elapsed minutes gives (101 - 30) * 60000 = 4260000 ms, which is 71
                        // minutes.
                        tipScheduled = true;
                        tipHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scheduleTips(getElapsedMinutes());
                            }
                        }, ((101 - (int) elapsedTimeInMinutes) * 60 * 1000));
                    }
                }
            }

            // Runs whether or not a re-check is pending, so the tip card disappears on the next
            // call after check-out. onCheckout sets checkedIn to false.
            if (!AppApplication.checkedIn) {
                DialogUtils.hideViews(tipLayout);
            }

        }


    }




    /**
     * The card is hidden only when the title, description and image are all empty strings; any one
     * of them non-empty shows it. The action button is hidden separately when there is no action
     * title. The click target is chosen by the promo's link string.
     */
    private void bindPromoCard(final Promo promo) {
        if (promo.getTitle().equals("") && promo.getDescription().equals("") && promo.getImage().equals(""))
            DialogUtils.hideViews(upgradePlanLayout);
        else {
            DialogUtils.showViews(upgradePlanLayout);

            if (promo.getActionTitle().equals(""))
                DialogUtils.hideViews(upgradeButton);
            else
                DialogUtils.showViews(upgradeButton);

            // The text is set even when the button was just hidden, so a later showViews call
            // would display the current promo's label.
            upgradeButton.setText(promo.getActionTitle());

            DialogUtils.loadImageOptions(getActivity(), upgradeImage, promo.getImage(), false, false);
            upgradeTitle.setText(promo.getTitle());
            upgradeSubtitle.setText(promo.getSubTitle());
            upgradeInfo.setText(promo.getDescription());

            if (promo.getSmallPicture().equals(""))
                DialogUtils.hideViews(smallPicture);
            else {
                DialogUtils.showViews(smallPicture);
                DialogUtils.loadRoundedImage(getActivity(), smallPicture, promo.getSmallPicture(), false, false);
            }

            // A click handler is attached only for a non-empty link. The switch handles five link
            // values, and any other value leaves the click doing nothing.
            if (!promo.getLink().equals("")) {

                upgradePlanLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        switch (promo.getLink()) {
                            case "WEB":
                                String url = promo.getWebUrl();

                                // An appendData value of "1" adds the user id, promo id and API
                                // key as query parameters. A stored user id that is missing
                                // becomes "0".
                                if (promo.getAppendData().equals("1")) {
                                    url = url.concat("?CustomerUserId=" + AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0") + "&Id=" + promo.getPromoId() + "&Auth=" + AppConfig.apiKey);
                                }

                                // An isExternalLink value of "1" hands the URL to any app that
                                // handles ACTION_VIEW. Failures such as ActivityNotFoundException
                                // are logged, not shown. Any other value, including null, opens
                                // the in-app web view with the promo body and title as extras.
                                if (promo.getIsExternalLink() != null && promo.getIsExternalLink().equals("1")) {
                                    try {
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(i);
                                    } catch (Exception ex) {
                                        AppLogger.error(ex.getLocalizedMessage());
                                    }
                                } else {
                                    Intent i = new Intent(getActivity(), ArcWebViewActivity.class);
                                    i.putExtra("url", url);
                                    i.putExtra("body", promo.getBody());
                                    i.putExtra("title", promo.getTitle());
                                    startActivity(i);
                                }

                                break;
                            case "SUBSCRIPTIONS":
                                // This target gets the promo's category and trainer ids under the
                                // keys "categoryId" and "trainerId". The trainer profile case
                                // below uses the key "TrainerId" instead.
                                Intent i = new Intent(getActivity(), FCMembershipsActivity.class);
                                i.putExtra("categoryId", promo.getCategoryId());
                                i.putExtra("trainerId", promo.getTrainerId());

                                startActivity(i);
                                break;
                            case "SERVICES":
                                startActivity(new Intent(getActivity(), SubscriptionCategoryActivity.class));
                                break;
                            case "TRAINER_PROFILE":
                                Intent trainerIntent = new Intent(getActivity(), TrainerProfileActivity.class);
                                trainerIntent.putExtra("categoryId", promo.getCategoryId());
                                trainerIntent.putExtra("TrainerId", promo.getTrainerId());

                                startActivity(trainerIntent);
                                break;
                            case "TRAINERS_LIST":
                                startActivity(new Intent(getActivity(), TrainersListActivity.class));
                                break;
                        }

                    }
                });
            }
        }
    }

    /**
     * Only makes loaderLayout visible; both text arguments are ignored. hideLoader,
     * displayWorkouts and onError hide it again.
     */
    private void showLoader(final String loaderTitle, String details) {

        DialogUtils.showViews(loaderLayout);

    }

    /**
     * Self-rescheduling label refresh. An immediate call fires after 0 s, and every tick re-posts
     * with immediate false, so later ticks come 60 s apart. The chain ends once
     * AppApplication.checkedIn is false or getActivity() is null, or when onDetach() clears refreshHandler.
     */
    private void updateCheckOutTimer(boolean immediate) {

        try {
            // The card is shown up front so an immediate call shows it before the first tick
            // arrives.
            if (AppApplication.checkedIn) {
                DialogUtils.showViews(checkOutCard);

            }

            if (!immediate)
                refreshDelay = 60;
            else
                refreshDelay = 0;

            // A tick is scheduled only while checked in and attached. When checked out, the card
            // is hidden instead, and nothing is scheduled when the activity is gone.
            if (AppApplication.checkedIn && getActivity() != null) {

                refreshHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (getActivity() != null) {
                            // The views are updated through runOnUiThread, and the next tick is
                            // posted from inside that same runnable. Each minute therefore
                            // refreshes the minutes label and then schedules the next refresh.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtils.showViews(checkOutCard);
                                    // The label is skipped when checkInTime is null, which happens
                                    // right after onCheckout clears it. That avoids showing the 0
                                    // that getElapsedMinutes returns in that case.
                                    if (AppApplication.checkInTime != null) {
                                        workoutTime.setText(Long.toString(getElapsedMinutes()) + " mins");
                                    }

                                    updateCheckOutTimer(false);
                                }
                            });
                        }

                    }
                }, ((refreshDelay) * 1000));
            } else if (!AppApplication.checkedIn) {
                DialogUtils.hideViews(checkOutCard);
            }

        } catch (Exception ex) {
            AppLogger.debug(ex.getLocalizedMessage());
        }
    }

    /**
     * The content areas are hidden and the in-page loader is shown before the request. The class
     * name given to WorkoutClient is what onError compares against, so a failed load here reaches
     * onError's empty-workout branch.
     */
    private void loadWorkouts() {
        showLoader("Workout", "Fetching your workout regime");
        DialogUtils.hideViews(buttonCard, restDayLayout, workoutsScrollView, emptyWorkoutLayout);

        WorkoutClient workoutClient = new WorkoutClient(getActivity(), getClass().getName());
        if (bodyPartWiseFlow) {
            workoutClient.loadWorkouts(bodyPartId);
        } else {
            workoutClient.loadWorkoutList();
        }
    }

    private int pageIndex = 0;
    private List<String> bodyPartNames = null;

    /**
     * The weekly plan taken from CustomerWorkoutInfo in workOutsReceived. showTodaysWorkouts
     * searches it by weekday name.
     */
    private List<WorkoutDay> workoutDays;

    private void showTodaysWorkouts() {


        try {

            // Day names are compared case-insensitively, so a plan entry "monday" matches a
            // current day name of "Monday". When several entries match, each one calls
            // displayWorkouts and the last match is what stays on screen.
            if (workoutDays != null) {

                // Show the workouts planned for the current day of the week
                for (int x = 0; x < workoutDays.size(); x++) {

                    WorkoutDay woDay = workoutDays.get(x);
                    if (woDay.getDayOfWeek().toLowerCase().equals(DialogUtils.currentDayName().toLowerCase())) {
                        workoutItems = woDay.getWorkoutData();
                        displayWorkouts();

                    }


                }

                // Only a workoutItems field that was never set leads to the rest-day layout. A
                // matching day with an empty list still goes through displayWorkouts, and a list
                // kept from an earlier load also skips this branch.
                if (workoutItems == null) {
                    showEmptyState();
                }
            } else {
                // A null plan shows an error snackbar, but the promo card is still refreshed
                // below.
                DialogUtils.showSnackbar(mainContainer, "Failed to load data", Snackbar.LENGTH_LONG);
            }

            updateUpgradeCard();
        } catch (Exception ex) {
            AppLogger.error(ex.getLocalizedMessage());
        }
    }


    /**
     * Binds the promo from the cached AppApplication.workoutInfo. The card is hidden when either
     * the info or its promo is null.
     */
    private void updateUpgradeCard() {

        if (AppApplication.workoutInfo != null) {


            if (AppApplication.workoutInfo.getPromo() != null) {
                bindPromoCard(AppApplication.workoutInfo.getPromo());
            } else {
                DialogUtils.hideViews(upgradePlanLayout);
            }

        } else {
            DialogUtils.hideViews(upgradePlanLayout);
        }
    }


    /**
     * Screen width in pixels, measured in onCreateView and passed to the adapters as the width of
     * one horizontal card.
     */
    int screenWidth;

    /**
     * Replaces the list's layout manager and adapter each time it is called, and then starts a
     * check-out timer chain and refreshes the promo. Callers set workoutItems first; any exception
     * is logged and stops the steps after it.
     */
    private void displayWorkouts() {
        try {

            DialogUtils.hideViews(restDayLayout, loaderLayout);
            DialogUtils.showViews(workoutsScrollView);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int widthPixels = displayMetrics.widthPixels;

            boolean hasWorkoutTips = false;


            // Only the first exercise is checked: a non-empty tip title or tip description counts
            // as having tips. An empty list keeps the value false.
            if (workoutItems.size() > 0) {

                CustomerWorkoutExercise woe = workoutItems.get(0);
                if ((woe.getTipDescription() != null && !woe.getTipDescription().equals("")) || (woe.getTipTitle() != null && !woe.getTipTitle().equals("")))
                    hasWorkoutTips = true;


            }
            // Outside the body-part flow the list is always horizontal, whatever the first item
            // holds.
            if (!bodyPartWiseFlow)
                hasWorkoutTips = true;

            // With tips, exercises page sideways one screen-wide card at a time. Without tips in
            // the body-part flow, the list is vertical and the adapter is given width 0. For
            // example, a first item with tipTitle "Keep back straight" gives horizontal paging,
            // while null or empty tip fields give a vertical list.
            workoutsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), hasWorkoutTips ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
            // Nested scrolling is turned off because the RecyclerView sits inside
            // workoutsScrollView, which handles vertical scrolling.
            workoutsRecyclerView.setNestedScrollingEnabled(false);

            if (bodyPartWiseFlow) {
                WorkoutItemAdapter adapter;
                if (hasWorkoutTips) {
                    adapter = new WorkoutItemAdapter(workoutItems, getActivity(), screenWidth);
                } else {
                    adapter = new WorkoutItemAdapter(workoutItems, getActivity(), 0);
                }
                workoutsRecyclerView.setAdapter(adapter);
                PagerSnapHelper snapHelper = new PagerSnapHelper();
                snapHelper.attachToRecyclerView(workoutsRecyclerView);
            } else {
                WorkoutListAdapter adapter = new WorkoutListAdapter(workoutItems, getActivity(), screenWidth);
                workoutsRecyclerView.setAdapter(adapter);
                PagerSnapHelper snapHelper = new PagerSnapHelper();
                snapHelper.attachToRecyclerView(workoutsRecyclerView);
            }

            // Passing true gives an immediate tick, so the elapsed minutes appear as soon as the
            // list is shown.
            updateCheckOutTimer(true);
            updateUpgradeCard();
        } catch (Exception ex) {
            AppLogger.error(ex.getLocalizedMessage());
        }


    }

    /**
     * Also writes the check-in time label in 12-hour "hh:mm a" form, so every call refreshes that
     * text. The difference is truncated to whole minutes; for example, 89 seconds gives 1. Returns
     * 0 when checkInTime is null, because Calendar.setTime throws on null, or when anything else
     * throws. That makes a missing sync date fall into the first tip window.
     */
    private long getElapsedMinutes() {
        long minutes = 0;
        try {

            Calendar cal = Calendar.getInstance();
            cal.setTime(AppApplication.checkInTime);

            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            int seconds = cal.get(Calendar.SECOND);

            // The pattern uses the device's default locale and a 12-hour clock. For example, a
            // check-in at 18:05 shows as "06:05 PM".
            SimpleDateFormat simpleDateFormatter = new SimpleDateFormat("hh:mm a");
            checkInTime.setText(simpleDateFormatter.format(cal.getTime()));

            Date checkInDate = AppApplication.checkInTime;
            Date currentDate = new Date();

//in milliseconds
            long diff = currentDate.getTime() - checkInDate.getTime();

            // toMinutes truncates toward zero. A check-in 5 minutes in the future gives a
            // difference of -300000 ms, which returns -5 and sends scheduleTips into its negative
            // branch.
            minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
        } catch (Exception ex) {
            AppLogger.error(ex.getLocalizedMessage());
        }
        return minutes;
    }


    /**
     * Shows the rest-day layout in place of the list. The empty-workout layout stays hidden here;
     * only onError shows it.
     */
    private void showEmptyState() {
        DialogUtils.hideViews(workoutsScrollView, emptyWorkoutLayout);
        DialogUtils.showViews(restDayLayout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        try {

            // Measured once here. Every adapter built later in displayWorkouts uses this width.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;

            View view = inflater.inflate(R.layout.fragment_workout, container, false);


            smallPicture = view.findViewById(R.id.smallPic);
            upgradePlanLayout = view.findViewById(R.id.upgradePlanLayout);
            upgradeTextLayout = view.findViewById(R.id.upgradeTxtLayout);
            upgradeButton = view.findViewById(R.id.upgradeBtn);
            upgradeInfo = view.findViewById(R.id.upgradeTxtInfo);
            upgradeTitle = view.findViewById(R.id.upgradeTxtTitle);
            upgradeSubtitle = view.findViewById(R.id.upgradeTxtSubtitle);
            upgradeImage = view.findViewById(R.id.upgradeImageView);
            tipLayout = view.findViewById(R.id.tipLay);
            tipDescription = view.findViewById(R.id.tipDescription);
            tipTitle = view.findViewById(R.id.tipTitle);
            tipIcon = view.findViewById(R.id.tipIcon);
            loaderLayout = view.findViewById(R.id.loaderLayout);
            allWorkoutInfo = view.findViewById(R.id.allWOInfoL);
            workoutTimeInfo = view.findViewById(R.id.woTimeInfoL);
            checkInTimeInfo = view.findViewById(R.id.checKinTimeInfoL);
            checkOutButton = view.findViewById(R.id.checkOutBtn);
            viewAllWorkoutsImageButton = view.findViewById(R.id.viewAllWOImgBtn);
            emptyWorkoutTitle = view.findViewById(R.id.emptyWOTitle);
            restBlogTitle = view.findViewById(R.id.restBlogTitle);
            divider2 = view.findViewById(R.id.div2);
            allWorkoutButtonLayout = view.findViewById(R.id.allWOBtnLayout);
            restDescription = view.findViewById(R.id.restDesciption);
            restDayImage = view.findViewById(R.id.restDayImg);
            restTitle = view.findViewById(R.id.rdTitle);
            divider1 = view.findViewById(R.id.div1);
            restUserImage = view.findViewById(R.id.rdUserImage);
            restScreenTitle = view.findViewById(R.id.rdScreenTitle);
            restDayName = view.findViewById(R.id.rdDayName);
            checkOutCard = view.findViewById(R.id.checkOutCard);
            workoutTime = view.findViewById(R.id.txtWorkoutTime);
            levelLayout = view.findViewById(R.id.level1);
            checkInTime = view.findViewById(R.id.txtCheckInTime);
            buttonCard = view.findViewById(R.id.buttonCard);
            restDayLayout = view.findViewById(R.id.restDayLayout);
            emptyWorkoutLayout = view.findViewById(R.id.emptyWOLayout);
            workoutsScrollView = view.findViewById(R.id.workoutsLayout);
            viewAllWorkoutsButton = view.findViewById(R.id.viewAllWOBtn);
            pageIndicatorLayout = view.findViewById(R.id.pageIndicatorLayout);
            mainContainer = view.findViewById(R.id.mainContainer);
            workoutsRecyclerView = view.findViewById(R.id.workoutsRecyclerView);
            bannerImage = view.findViewById(R.id.bgBannerImg);
            emptyWorkoutDetails = view.findViewById(R.id.emptyWODetailsLabel);
            getWorkoutButton = view.findViewById(R.id.btnGetWO);
            btnAllWorkouts = view.findViewById(R.id.btnAllWO);
            emptyWorkoutHeader = view.findViewById(R.id.emptyWOHeader);

            // The promo card stays hidden until data binds it through bindPromoCard.
            DialogUtils.hideViews(upgradePlanLayout);
            List<CustomerWorkoutExercise> loadedWorkoutData = null;
            try {
                // This is an unchecked cast from the Bundle. A missing Bundle or a wrong type
                // leaves the list null, which leads to the full reprocessing path below.
                loadedWorkoutData = (List<CustomerWorkoutExercise>) getArguments().getSerializable("woData");
            } catch (Exception ex) {

            }

            // With no arguments, the first call throws, so bodyPartWiseFlow stays false, checkInId
            // stays "", and the error is logged.
            try {
                bodyPartId = getArguments().getString("bodyPartId");
                isWorkingOut = getArguments().getBoolean("isWorkingOut", false);
                argsLoaded = true;
                bodyPartWiseFlow = getArguments().getBoolean("bodyPartWiseFlow", false);

                checkInId = getArguments().getString("checkInID");


            } catch (Exception x) {
                AppLogger.error(x.getLocalizedMessage());
            }


            // A network load is needed in the body-part flow or when nothing is cached. Otherwise
            // the cached AppApplication.workoutInfo is reused: either it is reprocessed in full, or
            // the "woData" list passed in is shown directly.
            if (bodyPartWiseFlow || AppApplication.workoutInfo == null) {
                loadWorkouts();
            } else {
                if (loadedWorkoutData == null) {
                    // This is a direct method call, not a bus event, so it works before onResume
                    // registers the fragment on EventBus.
                    workOutsReceived(AppApplication.workoutInfo);
                } else {
                    this.workoutItems = loadedWorkoutData;
                    // Reparsed here because this path skips workOutsReceived, and displayWorkouts
                    // starts the timer that reads checkInTime.
                    AppApplication.checkInTime = DialogUtils.parseDate(AppApplication.workoutInfo.getCheckinTime(), "yyyy-MM-dd HH:mm:ss");
                    displayWorkouts();
                }
            }


            // Both buttons open WorkoutDaysActivity, and only after a plan has been cached in
            // AppApplication.workoutInfo. Before that, a tap does nothing.
            viewAllWorkoutsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppApplication.workoutInfo != null) {
                        Intent i = new Intent(getActivity(), WorkoutDaysActivity.class);
                        getActivity().startActivity(i);
                    }
                }
            });
            btnAllWorkouts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppApplication.workoutInfo != null) {
                        Intent i = new Intent(getActivity(), WorkoutDaysActivity.class);
                        getActivity().startActivity(i);
                    }
                }
            });
            // A workout-request flag value of 1 shows the request button and its explanatory
            // label; any other value hides both.
            if (AppApplication.featureFlags.getWorkoutRequestEnabled() == 1) {
                DialogUtils.showViews(getWorkoutButton, emptyWorkoutDetails);
                getWorkoutButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                DialogUtils.hideViews(getWorkoutButton, emptyWorkoutDetails);
            }

            checkOutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm dialog runs the check-out only on "Yes". The flag is set before
                    // the request so a failure is routed correctly in onError. The repository
                    // carries this class's name so onError accepts its ErrorResponse. The dialog
                    // loader shown here is dismissed by onCheckout, onError or onDestroy.
                    DialogUtils.showConfirmDialog(getActivity(), "Checkout and record workout as completed?", "Check Out", "Yes", "No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            checkingOut = true;
                            FitnessCenterRepository repository = new FitnessCenterRepository(getActivity(), WorkoutListingFragment.this.getClass().getName());
                            repository.checkOut();
                            DialogUtils.showDefaultLoader(getActivity());
                        }
                    });
                }
            });

            // Despite its name, this call only assigns bold and regular typefaces.
            setupViewVisibility();

            // Tips are fetched only when already checked in. Scheduling starts when
            // onSuccessEventTips receives them.
            if (AppApplication.checkedIn) {
                WorkoutClient workoutClient = new WorkoutClient(getActivity());
                workoutClient.loadWOTips();
            }


            // The inflated view is returned only if every step above succeeded. Any exception
            // makes the method return null, so the fragment then has no view.
            return view;

        } catch (Exception ex) {
            ex.printStackTrace();
            AppLogger.error(ex.getLocalizedMessage());
        }
        return null;
    }

    private View divider1;


    /**
     * Hands the same adapter back to swapAdapter after clearing the recycled view pool, then
     * restores the layout manager and notifies. This rebinds every row against the current
     * AppApplication state, such as the check-in status. With no adapter set yet, the null adapter
     * throws and the exception is logged.
     */
    private void refreshAdapter() {
        try {
            if (workoutsRecyclerView != null) {
                if (bodyPartWiseFlow) {
                    WorkoutItemAdapter adapter = (WorkoutItemAdapter) workoutsRecyclerView.getAdapter();
                    RecyclerView.LayoutManager lm = workoutsRecyclerView.getLayoutManager();
                    workoutsRecyclerView.getRecycledViewPool().clear();
                    workoutsRecyclerView.swapAdapter(adapter, false);
                    workoutsRecyclerView.setLayoutManager(lm);
                    adapter.notifyDataSetChanged();
                } else {
                    WorkoutListAdapter adapter = (WorkoutListAdapter) workoutsRecyclerView.getAdapter();
                    RecyclerView.LayoutManager lm = workoutsRecyclerView.getLayoutManager();
                    workoutsRecyclerView.getRecycledViewPool().clear();
                    workoutsRecyclerView.swapAdapter(adapter, false);
                    workoutsRecyclerView.setLayoutManager(lm);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception ex) {
            AppLogger.error(ex.getLocalizedMessage());
        }

    }

    private void setupViewVisibility() {
        DialogUtils.applyBoldFont(getActivity(), viewAllWorkoutsButton, checkInTime, workoutTime, checkOutButton, restTitle, restScreenTitle, getWorkoutButton, getWorkoutButton, emptyWorkoutTitle, emptyWorkoutHeader, tipTitle, upgradeTitle, upgradeButton);
        DialogUtils.applyRegularFont(getActivity(), emptyWorkoutDetails, checkInTimeInfo, workoutTimeInfo, allWorkoutInfo, restDayName, restDescription, tipDescription, upgradeInfo, upgradeSubtitle);
    }

    /**
     * Hides only the in-page loader view. The dialog loader from DialogUtils.showDefaultLoader is
     * dismissed separately with DialogUtils.hideLoader(getActivity()).
     */
    private void hideLoader() {
        DialogUtils.hideViews(loaderLayout);

    }

    /**
     * Fails fast with a RuntimeException when the host does not implement the listener interface.
     * The interface has no methods and serves only as this type check.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Passing null removes every pending runnable and message on each handler. This ends both
        // the minute-timer chain and the tip re-check chain, so neither touches views after the
        // fragment leaves its activity.
        refreshHandler.removeCallbacksAndMessages(null);
        tipHandler.removeCallbacksAndMessages(null);
    }

    /**
     * When the fragment is shown again, the check-out timer restarts with an immediate tick.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateCheckOutTimer(true);
        }

    }

    /**
     * Same bus call as in onPause(), plus hiding the dialog loader in case a check-out request is still
     * showing it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        DialogUtils.hideLoader(getActivity());
    }

    /**
     * Ends the session locally: checkedIn false makes the next timer tick hide the check-out card
     * and makes scheduleTips hide the tip card. checkInTime is cleared, and the rows are rebound.
     */
    @Subscribe
    public void onCheckout(SessionFeedback feedback) {

        DialogUtils.hideLoader(getActivity());

        try {
            checkingOut = false;

            AppApplication.checkedIn = false;

            AppApplication.checkInTime = null;
            DialogUtils.hideViews(checkOutCard);
            // Resets the workout log for the next session. The recorded session title and check-in
            // id from the feedback are stored globally for CheckoutActivity and other screens to
            // read.
            AppApplication.workoutLogged = false;
            AppApplication.loggedBodyPartIds = "";
            AppApplication.loggedWorkoutTitle = feedback.getSessionRecorded();

            AppApplication.checkInId = feedback.getCheckedInId();

            refreshAdapter();

            Intent i = new Intent(getActivity(), CheckoutActivity.class);
            i.putExtra("checkInID", feedback.getCheckedInId());
            String rules = "";
            // The lines are joined with newlines and no trailing separator. For example, rules
            // ["Hydrate", "Stretch"] become "Hydrate\nStretch".
            for (String r : feedback.getRules()) {
                rules = rules + (rules != "" ? "\n" : "") + r;
            }
            String tips = "";

            for (String r : feedback.getTips()) {
                tips = tips + (tips != "" ? "\n" : "") + r;
            }

            // The rules and tips extras are added only when their lists are non-empty, so
            // CheckoutActivity receives no key at all for an empty list.
            if (feedback.getRules().size() > 0)
                i.putExtra("rules", rules);
            if (feedback.getTips().size() > 0)
                i.putExtra("tips", tips);

            getActivity().startActivity(i);
        } catch (Exception ex) {
            AppLogger.error(ex.getLocalizedMessage());
        }

    }

    @Subscribe
    public void onError(ErrorResponse er) {

        // Only errors tagged with this class's name are handled. That covers the workout load and
        // the check-out request; the tip load's WorkoutClient is built without a name.
        if (er.getClassName().equals(getClass().getName())) {
            // Outside check-out, a failed load shows the empty-workout layout and hides the
            // in-page loader. During check-out, it dismisses the dialog loader, clears the flag so
            // later errors return to the first branch, and shows a snackbar.
            if (!checkingOut) {
                DialogUtils.showViews(emptyWorkoutLayout);
                hideLoader();
            } else {
                DialogUtils.hideLoader(getActivity());
                checkingOut = false;
                DialogUtils.showSnackbar(mainContainer, "Failed to connect with server!", Snackbar.LENGTH_LONG);
            }
        }
    }

    @Subscribe
    public void onSuccessEvent(ApiResponse apiResponse) {
    }

    /**
     * The list is replaced with a new copy before scheduling. If a re-check is already pending,
     * tipScheduled makes this call do nothing, so the new tips appear only when that re-check
     * runs.
     */
    @Subscribe
    public void onSuccessEventTips(TipsResponse tipsResponse) {
        if (tipsResponse.getTips() != null) {
            AppApplication.workoutTips = new ArrayList<>();
            AppApplication.workoutTips.addAll(tipsResponse.getTips());
            scheduleTips(getElapsedMinutes());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before scheduleTips so that a tip raised during resume appears only as a card, with
        // no notification. Bus registration follows, so events posted while the fragment was
        // paused have not reached it.
        isResumed = true;
        scheduleTips(getElapsedMinutes());
        AppLogger.debug("On Resume called");
        EventBus.getDefault().register(this);

        // Starts an immediate timer tick, then rebinds the rows so they reflect any state changed
        // while the fragment was paused.
        updateCheckOutTimer(true);
        refreshAdapter();

    }

    @Override
    public void onPause() {
        super.onPause();
        // From here on, tip runnables fired by tipHandler also post a system notification. Bus
        // events posted from now until onResume do not reach this fragment.
        isResumed = false;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void workOutsReceived(CustomerWorkoutInfo woInfo) {
        try {

            hideLoader();

            // The plan is cached globally. The next onCreateView on any instance reuses this cache
            // outside the body-part flow instead of loading from the network.
            AppApplication.workoutInfo = woInfo;

            this.workoutDays = woInfo.getWorkoutData();
            this.bodyPartNames = woInfo.getWorkoutNames();

            // checkInTime must be set before showTodaysWorkouts. That call leads to
            // displayWorkouts, then updateCheckOutTimer and getElapsedMinutes, all of which read
            // it.
            AppApplication.checkInTime = DialogUtils.parseDate(woInfo.getCheckinTime(), "yyyy-MM-dd HH:mm:ss");

            showTodaysWorkouts();
        } catch (Exception ex) {
            AppLogger.error(ex.getLocalizedMessage());
        }
    }

    @Subscribe
    public void workOutsReceived(List<CustomerWorkoutExercise> workoutItems) {

        try {

            // An empty list returns without changing the screen, so the loader shown by
            // loadWorkouts stays visible.
            if (workoutItems.size() > 0) {

                CustomerWorkoutExercise woe = workoutItems.get(0);
                this.workoutItems = workoutItems;

                try {
                    displayWorkouts();
                } catch (Exception ex) {
                    AppLogger.error(ex.getLocalizedMessage());
                }
            } else {
                return;
            }
        } catch (Exception ex) {
            try {
                AppLogger.error(ex.getLocalizedMessage());
            } catch (Exception e) {
                AppLogger.error(e.getLocalizedMessage());
            }
        }
    }

    @Subscribe
    public void workOutsReceivedBodyPartWise(WorkoutPlanUpgrade woe) {
        try {
            List<CustomerWorkoutExercise> itemsWO = woe.getWorkouts();
            try {
                // A null list throws inside this inner try and returns after logging. An empty
                // list also returns early, and in both cases the in-page loader stays visible.
                if (itemsWO.size() > 0) {

                    CustomerWorkoutExercise exercise = itemsWO.get(0);
                } else {
                    return;
                }
            } catch (Exception ex) {
                AppLogger.error(ex.getLocalizedMessage());
                return;
            }

            this.workoutItems = itemsWO;


            // The upgrade plan is bound first, but displayWorkouts then calls updateUpgradeCard.
            // That call rebinds the card from AppApplication.workoutInfo's promo, or hides it when
            // that info or its promo is null.
            if (woe.getUpgradePlan() != null) {
                bindPromoCard(woe.getUpgradePlan());
            }


            displayWorkouts();
        } catch (Exception ex) {
            AppLogger.error(ex.getLocalizedMessage());
        }
    }

    private void showNotification(String title, String message) {

        NotificationManager notificationManager;

        // Channels exist only on API 26 and later. Creating the "General" channel again with the
        // same id keeps the existing channel and only updates its name and description. The
        // builder below uses the same id on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "General";// The id of the channel.
            CharSequence name = "General";// The user-visible name of the channel.
            String Description = "Everyday Fitness Notifications";// The user-visible description of the channel.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(Description);

            notificationManager = getActivity().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }

        Bitmap icon = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ic_launcher);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getActivity(), "General")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(icon)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        // Tapping the notification opens the home activity and removes the notification because of
        // auto-cancel. FLAG_UPDATE_CURRENT with request code 0 reuses the same PendingIntent each
        // time.
        Intent notificationIntent = new Intent(getActivity(), AppHomePageActitvity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(getActivity(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);

        mBuilder.setAutoCancel(true);

        // The fixed id 888 means each new tip replaces the previous tip notification instead of
        // stacking.
        NotificationManagerCompat.from(getActivity()).notify(888, mBuilder.build());
    }

    private void setTipVisible(boolean visible) {
        if (visible) {
            DialogUtils.showViews(tipLayout);
        } else {
            DialogUtils.hideViews(tipLayout);
        }

    }

    /**
     * The card is made visible before its text is set. The title passed in is always "Tip", while
     * the description comes from AppApplication.workoutTips.
     */
    private void showTip(String title, String description) {
        setTipVisible(true);
        tipTitle.setText(title);
        tipDescription.setText(description);

    }


    public interface OnFragmentInteractionListener {
    }
}

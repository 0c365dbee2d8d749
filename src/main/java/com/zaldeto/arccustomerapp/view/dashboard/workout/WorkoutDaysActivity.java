/*
 * Shows the seven weekdays as a list, marks each one as a rest day or a named workout, and opens
 * the exercises for a workout day. onCreate wires the views and calls fetchWorkouts, which asks
 * WorkoutClient for the plan and shows a loader. The answer arrives over EventBus as a
 * CustomerWorkoutInfo in workOutsReceived, which stores it in AppApplication.workoutInfo and calls
 * populateDays to build the adapter. The adapter's click handler reads that same shared
 * workoutInfo, so clicks depend on populateDays having run after it was set. Events reach this
 * screen only between onStart and onStop.
 */
package com.zaldeto.arccustomerapp.view.dashboard.workout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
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

import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.workout.CustomerWorkoutExercise;
import com.zaldeto.arccustomerapp.workout.CustomerWorkoutInfo;
import com.zaldeto.arccustomerapp.workout.SelectableItem;
import com.zaldeto.arccustomerapp.workout.WorkoutDay;
import com.zaldeto.arccustomerapp.viewModel.workout.client.WorkoutClient;
import com.yourdeadlift.fyngym.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkoutDaysActivity extends AppCompatActivity {

    /**
     * One entry per weekday, Monday first. A selected flag of true means a rest day; false means
     * the plan has a workout that day, and the item's label holds the workout name.
     */
    private List<SelectableItem> weekDays;
    private RelativeLayout mainContainer;
    private RecyclerView recyclerView;
    private ImageButton backButton;
    private LinearLayout navBar;
    private TextView navBarTitle;

    /**
     * The class name passed here is the same string that onErrorEvent compares
     * ErrorResponse.getClassName() against.
     */
    private void fetchWorkouts() {
        WorkoutClient workoutClient = new WorkoutClient(this, getClass().getName());
        workoutClient.loadWorkoutList();
        DialogUtils.showDefaultLoader(this);
    }

    /**
     * Rebuilds the list from scratch on each call, so each new CustomerWorkoutInfo replaces
     * earlier labels instead of adding to them.
     */
    private void populateDays() {
        try {
            weekDays = new ArrayList<>();
            // Every day starts as a rest day (selected true) with an empty label, and only the
            // plan loop below changes that.
            weekDays.add(new SelectableItem("Monday", "", true));
            weekDays.add(new SelectableItem("Tuesday", "", true));
            weekDays.add(new SelectableItem("Wednesday", "", true));
            weekDays.add(new SelectableItem("Thursday", "", true));
            weekDays.add(new SelectableItem("Friday", "", true));
            weekDays.add(new SelectableItem("Saturday", "", true));
            weekDays.add(new SelectableItem("Sunday", "", true));

            // Days and names are parallel lists matched by index. If workoutInfo or its day list is
            // null, the outer catch logs it and the list is never shown.
            List<String> planDays = AppApplication.workoutInfo.getWorkoutDays();

            List<String> names = AppApplication.workoutInfo.getWorkoutNames();
            AppApplication.workoutInfo.getWorkoutData();

            // Days present in the plan get their workout name; all others stay rest days.
            for (int i = 0; i < planDays.size(); i++) {
                SelectableItem item = new SelectableItem(planDays.get(i), "", true);
                // contains and indexOf use SelectableItem.equals, so a plan day changes a row only
                // when that equality treats it as one of the seven entries; other plan days are
                // skipped. Example: planDays [Monday, Wednesday] with names [Push, Pull] gives
                // Monday the label Push and Wednesday the label Pull, and leaves the other five as
                // rest days.
                if (weekDays.contains(item)) {
                    int index = weekDays.indexOf(item);
                    // If names is shorter than planDays, get throws after the day is already
                    // unselected, which leaves a workout day with an empty label; the inner catch
                    // lets the loop go on with the remaining days.
                    try {
                        weekDays.get(index).setSelected(false);
                        weekDays.get(index).setLabel(names.get(i));
                    } catch (Exception e) {
                        AppLogger.error(e.getLocalizedMessage());
                    }
                }
            }
            WorkoutDayAdapter dayAdapter = new WorkoutDayAdapter(weekDays, this);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(AppApplication.getAppContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(dayAdapter);
            dayAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_workouts);
        navBarTitle = (TextView) findViewById(R.id.navBarTitle);

        mainContainer = (RelativeLayout) findViewById(R.id.mainContainer);
        recyclerView = (RecyclerView) findViewById(R.id.workoutDayRecyler);
        navBar = (LinearLayout) findViewById(R.id.navBarLayout);
        backButton = (ImageButton) findViewById(R.id.backBtn);

        DialogUtils.applyBoldFont(this, navBarTitle);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        fetchWorkouts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The loader is hidden only when the error names this activity, so errors for other screens
     * are ignored, and the list stays empty after a failed load.
     */
    @Subscribe
    public void onErrorEvent(ErrorResponse errorResponse) {
        if (errorResponse.getClassName().equals(getClass().getName()))
            DialogUtils.hideLoader(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means a response posted while the
        // screen is stopped is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs for any CustomerWorkoutInfo posted while this screen is started, not only the reply to
     * its own request, and each one rebuilds the list.
     */
    @Subscribe
    public void workOutsReceived(CustomerWorkoutInfo workoutInfo) {
        try {
            DialogUtils.hideLoader(this);
            AppApplication.workoutInfo = workoutInfo;
            populateDays();
        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
    }


    /**
     * Holds the same weekDays list the activity built. workoutItems keeps only the exercises of
     * the day that was opened most recently.
     */
    private class WorkoutDayAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<SelectableItem> days;
        private List<CustomerWorkoutExercise> workoutItems;

        public WorkoutDayAdapter(List<SelectableItem> items, Context context) {
            this.days = items;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return days.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createDayViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindDayViewHolder((DayViewHolder) holder, position);
        }

        public void bindDayViewHolder(final DayViewHolder dayViewHolder, int i) {
            try {
                SelectableItem item = days.get(i);
                // Numbering follows list position, not the plan: position 0 holding Monday reads
                // "Day 1 - Monday".
                dayViewHolder.workoutDayNameLabel.setText("Day " + (i + 1) + " - " + item.getKey());
                // Both branches set both visibilities because a recycled holder keeps whatever the
                // previous row left. Rest days show the rest label, and workout days show the
                // workout name.
                if (item.isSelected()) {
                    dayViewHolder.restDayLabel.setVisibility(View.VISIBLE);
                    dayViewHolder.workoutName.setVisibility(View.GONE);
                } else {
                    dayViewHolder.restDayLabel.setVisibility(View.GONE);
                    dayViewHolder.workoutName.setVisibility(View.VISIBLE);
                    dayViewHolder.workoutName.setText(item.getLabel());
                }
                // The listener reads the position back from this tag when clicked, and rebinding a
                // recycled holder overwrites the tag with its new row.
                dayViewHolder.dayCard.setTag(i);
                dayViewHolder.dayCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = (Integer) view.getTag();
                        SelectableItem item = WorkoutDayAdapter.this.days.get(position);
                        List<WorkoutDay> workoutData = AppApplication.workoutInfo.getWorkoutData();
                        // Clicking a rest day does nothing, and so does a click when the plan has
                        // no workout data list.
                        if (workoutData != null && !item.isSelected()) {
                            for (int i = 0; i < workoutData.size(); i++) {
                                final WorkoutDay workoutInfo = workoutData.get(i);
                                // Day names are compared in lower case, so "MONDAY" in the plan
                                // data matches the Monday row.
                                if (workoutInfo.getDayOfWeek().toLowerCase().equals(item.getKey().toLowerCase())) {
                                    workoutItems = workoutInfo.getWorkoutData();
                                    Intent intent = new Intent(WorkoutDayAdapter.this.context, WorkoutListingActivity.class);
                                    intent.putExtra("title", item.getLabel());
                                    Bundle bundle = new Bundle();
                                    // The exercise list goes into a nested Bundle under "woData",
                                    // and the row's workout name goes under "title".
                                    // WorkoutListingActivity reads both keys back.
                                    bundle.putSerializable("woData", (Serializable) workoutItems);
                                    intent.putExtra("bundle", bundle);
                                    WorkoutDayAdapter.this.context.startActivity(intent);
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {
                AppLogger.error(e.getLocalizedMessage());
            }
        }

        public DayViewHolder createDayViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_day_list_item, parent, false);
            return new DayViewHolder(view);
        }

        public class DayViewHolder extends RecyclerView.ViewHolder {
            /**
             * Field initializers run after super(view) has stored itemView, so these lookups find
             * the views inside the inflated row.
             */
            private TextView workoutName = (TextView) this.itemView.findViewById(R.id.workoutName);
            private TextView restDayLabel = (TextView) this.itemView.findViewById(R.id.restDayLabel);
            private TextView workoutDayNameLabel = (TextView) this.itemView.findViewById(R.id.workoutDayNameLabel);
            private ImageView disclosureIndicator = (ImageView) this.itemView.findViewById(R.id.disclosureIndicator);
            private RelativeLayout dayCard = (RelativeLayout) this.itemView.findViewById(R.id.dayCard);

            public DayViewHolder(View view) {
                super(view);
                DialogUtils.applyRegularFont(WorkoutDayAdapter.this.context, workoutDayNameLabel, restDayLabel);
                DialogUtils.applyBoldFont(WorkoutDayAdapter.this.context, workoutName);
            }

        }
    }
}

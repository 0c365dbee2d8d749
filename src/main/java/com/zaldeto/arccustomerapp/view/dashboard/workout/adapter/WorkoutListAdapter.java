/*
 * Renders each CustomerWorkoutExercise as a card in a RecyclerView. onCreateViewHolder inflates
 * one layout into a WorkoutViewHolder, and onBindViewHolder hands off to bindWorkout. bindWorkout
 * sizes the card from the width given to the constructor, fills the text fields, picks a GIF or a
 * still image, and wires two click handlers. Tapping the card opens WorkoutDetailsActivity. The
 * log button is visible only while checked in and opens LogWOActivity. Both handlers read the row
 * index from the view's tag at click time and then look up the item in the shared list.
 */
package com.zaldeto.arccustomerapp.view.dashboard.workout.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.workout.CustomerWorkoutExercise;
import com.zaldeto.arccustomerapp.view.dashboard.workout.WorkoutDetailsActivity;
import com.zaldeto.arccustomerapp.view.dashboard.workout.log.LogWOActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.yourdeadlift.fyngym.R;

import java.util.List;

public class WorkoutListAdapter extends RecyclerView.Adapter {
    /**
     * The constructor keeps this reference without copying it, and every bind and click reads it
     * directly, so a change to the list appears only after the affected rows are bound again.
     */
    private List<CustomerWorkoutExercise> workouts;
    private Context context;
    /**
     * Base width that bindWorkout scales down for every card; it is fixed for the adapter's
     * lifetime.
     */
    int width;

    public WorkoutListAdapter(List<CustomerWorkoutExercise> workouts, Context context
            , int width) {
        this.workouts = workouts;
        this.context = context;
        this.width = width;
    }

    @Override
    public int getItemCount() {
        return workouts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder is the only source of holders and this adapter
        // has a single view type.
        WorkoutViewHolder myHolder = (WorkoutViewHolder) holder;
        bindWorkout(myHolder, position);
    }

    public void bindWorkout(WorkoutViewHolder holder, int position) {
        // If any step throws, the error is logged and the row keeps whatever a recycled holder
        // last showed for the fields not yet set.
        try {
            // The log button appears only while AppApplication.checkedIn is true.
            if (AppApplication.checkedIn) {
                DialogUtils.showViews(holder.goToLogButton);
            } else {
                DialogUtils.hideViews(holder.goToLogButton);
            }
            // A recycled holder may still show the previous row's image, so the image and both
            // dividers are hidden first and shown again below only when this exercise has a GIF or
            // image string.
            DialogUtils.hideViews(holder.workoutImage, holder.divider, holder.divider2);
            CustomerWorkoutExercise customerWO = workouts.get(position);
            // Each card takes about 90% of the given width
            int transformedWidth = width - ((width / 100) * 10);
            // Integer division truncates, so a width of 1080 gives 1080 / 100 = 10, then 10 * 10 =
            // 100, and the card is 980 wide; a width of 1050 also gives 100, so that card is 950,
            // slightly more than 90%.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(transformedWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, so this 16 is not scaled for screen density.
            layoutParams.setMargins(16, 16, 16, 16);
            holder.cardView.setLayoutParams(layoutParams);
            holder.titleValue.setText(customerWO.getExercise());
            holder.typeValue.setText(customerWO.getExerciseType());
            holder.setsValue.setText(customerWO.getSets());
            holder.repsValue.setText(customerWO.getReps());
            holder.muscleValue.setText(customerWO.getExerciseBodyPart());
            holder.timeValue.setText(customerWO.getTime());
            // The position stored at bind time is what the click handler uses later; a list change
            // without a rebind makes the tag point at whatever item then sits at that index.
            holder.cardView.setTag(position);
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    Intent intent = new Intent(context, WorkoutDetailsActivity.class);
                    intent.putExtra("excerciseId", workouts.get(pos).getExerciseId());
                    intent.putExtra("woList", true);
                    context.startActivity(intent);
                }
            });
            // A GIF takes precedence over a still image. If both are empty strings, no image load
            // is started and the image stays hidden.
            if (!customerWO.getExerciseGif().equals("")) {
                DialogUtils.showViews(holder.workoutImage, holder.divider, holder.divider2);
                DialogUtils.loadImageWithPlaceholder(context, holder.workoutImage, customerWO.getExerciseGif(), false);
            } else if (!customerWO.getExerciseImage().equals("")) {
                DialogUtils.showViews(holder.workoutImage, holder.divider, holder.divider2);
                DialogUtils.loadImage(context, holder.workoutImage, customerWO.getExerciseImage(), false);
            }
            // The tag and listener are set even while the button is hidden, so showing it later
            // needs no rebind.
            holder.goToLogButton.setTag(position);
            holder.goToLogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    Intent intent = new Intent(context, LogWOActivity.class);
                    // These extra keys, including the spelling of "excerciseId", must match the
                    // names LogWOActivity.onCreate reads back with getStringExtra.
                    intent.putExtra("excerciseId", workouts.get(pos).getExerciseId());
                    intent.putExtra("title", workouts.get(pos).getExercise());
                    context.startActivity(intent);
                }
            });
        } catch (Exception ex) {
            // Only the localized message is logged, which can be null for some exceptions.
            AppLogger.error(ex.getLocalizedMessage());
        }
    }

    /**
     * attachToRoot is false because the RecyclerView adds the row itself; viewType is ignored
     * since only one layout exists.
     */
    public WorkoutViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_list_item, parent, false);
        return new WorkoutViewHolder(myView);
    }

    /**
     * This is an inner, non-static class so its constructor can use the adapter's context to apply
     * fonts.
     */
    public class WorkoutViewHolder extends RecyclerView.ViewHolder {
        private TextView  timeValue, repsValue, setsValue, typeValue,
                muscleValue, titleValue,viewWOButton;
        private TextView timeLabel, repsLabel, setsLabel, musclesLabel,goToLogButton;
        private LinearLayout timeLayout, repsLayout, setsLayout, muscleLayout,topRow;
        private CardView cardView;
        private View divider, divider2;
        private ImageView workoutImage;
        private ShimmerFrameLayout shimmerContainer;

        public WorkoutViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            timeLayout = (LinearLayout) itemView.findViewById(R.id.timeLayout);
            timeValue = (TextView) itemView.findViewById(R.id.workoutTime);
            timeLabel = (TextView) itemView.findViewById(R.id.timeLabel);
            repsLayout = (LinearLayout) itemView.findViewById(R.id.repsLayout);
            repsValue = (TextView) itemView.findViewById(R.id.workoutreps);
            repsLabel = (TextView) itemView.findViewById(R.id.repsLabel);
            setsLayout = (LinearLayout) itemView.findViewById(R.id.setsLayout);
            setsValue = (TextView) itemView.findViewById(R.id.workoutSets);
            setsLabel = (TextView) itemView.findViewById(R.id.setsLabel);
            divider = (View) itemView.findViewById(R.id.divider);
            divider2 = (View) itemView.findViewById(R.id.divider2);
            topRow=(LinearLayout)itemView.findViewById(R.id.row1);
            muscleLayout = (LinearLayout) itemView.findViewById(R.id.muscleLayout);
            muscleValue = (TextView) itemView.findViewById(R.id.workoutMuscle);
            musclesLabel = (TextView) itemView.findViewById(R.id.musclesLabel);
            viewWOButton=(TextView)itemView.findViewById(R.id.viewWOBtn);
            typeValue=(TextView)itemView.findViewById(R.id.workoutType);
            titleValue=(TextView) itemView.findViewById(R.id.workoutTitle);
            workoutImage=(ImageView)itemView.findViewById(R.id.woImg);
            shimmerContainer=(ShimmerFrameLayout)itemView.findViewById(R.id.shimmer_view_container);
            goToLogButton=(TextView)itemView.findViewById(R.id.goToLog);
            // Fonts are set once per holder at creation rather than on every bind, because holders
            // are reused across rows.
            DialogUtils.applyBoldFont(context, titleValue,viewWOButton);
            DialogUtils.applyRegularFont(context, typeValue,musclesLabel, muscleValue, setsLabel, setsValue, repsValue, repsLabel, timeLabel, timeValue, goToLogButton);
        }
    }
}

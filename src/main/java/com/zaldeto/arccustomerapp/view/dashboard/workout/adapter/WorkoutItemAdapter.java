/*
 * Shows the customer's workout exercises as cards with a title, type, body part and optional
 * image, and opens screens for them on tap. Tapping the card opens WorkoutDetailsActivity. Tapping
 * the log label opens LogWOActivity, and that label's visibility follows the global
 * AppApplication.checkedIn flag, read at bind time. Both handlers take the row position from a
 * view tag and look up the exercise in the list the adapter was built with.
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

public class WorkoutItemAdapter extends RecyclerView.Adapter {
    private List<CustomerWorkoutExercise> workouts;
    private Context context;
    /**
     * Available width in pixels; 0 means the cards keep their layout width.
     */
    int width;

    public WorkoutItemAdapter(List<CustomerWorkoutExercise> workouts, Context context, int width) {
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
        return createWorkoutHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindWorkout((WorkoutItemViewHolder) holder, position);
    }


    public class WorkoutItemViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private TextView muscleLabel;
        private TextView typeLabel;
        private TextView goToLogLabel;
        private TextView titleLabel;
        private ImageView imageView;
        private ShimmerFrameLayout shimmerContainer;

        public WorkoutItemViewHolder(View itemView) {
            super(itemView);
            this.cardView = (CardView) itemView.findViewById(R.id.cardView);
            this.muscleLabel = (TextView) itemView.findViewById(R.id.workoutMuscle);
            this.typeLabel = (TextView) itemView.findViewById(R.id.workoutType);
            this.titleLabel = (TextView) itemView.findViewById(R.id.workoutTitle);
            this.shimmerContainer = (ShimmerFrameLayout) itemView.findViewById(R.id.shimmer_view_container);
            this.imageView = (ImageView) itemView.findViewById(R.id.woImg);
            this.goToLogLabel = (TextView) itemView.findViewById(R.id.goToLog);

            DialogUtils.applyBoldFont(context, titleLabel);
            DialogUtils.applyRegularFont(context, typeLabel, muscleLabel, goToLogLabel);
        }
    }


    /**
     * Each bind resets state a recycled row might carry: the log label's visibility, the image
     * (hidden first) and the card size. Any exception is logged, leaving the rest of the row
     * unbound.
     */
    public void bindWorkout(final WorkoutItemViewHolder holder, int position) {
        try {
            // The log shortcut is shown only while AppApplication.checkedIn is true.
            if (AppApplication.checkedIn) {
                DialogUtils.showViews(holder.goToLogLabel);
            } else {
                DialogUtils.hideViews(holder.goToLogLabel);
            }
            DialogUtils.hideViews(holder.imageView);
            final CustomerWorkoutExercise currentWorkout = workouts.get(position);
            // The card width is reduced by twenty percent using integer division: 1080 gives 1080
            // - 10*20 = 880, and widths under 100 are not reduced. It is applied only when width
            // is non-zero, and the margins are raw pixels.
            int editedWidth = width - ((width / 100) * 20);
            if (width != 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        editedWidth, ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(16, 16, 16, 16);
                holder.cardView.setLayoutParams(params);
            }


            holder.titleLabel.setText(currentWorkout.getExercise());
            holder.typeLabel.setText(currentWorkout.getExerciseType());
            holder.muscleLabel.setText(currentWorkout.getExerciseBodyPart());
            holder.cardView.setTag(position);
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    Intent intent = new Intent(context, WorkoutDetailsActivity.class);
                    // Passes the exercise id under the key spelled "excerciseId" plus woList true;
                    // the receiving screen has to read the same key names.
                    intent.putExtra("excerciseId", workouts.get(position).getExerciseId());
                    intent.putExtra("woList", true);
                    context.startActivity(intent);

                }
            });

            // A GIF is preferred and loaded with a placeholder; a still image is the fallback.
            // When both are empty, the image stays hidden from the reset above. Both getters must
            // be non-null, because equals is called on them.
            if (!currentWorkout.getExerciseGif().equals("")) {
                DialogUtils.showViews(holder.imageView);
                DialogUtils.loadImageWithPlaceholder(context, holder.imageView, currentWorkout.getExerciseGif(), false);
            } else if (!currentWorkout.getExerciseImage().equals("")) {
                DialogUtils.showViews(holder.imageView);
                DialogUtils.loadImage(context, holder.imageView, currentWorkout.getExerciseImage(), false);
            }

            // The log screen gets the exercise id, and the exercise name as its title.
            holder.goToLogLabel.setTag(position);
            holder.goToLogLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    Intent intent = new Intent(context, LogWOActivity.class);
                    intent.putExtra("excerciseId", workouts.get(position).getExerciseId());
                    intent.putExtra("title", workouts.get(position).getExercise());
                    context.startActivity(intent);
                }
            });


        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    public WorkoutItemViewHolder createWorkoutHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.workout_list_item_nonpersonalized, parent, false);
        return new WorkoutItemViewHolder(view);
    }
}

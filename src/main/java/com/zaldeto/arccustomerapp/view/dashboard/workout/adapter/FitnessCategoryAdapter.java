/*
 * Shows workout categories as image cards and handles a tap in one of two ways, chosen by the
 * constructor that built the adapter. With a CategoryClickListener, the tap is passed back as a
 * title and an id. Without one, the adapter starts an activity itself, choosing it from the
 * category's isWorkout flag and passing along the stored check-in id. Cards can be given a fixed
 * pixel width derived from the width argument.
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

import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.catalog.model.WorkoutCategory;
import com.zaldeto.arccustomerapp.view.dashboard.workout.OtherFitnessDetailsActivity;
import com.zaldeto.arccustomerapp.view.dashboard.workout.WorkoutActivity;
import com.yourdeadlift.fyngym.R;

import java.util.List;

public class FitnessCategoryAdapter extends RecyclerView.Adapter {
    List<WorkoutCategory> categories;
    Context context;
    int width;
    boolean fixedWidth;
    String checkInId;
    CategoryClickListener listener = null;

    /**
     * Callback mode: the check-in id is blank and every tap goes to the listener.
     */
    public FitnessCategoryAdapter(List<WorkoutCategory> categories, Context context, boolean fixedWidth, int width,CategoryClickListener listener) {
        this.categories = categories;
        this.context = context;
        this.width = width;
        this.fixedWidth = fixedWidth;
        this.checkInId = "";
        this.listener = listener;
    }

    /**
     * Navigation mode: the listener stays null, so taps open activities and checkInId is forwarded
     * to OtherFitnessDetailsActivity.
     */
    public FitnessCategoryAdapter(List<WorkoutCategory> categories, Context context, boolean fixedWidth, int width,String checkInId) {
        this.categories = categories;
        this.context = context;
        this.width = width;
        this.fixedWidth = fixedWidth;
        this.checkInId = checkInId;
        this.listener = null;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((CategoryViewHolder) holder, position);
    }


    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private CardView container;
        private TextView titleLabel;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.image);
            this.container = (CardView) itemView.findViewById(R.id.container);
            this.titleLabel = (TextView) itemView.findViewById(R.id.title);
            DialogUtils.applyBoldFont(context, titleLabel);
        }
    }


    public void bindCategory(final CategoryViewHolder holder, int position) {
        try {
            // The fixed width applies only when requested and when there is more than one
            // category, so a single card keeps its layout size. The width is reduced by ten
            // percent using integer division: 1080 gives 1080 - 10*10 = 980, and any width under
            // 100 is left unchanged. The margins are raw pixels.
            if (fixedWidth) {
                if (categories.size() > 1) {
                    int editedWidth = width - ((width / 100) * 10);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            editedWidth, ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    params.setMargins(16, 30, 8, 8);
                    holder.container.setLayoutParams(params);
                }
            }
            DialogUtils.loadImage(context, holder.imageView, categories.get(position).getImage(), false);
            holder.titleLabel.setText(categories.get(position).getTitle());
            // The click handler reads the position back from this tag.
            holder.container.setTag(position);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    // An isWorkout value of "0" opens the details screen with the id, title, image
                    // and check-in id. Any other value opens WorkoutActivity with no extras.
                    // getIsWorkout must not return null.
                    if(listener == null) {
                        Intent intent = null;
                        if (categories.get(position).getIsWorkout().equals("0")) {
                            intent = new Intent(context, OtherFitnessDetailsActivity.class);
                            intent.putExtra("categoryId", categories.get(position).getId());
                            intent.putExtra("name", categories.get(position).getTitle());
                            intent.putExtra("image", categories.get(position).getImage());
                            intent.putExtra("checkInID", checkInId);
                        } else {
                            intent = new Intent(context, WorkoutActivity.class);
                        }

                        context.startActivity(intent);
                    } else {
                        listener.onCategoryClick(categories.get(position).getTitle(),categories.get(position).getId());
                    }
                }
            });


        } catch (Exception e) {
            // A bind failure, such as a null category field, is logged, and the row keeps whatever
            // it showed before.
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    public CategoryViewHolder createCategoryHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.other_fitness_category_list_item, parent, false);
        return new CategoryViewHolder(view);
    }

    /**
     * Lets a screen handle category taps itself instead of the adapter navigating.
     */
    public interface CategoryClickListener {
        void onCategoryClick(String title,String categoryId);
    }
}

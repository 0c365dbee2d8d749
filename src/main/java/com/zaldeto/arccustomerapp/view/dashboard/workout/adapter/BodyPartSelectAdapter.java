/*
 * Lists body parts as selectable cards, each with a check indicator and the current male and
 * female check-in counts, and reports the selection to a listener after each tap. The selection
 * lives in two parallel lists, selectedIds and selectedNames, which stay in the same order because
 * the click handler adds to and removes from both together. Binding reads selectedIds to draw each
 * indicator, so the checked state survives row recycling. The listener receives both lists joined
 * with commas.
 */
package com.zaldeto.arccustomerapp.view.dashboard.workout.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.workout.BodyPartSummary;
import com.yourdeadlift.fyngym.R;

import java.util.ArrayList;
import java.util.List;

public class BodyPartSelectAdapter extends RecyclerView.Adapter {
    private List<BodyPartSummary> bodyParts;
    private BodyPartSelectListener listener;
    private Context context;
    /**
     * Ids of the selected body parts in tap order. selectedNames holds the matching names at the
     * same indices.
     */
    private List<String> selectedIds = new ArrayList<>();
    private List<String> selectedNames = new ArrayList<>();

    public BodyPartSelectAdapter(List<BodyPartSummary> bodyParts, Context context, BodyPartSelectListener listener) {
        this.bodyParts = bodyParts;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return bodyParts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBodyPartHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBodyPart((BodyPartViewHolder) holder, position);
    }


    public class BodyPartViewHolder extends RecyclerView.ViewHolder {
        private TextView dayNameLabel;
        private TextView malePercentLabel;
        private TextView femalePercentLabel;
        private TextView nameLabel;
        TextView totalInfoLabel;
        private ImageView maleIcon;
        private ImageView disclosureIndicator;
        private ImageView femaleIcon;
        private RelativeLayout dayCard;
        private RelativeLayout trafficLayout;

        public BodyPartViewHolder(View itemView) {
            super(itemView);
            this.dayCard = (RelativeLayout) itemView.findViewById(R.id.dayCard);
            this.dayNameLabel = (TextView) itemView.findViewById(R.id.workoutDayNameLabel);
            disclosureIndicator = (ImageView) itemView.findViewById(R.id.disclosureIndicator);
            trafficLayout = (RelativeLayout) itemView.findViewById(R.id.currentTrafficLayout);
            this.femalePercentLabel = (TextView) itemView.findViewById(R.id.femalePercent);
            femaleIcon = (ImageView) itemView.findViewById(R.id.femaleIcon);
            this.malePercentLabel = (TextView) itemView.findViewById(R.id.malePercent);
            maleIcon = (ImageView) itemView.findViewById(R.id.maleIcon);
            totalInfoLabel = (TextView) itemView.findViewById(R.id.totalInfo);

            DialogUtils.applyRegularFont(context, dayNameLabel, nameLabel, malePercentLabel, femalePercentLabel, totalInfoLabel);
        }
    }


    /**
     * Fills a row and attaches its toggle. Any exception, including a non-numeric check-in count,
     * is logged and stops the bind at that point.
     */
    public void bindBodyPart(final BodyPartViewHolder holder, int position) {
        try {
            final BodyPartSummary currentDay = bodyParts.get(position);
            holder.dayNameLabel.setText(currentDay.getBodyPartName());
            // The click handler reads the row's position back from this tag.
            holder.dayCard.setTag(position);
            if (selectedIds.contains(currentDay.getBodyPartId())) {
                holder.disclosureIndicator.setImageResource(R.drawable.checkin_success);
                ImageViewCompat.setImageTintList(holder.disclosureIndicator, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary)));
            } else {
                holder.disclosureIndicator.setImageResource(R.drawable.circle_outline);
                ImageViewCompat.setImageTintList(holder.disclosureIndicator, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.lightBgGray)));
            }
            holder.dayCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap toggles membership: a selected id is removed along with its name, and
                    // an unselected one has both appended. For example, tapping ids 3, then 7,
                    // then 3 leaves selectedIds as [7].
                    int position = (int) v.getTag();
                    BodyPartSummary currentDay = bodyParts.get(position);
                    // The indicator is looked up under the tapped card and null-checked, while the
                    // tint goes to the holder's own indicator.
                    ImageView indicator = (ImageView) v.findViewById(R.id.disclosureIndicator);
                    if (selectedIds.contains(currentDay.getBodyPartId())) {
                        selectedIds.remove(selectedIds.indexOf(currentDay.getBodyPartId()));
                        selectedNames.remove(selectedNames.indexOf(currentDay.getBodyPartName()));
                        if (indicator != null) {
                            indicator.setImageResource(R.drawable.circle_outline);
                        }
                        ImageViewCompat.setImageTintList(holder.disclosureIndicator, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.lightBgGray)));
                    } else {
                        selectedIds.add(currentDay.getBodyPartId());
                        selectedNames.add(currentDay.getBodyPartName());
                        if (indicator != null) {
                            indicator.setImageResource(R.drawable.checkin_success);
                        }
                        ImageViewCompat.setImageTintList(holder.disclosureIndicator, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary)));
                    }
                    // The listener gets the whole selection each time, not just the change. With
                    // ids 3 and 7 selected it receives "3,7" and the two names joined in the same
                    // order; an empty selection gives two empty strings.
                    listener.onSelectionChanged(TextUtils.join(",", selectedIds),
                            TextUtils.join(",", selectedNames));
                }
            });

            // Shown before the counts are parsed; the total label is hidden again below when the
            // sum is zero.
            DialogUtils.showViews(holder.trafficLayout, holder.totalInfoLabel);

            holder.malePercentLabel.setText(currentDay.getMaleCheckIns());
            holder.femalePercentLabel.setText(currentDay.getFemaleCheckIns());

            // Counts arrive as strings and are parsed here. For example, "4" and "6" produce the
            // text "Total 10 are doing Chest workout" for a body part named Chest, while 0 and 0
            // hide the label.
            int maleCheckins = Integer.parseInt(currentDay.getMaleCheckIns());
            int femaleCheckins = Integer.parseInt(currentDay.getFemaleCheckIns());
            if(maleCheckins + femaleCheckins > 0) {
                holder.totalInfoLabel.setText(("Total " + (maleCheckins + femaleCheckins) + " are doing " + currentDay.getBodyPartName()+" workout"));
                DialogUtils.showViews(holder.totalInfoLabel);
            } else {
                DialogUtils.hideViews(holder.totalInfoLabel);
            }



        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    public BodyPartViewHolder createBodyPartHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.body_part_wo_list_item, parent, false);
        return new BodyPartViewHolder(view);
    }

    /**
     * Called once per tap with the comma-joined ids and names of everything currently selected.
     */
    public interface BodyPartSelectListener {
        void onSelectionChanged(String ids, String names);
    }
}

/*
 * Shows a list of AppNotification items in a RecyclerView, one fc_rules_item row per entry.
 * onCreateViewHolder hands off to inflateRuleHolder, whose holder finds the title and description
 * views and sets their fonts once. onBindViewHolder hands off to bindRule, which fills those views
 * from the item at that position. The adapter keeps the list reference it was given, so its size
 * is the row count, and later changes to that list show only after the caller notifies the
 * adapter.
 */
package com.zaldeto.arccustomerapp.view.dashboard.profile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.stats.AppNotification;
import com.yourdeadlift.fyngym.R;

import java.util.List;

public class RulesAdapter extends RecyclerView.Adapter<RulesAdapter.RulesViewHolder> {

    private List<AppNotification> notifications;
    /**
     * Read only by the inner view holder, which uses the adapter's context to apply fonts.
     */
    private Context context;

    public RulesAdapter(Context context, List<AppNotification> items){
        this.notifications = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public RulesAdapter.RulesViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return inflateRuleHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RulesAdapter.RulesViewHolder holder, int position) {
        bindRule(holder, position);
    }

    public void bindRule(RulesAdapter.RulesViewHolder holder, int position){
        // Any exception while reading the item or setting text is logged through AppLogger and
        // swallowed, so a recycled row can keep text from its previous bind.
        try {
            AppNotification notification = notifications.get(position);
            holder.descriptionView.setText(notification.getNotificationDescription());

            // A null or empty title puts the creation time in the title slot and leaves the
            // description as set above. Otherwise the time is added under the description after a
            // blank line.
            if(notification.getNotificationTitle() == null || notification.getNotificationTitle().equals(""))
                holder.titleView.setText(notification.getCreatedAt());
            else {
                holder.titleView.setText(notification.getNotificationTitle());
                // For example, description D with creation time T becomes the text D, then a blank
                // line, then T. The title then shows the real title.
                holder.descriptionView.setText(notification.getNotificationDescription()+"\n\n"+notification.getCreatedAt());
            }
        }catch (Exception e){
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    /**
     * viewType is ignored, so every row uses the same layout. attachToRoot is false because the
     * RecyclerView adds the row itself.
     */
    public RulesAdapter.RulesViewHolder inflateRuleHolder(ViewGroup parent, int viewType){
       View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fc_rules_item, parent, false);
       return new RulesViewHolder(view);
    }

    public class RulesViewHolder extends RecyclerView.ViewHolder{

        private TextView titleView,descriptionView;

        public RulesViewHolder(View view){
            super(view);
            descriptionView = (TextView)view.findViewById(R.id.txtDescription);
            titleView = (TextView)view.findViewById(R.id.txtTitle);

            // Fonts are applied once per holder rather than on every bind, which keeps binding
            // cheap when rows are recycled.
            DialogUtils.applyRegularFont(context,descriptionView);
            DialogUtils.applyBoldFont(context,titleView);
        }
    }


}

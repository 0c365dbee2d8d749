/*
 * Builds the settings menu rows. Each row shows its label from the list and an icon picked by
 * position, and tapping the label opens the screen tied to that position. The mapping is
 * positional, so it relies on the list order that SettingsFragment sets up: subscriptions,
 * notifications, fitness center, contact, rules, notices, feedback, then log out. Any position
 * past 6 is treated as log out. The context is used to start activities and, on log out, is cast
 * to Activity and finished, so it must be an Activity.
 */
package com.zaldeto.arccustomerapp.view.dashboard.settings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter.FCInfoActivity;
import com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter.FCRulesNoticesActivity;
import com.zaldeto.arccustomerapp.view.dashboard.profile.NotificationsActivity;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.UserSubscriptionsActivity;
import com.zaldeto.arccustomerapp.view.signin.ArcSignIn;
import com.yourdeadlift.fyngym.R;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder> {

    private List<String> items;
    private Context context;

    public SettingsAdapter(List<String> items, Context context){
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SettingsAdapter.SettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return inflateItemHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(SettingsAdapter.SettingsViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    public void bindItem(final SettingsAdapter.SettingsViewHolder holder, final int position){
        holder.titleView.setText(items.get(position));

        // For example, position 4 shows rules_icon and, when tapped, opens FCRulesNoticesActivity
        // with type RULES. Position 7, or any higher position, shows logout_icon.
        switch (position){
            case 0:
                holder.iconView.setImageResource(R.drawable.memberships_icon_);
                break;
            case 1:
                holder.iconView.setImageResource(R.drawable.notification_icon);
                break;
            case 2:
                holder.iconView.setImageResource(R.drawable.gym_info_icon);
                break;
            case 3:
                holder.iconView.setImageResource(R.drawable.contact_us_);
                break;
            case 4:
                holder.iconView.setImageResource(R.drawable.rules_icon);
                break;
            case 5:
                holder.iconView.setImageResource(R.drawable.notes_icon);
                break;
            case 6:
                holder.iconView.setImageResource(R.drawable.feedback_icon);
                break;
            default:
                holder.iconView.setImageResource(R.drawable.logout_icon);
                break;
        }

        // Only the title view is clickable, not the whole row. Each bind replaces the listener
        // with one that captures that bind's position.
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                switch (position){
                    case 0:
                        Intent subscriptionsActivity = new Intent(context, UserSubscriptionsActivity.class);
                        subscriptionsActivity.putExtra("from", "Settings");
                        context.startActivity(subscriptionsActivity);
                        break;
                    case 1:
                        Intent notificationsActivity = new Intent(context, NotificationsActivity.class);
                        context.startActivity(notificationsActivity);
                        break;
                    case 2:
                        Intent fitnessCenterActivity = new Intent(context, FCInfoActivity.class);
                        context.startActivity(fitnessCenterActivity);
                        break;

                    case 3:
                        Intent contactActivity = new Intent(context, ContactActivity.class);
                        context.startActivity(contactActivity);
                        break;

                    case 4:
                        Intent rulesActivity = new Intent(context, FCRulesNoticesActivity.class);
                        // Rules and Notices open the same activity and differ only in the type
                        // extra: RULES here and NOTICES in the next case.
                        rulesActivity.putExtra("type","RULES");
                        context.startActivity(rulesActivity);
                        break;
                    case 5:
                        Intent noticesActivity = new Intent(context, FCRulesNoticesActivity.class);
                        noticesActivity.putExtra("type","NOTICES");
                        context.startActivity(noticesActivity);
                        break;

                    case 6:
                        Intent feedbackActivity = new Intent(context, FeedbackActivity.class);
                        context.startActivity(feedbackActivity);
                        break;

                    default:

                        // Nothing changes until the user confirms. The handler acts only on
                        // BUTTON_POSITIVE, and any other button id does nothing.
                        DialogUtils.showConfirmDialog(context, "Are you sure?", "Log out", "YES", "NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (i) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Stored preferences are cleared before the sign-in screen
                                        // starts with isSignIn set to true. Finishing the hosting
                                        // activity then removes it from the back stack.
                                        AppPrefs.getInstance().resetPreferences();
                                        Intent intent = new Intent(context, ArcSignIn.class);
                                        intent.putExtra("isSignIn",true);
                                        context.startActivity(intent);
                                        ((Activity)context).finish();
                                        break;
                                }
                            }
                        });

                }
            }
        });
    }

    /**
     * viewType is not used, and every row shares settings_list_item.
     */
    public SettingsAdapter.SettingsViewHolder inflateItemHolder(ViewGroup parent, int viewType){
       View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.settings_list_item, parent, false);
       return new SettingsViewHolder(view);
    }

    public class SettingsViewHolder extends RecyclerView.ViewHolder{

        public TextView titleView;
        public ImageView iconView;

        public SettingsViewHolder(View view){
            super(view);
            titleView = (TextView)view.findViewById(R.id.txtTitle);
            iconView = (ImageView)view.findViewById(R.id.img);

            // The font is applied once per holder, using the adapter's context.
            DialogUtils.applyRegularFont(context,titleView);
        }
    }


}

/*
 * Shows a list of branches in a RecyclerView, one row per list entry with the branch's name and
 * locality. Each bind stores the row's position as a tag on the row layout. The row's click
 * handler reads that tag back to pick the branch, stores the branch's payload as the session API
 * key and its locality as the session branch, then opens the splash screen with a sign-in flag and
 * finishes the hosting activity. The context given to the constructor is shared by the click
 * handler and the view holder's font setup.
 */
package com.zaldeto.arccustomerapp.view.starter.listing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.catalog.Branch;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.common.SessionStore;
import com.zaldeto.arccustomerapp.view.starter.SplashScreen;
import com.yourdeadlift.fyngym.R;

import java.util.List;

public class BranchListAdapter extends RecyclerView.Adapter {
    List<Branch> branches;
    Context context;

    public BranchListAdapter(Context context, List<Branch> branches) {
        this.context = context;
        this.branches = branches;
    }

    @Override
    public int getItemCount() {
        // The size is read on every call, so the list must not be null, and RecyclerView only sees
        // changes to it after the adapter is notified.
        return branches.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter hands out is built by
        // createItemViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    public void bindItem(final ViewHolder holder, int position) {
        holder.titleText.setText(branches.get(position).getName());
        // The tag carries the bound position to the click handler, which reads it when the click
        // happens; a recycled row gets a new tag on its next bind.
        holder.listItem.setTag(position);
        holder.branchText.setText(branches.get(position).getLocality());

        // Selecting a branch stores its session data and restarts at the splash screen
        holder.listItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (Integer) v.getTag();
                SessionStore.getInstance().setApiKey(branches.get(pos).getPayload());
                SessionStore.getInstance().setFcBranch(branches.get(pos).getLocality());

                // The context is cast to Activity and finished right after the start, so it must
                // be an Activity; the finish takes the list off the back stack.
                Intent intent = new Intent(context, SplashScreen.class);
                intent.putExtra("isSignIn",true);
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });

    }

    public ViewHolder createItemViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fc_listing_item, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView branchText;
        LinearLayout listItem;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.titleTxt);
            branchText = (TextView) itemView.findViewById(R.id.branchTxt);
            listItem = (LinearLayout) itemView.findViewById(R.id.listItem);
            // The fonts are applied once per holder, not on each bind.
            DialogUtils.applyRegularFont(context, titleText);
            DialogUtils.applyRegularFont(context, branchText);
        }
    }
}

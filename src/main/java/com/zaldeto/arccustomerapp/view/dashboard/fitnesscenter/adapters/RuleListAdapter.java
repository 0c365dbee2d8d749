/*
 * Shows a list of GymNotice entries as rows with a title and a description in a RecyclerView,
 * using the fc_rules_item layout. onCreateViewHolder and onBindViewHolder delegate to inflateRule
 * and bindRule. Fonts are applied once, when a holder is created, and each bind only replaces the
 * two texts.
 */
package com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.catalog.GymNotice;
import com.yourdeadlift.fyngym.R;

import java.util.List;

public class RuleListAdapter extends RecyclerView.Adapter<RuleListAdapter.RuleListViewHolder> {
    private List<GymNotice> notices;
    private Context context;

    public RuleListAdapter(Context context, List<GymNotice> notices) {
        this.notices = notices;
        this.context = context;
    }

    @Override
    public int getItemCount() {
       return notices.size();
    }

    @NonNull
    @Override
    public RuleListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return inflateRule(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull RuleListViewHolder holder, int position) {
        bindRule(holder, position);
    }

    /**
     * Any exception, such as a position outside the list, is logged and swallowed, leaving the
     * holder with the text it showed before.
     */
    public void bindRule(RuleListViewHolder holder, int position) {
        try {
            GymNotice notice = notices.get(position);
            holder.titleView.setText(notice.getTitle());
            holder.descriptionView.setText(notice.getDescription());
        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    public RuleListViewHolder inflateRule(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fc_rules_item,parent,false);
        return new RuleListViewHolder(view);
    }

    /**
     * Non-static inner class so its constructor can use the adapter's context for fonts; holders
     * can therefore only be created through an adapter instance.
     */
    public class RuleListViewHolder extends RecyclerView.ViewHolder {
        private TextView descriptionView;
        private TextView titleView;
        public RuleListViewHolder(View itemView) {
            super(itemView);
            descriptionView = itemView.findViewById(R.id.txtDescription);
            titleView = itemView.findViewById(R.id.txtTitle);
            DialogUtils.applyRegularFont(context, descriptionView);
            DialogUtils.applyBoldFont(context, titleView);
        }
    }
}

/*
 * Renders GymRule entries as rows with a bold title over a regular description, inflated from
 * fc_rules_item. RecyclerView's create and bind callbacks forward to inflateRule and bindRule. The
 * holder applies fonts once when it is built, so binding only sets text.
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
import com.zaldeto.arccustomerapp.catalog.GymRule;
import com.yourdeadlift.fyngym.R;

import java.util.List;

public class RulesAdapter extends RecyclerView.Adapter<RulesAdapter.RulesViewHolder> {
    private List<GymRule> rules;
    private Context context;

    public RulesAdapter(Context context, List<GymRule> rules) {
        this.rules = rules;
        this.context = context;
    }

    @Override
    public int getItemCount() {
       return rules.size();
    }

    @NonNull
    @Override
    public RulesViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return inflateRule(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull RulesViewHolder holder, int position) {
        bindRule(holder, position);
    }

    /**
     * On failure the error message is logged and the row keeps text from its previous binding
     * instead of crashing the list.
     */
    public void bindRule(RulesViewHolder holder, int position) {
        try {
            GymRule rule = rules.get(position);
            holder.titleView.setText(rule.getTitle());
            holder.descriptionView.setText(rule.getDescription());
        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    public RulesViewHolder inflateRule(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fc_rules_item,parent,false);
        return new RulesViewHolder(view);
    }

    /**
     * Inner rather than static so it can reach the adapter's context field while applying fonts in
     * its constructor.
     */
    public class RulesViewHolder extends RecyclerView.ViewHolder {
        private TextView descriptionView;
        private TextView titleView;
        public RulesViewHolder(View itemView) {
            super(itemView);
            descriptionView = itemView.findViewById(R.id.txtDescription);
            titleView = itemView.findViewById(R.id.txtTitle);
            DialogUtils.applyRegularFont(context, descriptionView);
            DialogUtils.applyBoldFont(context, titleView);
        }
    }
}

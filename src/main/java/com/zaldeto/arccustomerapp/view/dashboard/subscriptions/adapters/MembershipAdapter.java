/*
 * Shows a list of PlanDetail plans as cards in a RecyclerView, one row per plan.
 * onCreateViewHolder inflates gym_membership_item into a MembershipViewHolder that keeps its text
 * views, and onBindViewHolder casts the holder back and fills it from the plan at that position. A
 * plan with a real discount shows the discount price with the plan price beside it; otherwise only
 * the plan price appears.
 */
package com.zaldeto.arccustomerapp.view.dashboard.subscriptions.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.catalog.model.PlanDetail;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.yourdeadlift.fyngym.R;

import java.util.List;

public class MembershipAdapter extends RecyclerView.Adapter {

    private List<PlanDetail> plans;

    /**
     * The list is kept by reference and must not be null, since getItemCount reads its size on
     * every layout pass.
     */
    public MembershipAdapter(List<PlanDetail> plans){
        this.plans = plans;
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bind((MembershipViewHolder) holder, i);
    }

    public void bind(MembershipViewHolder holder, int position){
        // Any exception while filling the row is logged and swallowed, so that row keeps whatever
        // text it showed before, from inflation or an earlier bind.
        try {
            PlanDetail gymMembership = plans.get(position);
            holder.titleView.setText(gymMembership.getPlanName());
            holder.typeView.setText(gymMembership.getCategory());
            // Length and units are joined with one space, e.g. 3 and Months give "3 Months".
            holder.tenureView.setText(gymMembership.getPlanPeriodLength() +" "+ gymMembership.getPlanPeriodUnits());
            String discountPrice = plans.get(position).getDiscountPrice();
            // A null, empty, "0" or "None" discount means no discount, so only the plan price is
            // shown.
            if (discountPrice == null || discountPrice.equals("") || discountPrice.equals("0") || discountPrice.equals("None")) {
                holder.newPriceView.setText("Rs. " + plans.get(position).getPlanPrice());
                holder.oldPriceView.setVisibility(View.GONE);
            }
            else {
                // E.g. a discount of 499 on a plan of 799 shows Rs. 499 as the price and Rs. 799
                // in the old-price view, which is made visible here because a recycled holder may
                // have had it hidden.
                holder.newPriceView.setText("Rs. " + discountPrice);
                holder.oldPriceView.setVisibility(View.VISIBLE);
                holder.oldPriceView.setText("Rs. " + plans.get(position).getPlanPrice());
            }
        }
        catch (Exception exception) {
            AppLogger.error(exception.getLocalizedMessage());
        }
    }

    public MembershipViewHolder inflateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gym_membership_item, parent, false);
        return new MembershipViewHolder(view);
    }

    public class MembershipViewHolder extends RecyclerView.ViewHolder {

        private TextView tenureView;
        private TextView typeView;
        private TextView newPriceView;
        private TextView oldPriceView;
        private TextView titleView;

        public MembershipViewHolder(View itemView) {
            super(itemView);
            tenureView = itemView.findViewById(R.id.txtTenure);
            titleView = itemView.findViewById(R.id.txtMembershipTitle);
            typeView = itemView.findViewById(R.id.txtMembershipType);
            newPriceView = itemView.findViewById(R.id.txtNewPrice);
            oldPriceView = itemView.findViewById(R.id.txtOldPrice);
            DialogUtils.applyBoldFont(AppApplication.getAppContext(), tenureView, titleView, typeView, newPriceView, oldPriceView);
        }
    }

}

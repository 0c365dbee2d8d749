/*
 * Lists a user's subscriptions as cards in a RecyclerView and routes taps to other screens. Each
 * row is inflated from user_subscription_cell_new into a SubscriptionViewHolder and filled in
 * bind. bind sets the plan text, a payment-status label and colour chosen by the status code, and
 * two click listeners. Tapping the card opens the subscription detail for that plan. Tapping the
 * payment label stores the row index on the hosting UserSubscriptionsActivity and starts the
 * payment summary for a result. The row index reaches the listeners through view tags set on each
 * bind.
 */
package com.zaldeto.arccustomerapp.view.dashboard.subscriptions.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.catalog.model.MembershipPlanDetail;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.SubscriptionSummaryActivity;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.UserSubscriptionDetailActivity;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.UserSubscriptionsActivity;
import com.yourdeadlift.fyngym.R;

import java.util.List;

public class SubscriptionsAdapter extends RecyclerView.Adapter {

    private List<MembershipPlanDetail> subscriptions;
    /**
     * Used to read colours, apply fonts and start activities; the payment click casts it to
     * UserSubscriptionsActivity, so it must be that activity.
     */
    private Context context;
    /**
     * Width in pixels from which each card's width is derived when more than one subscription is
     * listed.
     */
    private int screenWidth;

    public static int defaultMaxItems = 7;

    public SubscriptionsAdapter(List<MembershipPlanDetail> subscriptions, Context context, int screenWidth){
        this.subscriptions = subscriptions;
        this.context = context;
        this.screenWidth = screenWidth;
    }

    @Override
    public int getItemCount() {
        return subscriptions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bind((SubscriptionViewHolder) holder, i);
    }

    public void bind(SubscriptionViewHolder holder, int position){
        try {
            // Integer division drops the remainder before ten per cent is taken, e.g. 1080 gives
            // 1080 - 100 = 980 and 1079 gives 1079 - 100 = 979.
            int requiredWidth = screenWidth - screenWidth / 100 * 10;
            // With a single subscription the card keeps the layout parameters it was inflated
            // with; with more, each card gets the narrowed width and margins of 16 left, 30 top, 8
            // right and 8 bottom pixels.
            if (subscriptions.size() > 1) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        requiredWidth,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                int topMargin = 30;
                layoutParams.setMargins(16, topMargin, 8, 8);
                holder.cardView.setLayoutParams(layoutParams);
            }

            MembershipPlanDetail userSubscription = subscriptions.get(position);
            holder.planNameView.setText(userSubscription.getMembershipPlanName());

            holder.categoryView.setText(userSubscription.getCategory());
            holder.tenureView.setText(userSubscription.getPlanPeriodLength() + " " + userSubscription.getPlanPeriodUnits());
            holder.planStatusView.setText(userSubscription.getDisplayStatus());
            holder.priceView.setText("Rs. " + userSubscription.getTotalPrice());
            holder.expiryDateView.setText("Expires on " + userSubscription.getEndDate());

            // A null status, like an unknown code, matches no case and leaves the text and colours
            // from inflation or from the previous row; the tags and listeners below are still set.
            switch (String.valueOf(userSubscription.getPaymentStatus())) {
                // PI is the only status that gets white text and a white bar with no arrow; FL and
                // CN share the failed colour, and PD uses the pending colour.
                case "PI":
                    holder.paymentStatusView.setText("View Payment Details");
                    holder.paymentStatusView.setTextColor(context.getResources().getColor(R.color.white));
                    holder.statusColorView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    break;
                case "FL":
                    holder.paymentStatusView.setText("Payment Failed >");
                    holder.paymentStatusView.setTextColor(context.getResources().getColor(R.color.paymentFailed));
                    holder.statusColorView.setBackgroundColor(context.getResources().getColor(R.color.paymentFailed));
                    break;
                case "CN":
                    holder.paymentStatusView.setText("Payment Cancelled >");
                    holder.paymentStatusView.setTextColor(context.getResources().getColor(R.color.paymentFailed));
                    holder.statusColorView.setBackgroundColor(context.getResources().getColor(R.color.paymentFailed));
                    break;
                case "PD":
                    holder.paymentStatusView.setText("Payment Pending >");
                    holder.paymentStatusView.setTextColor(context.getResources().getColor(R.color.paymentPending));
                    holder.statusColorView.setBackgroundColor(context.getResources().getColor(R.color.paymentPending));
                    break;
            }

            // The position is stored on the view so the listener, created afresh on each bind,
            // reads the index of the row the card shows at the moment it is clicked.
            holder.cardView.setTag(position);
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click runs after bind has returned, so the surrounding try does not
                    // cover it, and the tagged index must still be within the list for
                    // subscriptions.get to succeed.
                    int index = (int) v.getTag();
                    Intent intent = new Intent(context, UserSubscriptionDetailActivity.class);
                    intent.putExtra("membershipId", subscriptions.get(index).getMembershipPlanId());
                    context.startActivity(intent);
                }
            });

            holder.paymentStatusView.setTag(position);
            holder.paymentStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    // The tapped index is saved in the activity's selectedPosition, and the
                    // summary is then started for a result with paymentRequestCode; it also gets a
                    // Payment Details title, enableCoupon set to false and the plan and
                    // subscription ids.
                    MembershipPlanDetail userSubscription = subscriptions.get(index);
                    Intent intent = new Intent(context, SubscriptionSummaryActivity.class);
                    intent.putExtra("navBarTitle", "Payment Details");
                    intent.putExtra("membershipPlanId", userSubscription.getMembershipPlanId());
                    intent.putExtra("subscriptionId", userSubscription.getSubscriptionId());
                    intent.putExtra("enableCoupon", false);
                    ((UserSubscriptionsActivity) context).selectedPosition = index;
                    ((Activity) context).startActivityForResult(intent, UserSubscriptionsActivity.paymentRequestCode);
                }
            });
        }
        catch (Exception exception) {
            AppLogger.error(exception.getLocalizedMessage());
        }
    }

    public SubscriptionViewHolder inflateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_subscription_cell_new, parent, false);
        return new SubscriptionViewHolder(view);
    }

    /**
     * It is an inner, not static, class so it can reach the adapter's context for fonts; it holds
     * the row's views, looked up once at creation.
     */
    public class SubscriptionViewHolder extends RecyclerView.ViewHolder {

        private TextView planNameView;
        private TextView paymentStatusView;
        private TextView priceView;
        private TextView planStatusView;
        private TextView tenureView;
        private TextView tenureLabelView;
        private TextView categoryView;
        private TextView categoryLabelView;
        private CardView cardView;
        private View statusColorView;
        private TextView expiryDateView;

        public SubscriptionViewHolder(View itemView) {
            super(itemView);
            planNameView = itemView.findViewById(R.id.txtPlanName);
            paymentStatusView = itemView.findViewById(R.id.txtPaymentStatus);
            priceView = itemView.findViewById(R.id.txtPrice);
            planStatusView = itemView.findViewById(R.id.txtPlanStatus);
            tenureView = itemView.findViewById(R.id.txtTenure);
            tenureLabelView = itemView.findViewById(R.id.tenureLabel);
            categoryView = itemView.findViewById(R.id.txtCategory);
            categoryLabelView = itemView.findViewById(R.id.categoryLabel);
            cardView = itemView.findViewById(R.id.subscriptionCell);
            statusColorView = itemView.findViewById(R.id.statusColorView);
            expiryDateView = itemView.findViewById(R.id.txtExpiryDate);
            // Name, payment label and plan status get the bold font and the other value views the
            // regular one; the two label views keep the layout's font.
            DialogUtils.applyBoldFont(context, planNameView, paymentStatusView, planStatusView);
            DialogUtils.applyRegularFont(context, categoryView,  tenureView, priceView, expiryDateView);
        }
    }
}

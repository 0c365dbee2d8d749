/*
 * The calculator grid is filled from three parallel static arrays in AppConfig: titles, icons and
 * HTML bodies. The arrays are indexed by adapter position. Tapping a card opens ArcWebViewActivity
 * with that calculator's HTML body and an isCalculator flag. Only one view type exists, so
 * creation and binding always go through CalculatorViewHolder.
 */
package com.zaldeto.arccustomerapp.view.dashboard.calculators.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.common.AppConfig;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.view.dashboard.general.ArcWebViewActivity;
import com.yourdeadlift.fyngym.R;

public class CalculatorsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * The context is kept for three jobs: applying fonts in the holder, building the launch Intent
     * and starting the activity.
     */
    private Context context;

    public class CalculatorViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private CardView cardView;
        private ImageView iconImage;

        public CalculatorViewHolder(View v) {
            super(v);
            this.nameText = (TextView) v.findViewById(R.id.txtCalculatorName);
            this.cardView = (CardView) v.findViewById(R.id.container);
            this.iconImage = (ImageView) v.findViewById(R.id.image);
            // This inner class is non-static so it can read the adapter's context and apply the
            // regular font once per inflated row, not on every bind.
            DialogUtils.applyRegularFont(context,nameText);
        }
    }

    public CalculatorsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The item count comes from calculatorTitles alone, so calculatorIcons and calculatorHtml
        // must be at least as long or bind and click will index past their ends.
        return AppConfig.calculatorTitles.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCalculatorViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CalculatorViewHolder.
        bind((CalculatorViewHolder)holder,position);
    }



    public void bind(CalculatorViewHolder holder,  final int position) {
        holder.nameText.setText(AppConfig.calculatorTitles[position]);
        // The position is stored as the card's tag and read back on click, so the listener uses
        // whatever position the card was last bound to.
        holder.cardView.setTag(Integer.valueOf(position));
        holder.iconImage.setImageResource(AppConfig.calculatorIcons[position]);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is unboxed to an int. For example, a card bound at position 2 launches
                // with calculatorHtml[2].
                int position = (int) v.getTag();
                Intent toCalculator = new Intent(context, ArcWebViewActivity.class);
                toCalculator.putExtra("body",AppConfig.calculatorHtml[position]);
                // The flag is sent as the string "1", not a boolean, so the receiving screen must
                // read it as a string extra.
                toCalculator.putExtra("isCalculator","1");
                context.startActivity(toCalculator);
            }
        });
    }

    public CalculatorViewHolder createCalculatorViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching to RecyclerView.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.calculator_list_item, parent, false);
        return new CalculatorViewHolder(v);
    }
}

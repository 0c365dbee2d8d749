/*
 * Lists every weekday name from AppConfig.weekdayNames and marks each one with a check or a cross,
 * depending on whether it appears in the days list given to the constructor. The row count comes
 * from the weekday table, not from days, so days only decides the icons. useGeneralLayout picks
 * one of two row layouts when holders are created, and both layouts must contain dayTxt and
 * isDoneImg for the holder lookups to work.
 */
package com.zaldeto.arccustomerapp.view.dashboard.profile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.common.AppConfig;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.yourdeadlift.fyngym.R;

import java.util.Arrays;
import java.util.List;

public class WeekDayAdapter extends RecyclerView.Adapter<WeekDayAdapter.DayViewHolder> {

    private boolean useGeneralLayout;
    private List<String> days;
    Context context;

    public WeekDayAdapter(Context context, boolean useGeneralLayout, List<String> days){

        this.context = context;
        this.useGeneralLayout = useGeneralLayout;
        this.days = days;
    }

    @Override
    public int getItemCount() {
        // Always the full set of weekday names, however many entries days holds. An empty days
        // list therefore gives a cross on every row.
        return AppConfig.weekdayNames.length;
    }

    @Override
    public WeekDayAdapter.DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return inflateDayHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(WeekDayAdapter.DayViewHolder holder, int position) {
        bindDay(holder, position);
    }

    public void bindDay(WeekDayAdapter.DayViewHolder holder, int position){
        holder.dayView.setText(AppConfig.weekdayNames[position]);

        String dayName = AppConfig.weekdayNames[position];


        // A day counts as done only if an entry in days equals the weekday name exactly, including
        // case. The list is turned into an array and wrapped again before the lookup, which still
        // compares with equals.
        if(Arrays.asList(days.toArray()).contains(dayName))
        {
            holder.doneImageView.setImageResource(R.drawable.checkin_success);
        }
        else {
            holder.doneImageView.setImageResource(R.drawable.check_cross_filled_round);
        }
    }

    public WeekDayAdapter.DayViewHolder inflateDayHolder(ViewGroup parent, int viewType){
       View view = LayoutInflater.from(parent.getContext())
                .inflate( useGeneralLayout ? R.layout.stats_wo_day_item_general: R.layout.stats_wo_day_item, parent, false);
       return new DayViewHolder(view);
    }

    public class DayViewHolder extends RecyclerView.ViewHolder{

        private TextView dayView;
        private ImageView doneImageView;

        public DayViewHolder(View view){
            super(view);
            dayView = (TextView)view.findViewById(R.id.dayTxt);
            doneImageView = (ImageView) view.findViewById(R.id.isDoneImg);

            // Only the day label gets a font. The icon is set on each bind in bindDay.
            DialogUtils.applyRegularFont(context,dayView);
        }
    }


}

/*
 * Shows a gym's timings, passed as a JSON array in the intent's "data" extra, with no network
 * access. onCreate parses that text with Gson into GymTiming objects and, when this yields a list,
 * attaches the inner TimingsAdapter. Each row shows a day label and up to three session slots,
 * each with an icon chosen by the slot's allowed gender. A day that is not open shows just
 * "Closed".
 */
package com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.catalog.GymTiming;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yourdeadlift.fyngym.R;

import java.util.List;

public class FCTimingsActivity extends AppCompatActivity {

    private ImageButton backButton;
    private TextView titleView;
    private LinearLayout navBarLayout;
    private RecyclerView recyclerView;
    /**
     * Null until parsed; setupList runs only when the parse yields a list.
     */
    private List<GymTiming> timings;

    private void setupList(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new TimingsAdapter(timings, FCTimingsActivity.this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fctimings);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        navBarLayout = (LinearLayout) findViewById(R.id.navBarLayout);
        titleView = (TextView) findViewById(R.id.navBarTitle);
        backButton = (ImageButton) findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DialogUtils.applyBoldFont(this, titleView);
        Gson gson = new Gson();
        String json = getIntent().getStringExtra("data");
        if (json != null) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // GymTiming objects rather than generic maps; malformed JSON throws here and is not
            // caught.
            timings = gson.fromJson(json, new TypeToken<List<GymTiming>>(){}.getType());
            if (timings != null) {
                // Logs the row count under the tag "Location Count".
                Log.d("Location Count", Integer.toString(timings.size()));
                setupList();
            }
        }
        else {
            // Without the extra, the list is left without an adapter.
            Log.d("Location Count", "failed");
        }
    }

    /**
     * Inner class holding its own reference to the list; the context is used to apply fonts in
     * each new holder.
     */
    class TimingsAdapter extends RecyclerView.Adapter {

        private List<GymTiming> timings;
        Context context;

        public TimingsAdapter(List<GymTiming> timings, Context context){
            this.timings = timings;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return timings.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTiming((TimingViewHolder) holder, position);
        }

        public class TimingViewHolder extends RecyclerView.ViewHolder {

            private TextView slot3, slot2, slot1, dayName;
            private ImageView slot3Img, slot2Img, slot1Img;

            public TimingViewHolder(View v){
                super(v);
                slot3Img = (ImageView) v.findViewById(R.id.slot3Img);
                slot3 = (TextView) v.findViewById(R.id.slot3);
                slot2Img = (ImageView) v.findViewById(R.id.slot2Img);
                slot2 = (TextView) v.findViewById(R.id.slot2);
                slot1Img = (ImageView) v.findViewById(R.id.slot1Img);
                slot1 = (TextView) v.findViewById(R.id.slot1);
                dayName = (TextView) v.findViewById(R.id.dayName);
                DialogUtils.applyBoldFont(context, dayName);
                DialogUtils.applyRegularFont(context, slot1, slot2, slot3);
            }
        }

        /**
         * Holders are reused, so every bind first resets the row to "Closed", with slots 2 and 3
         * and all icons hidden. It then reveals only what this day's data supports; without the
         * reset, a reused row would keep another day's slots.
         */
        public void bindTiming(TimingViewHolder vh, int position){
            GymTiming timing = timings.get(position);
            vh.dayName.setText(timing.getWorkingDays());
            vh.slot1.setText("Closed");
            DialogUtils.showViews(vh.slot1);
            DialogUtils.hideViews(vh.slot1Img, vh.slot2, vh.slot2Img, vh.slot3, vh.slot3Img);
            // Compared to exactly "True": any other value, including "true", leaves the row as
            // "Closed". getIsOpen must be non-null.
            if (timing.getIsOpen().equals("True"))
            {
                // A slot without start and end times reads just "to"
                vh.slot1.setText(timing.getSessionSlotFrom1() + " to " + timing.getSessionSlotTo1());
                // Times "06:00" and "10:00" give "06:00 to 10:00", which is shown with an icon;
                // empty times give " to ", which trims to "to" and hides the slot. Null times
                // concatenate as "null to null" and count as a slot.
                if (!vh.slot1.getText().toString().trim().equals("to"))
                {
                    DialogUtils.showViews(vh.slot1Img);
                    // Gender is matched exactly: "men" and "women" get their icons and any other
                    // value gets the unisex one; a null gender throws for a shown slot.
                    if (timing.getSessionAllowedGender1().equals("men"))
                        vh.slot1Img.setImageResource(R.drawable.male_white);
                    else if (timing.getSessionAllowedGender1().equals("women"))
                        vh.slot1Img.setImageResource(R.drawable.female_white);
                    else
                        vh.slot1Img.setImageResource(R.drawable.unisex_white);
                }
                else {
                	// On an open day with no first slot, the row shows neither "Closed" nor slot
                	// 1, only later slots if they have times.
                	DialogUtils.hideViews(vh.slot1);
				}

                // Slots 2 and 3 stay hidden from the reset unless they have times, in which case
                // text and icon are shown together.
                vh.slot2.setText(timing.getSessionSlotFrom2() + " to " + timing.getSessionSlotTo2());
                if (!vh.slot2.getText().toString().trim().equals("to"))
                {
                    DialogUtils.showViews(vh.slot2, vh.slot2Img);
                    if (timing.getSessionAllowedGender2().equals("men"))
                        vh.slot2Img.setImageResource(R.drawable.male_white);
                    else if (timing.getSessionAllowedGender2().equals("women"))
                        vh.slot2Img.setImageResource(R.drawable.female_white);
                    else
                        vh.slot2Img.setImageResource(R.drawable.unisex_white);

                }

                vh.slot3.setText(timing.getSessionSlotFrom3() + " to " + timing.getSessionSlotTo3());
                if (!vh.slot3.getText().toString().trim().equals("to"))
                {
                    DialogUtils.showViews(vh.slot3, vh.slot3Img);
                    if (timing.getSessionAllowedGender3().equals("men"))
                        vh.slot3Img.setImageResource(R.drawable.male_white);
                    else if (timing.getSessionAllowedGender3().equals("women"))
                        vh.slot3Img.setImageResource(R.drawable.female_white);
                    else
                        vh.slot3Img.setImageResource(R.drawable.unisex_white);
                }
            }

        }

        public TimingViewHolder inflateHolder(ViewGroup parent, int viewType){
            // Inflated with the parent for layout params but not attached, as RecyclerView adds
            // the row itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.timing_row_item, parent, false);
            return new TimingViewHolder(itemView);
        }

    }
}

/*
 * Lists the logged workout sessions for either a body part or a workout type and category,
 * filtered by a period chosen from a context menu. loadStats picks the repository call based on
 * whether a body part id was passed and shows a loader. It runs on every onResume and after each
 * change of period. Results return over EventBus: onSuccessEvent rebuilds the list adapter, and
 * onErrorEvent shows a snackbar. Tapping an entry that has a check-in id opens TrackWOActivity for
 * that session.
 */
package com.zaldeto.arccustomerapp.view.dashboard.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.stats.SessionLog;
import com.zaldeto.arccustomerapp.view.dashboard.workout.TrackWOActivity;
import com.zaldeto.arccustomerapp.viewModel.profile.repository.ProfileRepository;
import com.yourdeadlift.fyngym.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * To Show Details for WO Log Session of selected Body Part
 */
public class DetailedStatsActivity extends AppCompatActivity {

    private TextView logTypeView;
    private Button changeButton;
    private LinearLayout logLayout;
    private RecyclerView recyclerView;
    private ImageButton backButton;
    private RelativeLayout mainContainer;
    private SessionLog stats;
    /**
     * When non-null, queries go by body part; otherwise type and categoryId from the intent are
     * used.
     */
    private String bodyPartId;

    String categoryId;
    String type;
    /**
     * Menu labels in a fixed order; the context menu is built from them and a chosen label is
     * mapped back to a period key.
     */
    List<String> options = new ArrayList<>();
    private int selectedIndex = 0;
    /**
     * Period key sent to the repository; "All" matches the initial "Over All" label.
     */
    String period = "All";

    /**
     * Uses the body part query when an id exists, otherwise the type, period and category query;
     * the result or error arrives later over EventBus.
     */
    private void loadStats() {
        ProfileRepository repository = new ProfileRepository(this);

        if (bodyPartId != null)
            repository.fetchDetailedStats(bodyPartId,period);
        else {
            repository.fetchDetailedWoStats(type, period, categoryId);
        }

        DialogUtils.showLoader(this, true);
    }

    /**
     * A new adapter is built for each result instead of updating the existing one, so the list
     * always shows exactly the latest SessionLog.
     */
    private void setupList() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        StatsAdapter adapter = new StatsAdapter(stats.getBodyPartSessionsLog(), this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        int selected = -1;
        boolean handled = false;

        // The item is matched by its title, not its id, so only titles present in options take
        // effect.
        String text = (String) item.getTitle();

        int index = Arrays.asList(options.toArray()).indexOf(text);

        // A title not in options (index -1) or a re-selection of the current period returns false
        // and triggers no reload.
        if (index != -1 && selectedIndex != index) {
            selectedIndex = index == -1 ? 0 : index;

            // Label is mapped to a number and then to a key, e.g. "Last Week" gives index 3,
            // selected 3 and period "LastWeek".
            switch (options.get(selectedIndex)) {
                case "Over All":
                    selected = 0;
                    break;
                case "This Week":
                    selected = 1;
                    break;
                case "This Month":
                    selected = 2;
                    break;
                case "Last Week":
                    selected = 3;
                    break;
                case "Last Month":
                    selected = 4;
                    break;
            }

            switch (selected) {
                case 0:
                // Any unmapped label falls back to the "All" period.
                default:
                    period = "All";
                    break;
                case 1:
                    period = "CurrentWeek";
                    break;
                case 2:
                    period = "CurrentMonth";
                    break;
                case 3:
                    period = "LastWeek";
                    break;
                case 4:
                    period = "LastMonth";
                    break;

            }
            logTypeView.setText(options.get(selectedIndex));

            // Reloads immediately with the new period; the label has already been updated above.
            loadStats();

            handled = true;
        }

        return handled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_stats);

        mainContainer = findViewById(R.id.mainContainer);
        recyclerView = findViewById(R.id.recyclerView);

        logLayout = findViewById(R.id.logLayout);
        changeButton = findViewById(R.id.changeBtn);
        logTypeView = findViewById(R.id.logType);
        backButton = findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openContextMenu(changeButton);

            }
        });

        // This order must match the label cases in onContextItemSelected, and it also sets the
        // menu item ids.
        options.add("Over All");
        options.add("This Week");
        options.add("This Month");
        options.add("Last Week");
        options.add("Last Month");

        bodyPartId = getIntent().getStringExtra("bodyPartId");

        // Type and category are read only when no body part id is given, matching the branch in
        // loadStats.
        if (bodyPartId == null) {
            type = getIntent().getStringExtra("type");
            categoryId = getIntent().getStringExtra("catId");
        }

        logTypeView.setText("Over All");
        // Registering the button lets openContextMenu in its click handler show the period menu on
        // a plain tap.
        registerForContextMenu(changeButton);


        DialogUtils.applyBoldFont(this, logTypeView,changeButton);

    }

    /**
     * Rebuilt on each opening; every option is added with its list index as the item id.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Select An Option");
        for (int i = 0; i < options.size(); i++) {
            menu.add(Menu.NONE, i, Menu.NONE, options.get(i));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loader still showing if the activity is destroyed before a result arrives.
        DialogUtils.hideLoader(this);
    }

    @Subscribe
    public void onErrorEvent(ErrorResponse errorResponse) {
        // Only errors tagged with this activity's class name are handled, since every registered
        // subscriber receives every ErrorResponse.
        if (errorResponse.getClassName().equals(getClass().getName())) {
            DialogUtils.hideLoader(this);
            DialogUtils.showSnackbar(mainContainer, "Failed to load data", Snackbar.LENGTH_LONG);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the list the first time and reloads it on each return to this screen, for example
        // from TrackWOActivity.
        loadStats();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscriptions are active only between onStart and onStop, so results posted while the
        // activity is stopped are not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSuccessEvent(SessionLog stats) {
        DialogUtils.hideLoader(this);
        // Stores the latest result so setupList can read its session entries.
        this.stats = stats;
        setupList();
    }


    /**
     * Inner adapter that uses the activity's startActivity to open a session from a row.
     */
    class StatsAdapter extends RecyclerView.Adapter<StatsAdapter.StatsViewHolder> {

        List<SessionLog.SessionLogEntry> items;
        Context context;

        public StatsAdapter(List<SessionLog.SessionLogEntry> items, Context context) {
            this.items = items;
            this.context = context;

        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public StatsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            return createStatHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(StatsViewHolder viewHolder, int i) {

            bindStat(viewHolder, i);
        }


        /**
         * Fills one row from its entry; any exception is logged and the row is left partly bound.
         */
        public void bindStat(StatsViewHolder holder, int position) {

            try {
                // An empty or null description is replaced by the entry's log date, so the second
                // line is never left blank for that reason.
                if (items.get(position).getDescription() != null && !items.get(position).getDescription().equals("")) {
                    holder.description.setText(items.get(position).getDescription());
                } else {
                    holder.description.setText(items.get(position).getLogDate());
                }

                // The title view is shown only for a non-empty title and is hidden otherwise,
                // which also resets recycled rows.
                if (items.get(position).getTitle() != null && !items.get(position).getTitle().equals("")) {
                    holder.title.setText(items.get(position).getTitle());
                    DialogUtils.showViews(holder.title);
                } else {
                    DialogUtils.hideViews(holder.title);
                }

                holder.container.setTag(position);
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int clickIndex = (Integer) view.getTag();

                        // Only entries with a non-empty check-in id are clickable in effect;
                        // others ignore taps.
                        if (items.get(clickIndex).getCheckedInId() != null && !items.get(clickIndex).getCheckedInId().equals("")) {
                            Intent intent = new Intent(context, TrackWOActivity.class);
                            intent.putExtra("checkInID", items.get(clickIndex).getCheckedInId());
                            // Opens the tracking screen for that check-in with showRecordedAlert
                            // set to true.
                            intent.putExtra("showRecordedAlert", true);
                            startActivity(intent);
                        }

                    }
                });

            } catch (Exception e) {

                AppLogger.error(e.getLocalizedMessage());
            }
        }


        public StatsViewHolder createStatHolder(ViewGroup parent, int type) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detailed_stats_list_item, parent, false);

            return new StatsViewHolder(view);
        }


        public class StatsViewHolder extends RecyclerView.ViewHolder {


            private TextView title, description;
            private RelativeLayout container;


            public StatsViewHolder(View itemView) {

                super(itemView);

                title = itemView.findViewById(R.id.title);
                description = itemView.findViewById(R.id.description);
                container = itemView.findViewById(R.id.container);

                // Fonts are applied once per holder using the adapter's context.
                DialogUtils.applyBoldFont(context, title);
                DialogUtils.applyRegularFont(context, description);


            }


        }


    }

}

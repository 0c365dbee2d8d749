/*
 * Shows the customer's notifications in a vertical list, or a "No Notifications found" message
 * when there are none or loading fails. onCreate binds the views, shows a loader and calls
 * fetchNotifications. The outcome arrives as EventBus events: a list goes to onDataRecieved and an
 * ErrorResponse goes to onError, and both hide the loader. These handlers only receive events
 * between onStart and onStop.
 */
package com.zaldeto.arccustomerapp.view.dashboard.profile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.stats.AppNotification;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.view.dashboard.profile.adapter.RulesAdapter;
import com.zaldeto.arccustomerapp.viewModel.profile.repository.ProfileRepository;
import com.yourdeadlift.fyngym.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NotificationsActivity extends AppCompatActivity {
    private List<AppNotification> notifications;
    private ImageButton backButton;
    private LinearLayout navBarLayout;
    private ProfileRepository repository;
    private RecyclerView recyclerView;
    private TextView navBarTitle;
    private RelativeLayout mainContainer;
    private ImageView titleImage;
    private TextView emptyText;

    /**
     * Method to initiate recycler view
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Turned off so the list does not take part in a parent's nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new RulesAdapter(this, notifications));


    }

    private void refreshNotifications() {
        repository.fetchNotifications();
    }


    private void showEmptyState() {
        // Used for an empty list, for any exception while handling data, and for a matching error
        // event.
        DialogUtils.hideViews(recyclerView);
        DialogUtils.showViews(emptyText);
        emptyText.setText("No Notifications found");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        emptyText = findViewById(R.id.emptyText);
        repository = new ProfileRepository(this);
        navBarTitle = findViewById(R.id.navBarTitle);
        mainContainer = findViewById(R.id.mainContainer);
        recyclerView = findViewById(R.id.recyclerView);
        navBarLayout = findViewById(R.id.navBarLayout);
        backButton = findViewById(R.id.backBtn);
        titleImage = findViewById(R.id.titleImg);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        DialogUtils.showLoader(this, true);
        DialogUtils.applyBoldFont(this, navBarTitle);
        DialogUtils.applyRegularFont(this, emptyText);
        refreshNotifications();

    }


    @Subscribe
    public void onDataRecieved(List<Object> data) {
        DialogUtils.hideLoader(this);
        try {
            notifications = (List<AppNotification>) (Object) data;
            DialogUtils.showViews(recyclerView);
            DialogUtils.hideViews(emptyText);
            // The list is made visible first, then hidden again by showEmptyState when it has no
            // items.
            if (notifications.size() > 0) {
                setupRecyclerView();
            } else {
                showEmptyState();

            }
        } catch (Exception e) {
            showEmptyState();
        }

    }

    @Subscribe
    public void onError(ErrorResponse errorResponse) {
        // Only errors tagged with this activity's full class name are handled; any others leave
        // the loader up.
        if (errorResponse.getClassName().equals(this.getClass().getName())) {
            DialogUtils.hideLoader(this);
            showEmptyState();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop so the bus holds no reference to a stopped
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}

/*
 * Lists testimonials for the trainer named by the intent's "trainerId" extra, or an empty-state
 * text when there are none. onCreate builds a FitnessCenterRepository and asks it for the data.
 * Results come back as EventBus events, handled only while the activity is registered between
 * onStart and onStop. onSuccessEvent takes any posted List, while onErrorEvent reacts only to
 * errors tagged with this class's name and offers a retry. The loader shown by loadTestimonials is
 * hidden by either handler and by onDestroy.
 */
package com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.catalog.Testimonial;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter.adapters.HorizontalCardAdapter;
import com.zaldeto.arccustomerapp.viewModel.fitnesscenter.api.FitnessCenterRepository;
import com.yourdeadlift.fyngym.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClientTestimonials extends AppCompatActivity {

    private FitnessCenterRepository repository;
    private RelativeLayout mainContainer;
    private LinearLayout navBarLayout;
    private ImageButton backButton;
    private TextView titleView;
    /**
     * Stays empty when the extra is absent and is then passed as is to the repository.
     */
    String trainerId = "";
    private RecyclerView recyclerView;
    private TextView emptyText;

    /**
     * A non-empty list gets a fresh adapter and replaces the empty text; an empty one hides the
     * list and shows the text. The list must not be null.
     */
    private void showTestimonials(List<Testimonial> list){
        if (list.size() > 0){
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // Nested scrolling is turned off so the list does not pass its scroll events to an
            // enclosing scrolling parent.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(new HorizontalCardAdapter(this, list, false, 0));
            DialogUtils.hideViews(emptyText);
            DialogUtils.showViews(recyclerView);
        }
        else{
            DialogUtils.hideViews(recyclerView);
            DialogUtils.showViews(emptyText);
        }

    }

    /**
     * Shows the loader before each request, including retries from the snackbar.
     */
    private void loadTestimonials() {
        DialogUtils.showLoader(this, true);
        repository.loadTestimonials(trainerId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_testimonials);
        try {
            repository = new FitnessCenterRepository(this);
            mainContainer = (RelativeLayout) findViewById(R.id.mainContainer);
            emptyText = (TextView) findViewById(R.id.emptyText);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            titleView = (TextView) findViewById(R.id.navBarTitle);
            navBarLayout = (LinearLayout) findViewById(R.id.navBarLayout);
            backButton = (ImageButton) findViewById(R.id.backBtn);
            if (getIntent().getStringExtra("trainerId") != null) {
                trainerId = getIntent().getStringExtra("trainerId");
            }
            // The request goes out before onStart registers this activity with the bus, so
            // delivery relies on the result being posted after registration.
            loadTestimonials();
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        catch (Exception e){
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides a loader that is still showing if the activity is destroyed before a result
        // arrives.
        DialogUtils.hideLoader(this);
    }

    @Subscribe
    public void onErrorEvent(ErrorResponse response) {
        // Any registered ErrorResponse subscriber receives each error, so only errors tagged with
        // this activity's class name are handled here.
        if (response.getClassName().equals(getClass().getName())) {
            DialogUtils.hideLoader(this);
            DialogUtils.showSnackbarWithAction(mainContainer, "Unable to load data", Snackbar.LENGTH_LONG, "RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retries with the same trainerId.
                    loadTestimonials();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means events posted while the activity is
        // stopped do not reach it.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers by the event's runtime class, so any List posted while this activity is
     * registered lands here, with no class-name check. The unchecked cast does not check element
     * types.
     */
    @Subscribe
    public void onSuccessEvent(List<Object> list) {
        DialogUtils.hideLoader(this);
        List<Testimonial> data = new ArrayList<>();
        try {
            data = (List) list;
        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
        showTestimonials(data);
    }

}

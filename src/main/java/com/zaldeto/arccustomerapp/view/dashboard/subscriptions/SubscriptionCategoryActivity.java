/*
 * Lists the membership categories for a trainer and opens FCMembershipsActivity for the tapped
 * one. onCreate reads trainerId and asks FitnessCenterRepository for the categories. The list
 * comes back as an EventBus event to onSuccessEvent, which stores it and fills a vertical
 * RecyclerView, while onErrorEvent offers a retry. The inner adapter reads the activity's
 * trainerId and fromSignUp at tap time, and offers sign-in instead to users who are not logged in.
 */
package com.zaldeto.arccustomerapp.view.dashboard.subscriptions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.catalog.model.WorkoutCategory;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.view.signin.ArcSignIn;
import com.zaldeto.arccustomerapp.viewModel.fitnesscenter.api.FitnessCenterRepository;
import com.yourdeadlift.fyngym.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SubscriptionCategoryActivity extends AppCompatActivity {

    private ImageView titleImage;
    private TextView titleText;
    private LinearLayout navBarLayout;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private RelativeLayout mainContainer;
    private ImageButton backButton;
    String trainerId = "";
    /**
     * Starts empty and is replaced by the list from onSuccessEvent.
     */
    List<WorkoutCategory> categories = new ArrayList<>();
    boolean fromSignUp = false;

    /**
     * Shows the loader and requests the categories for trainerId; onSuccessEvent or onErrorEvent
     * hides the loader again. The snackbar's retry action also calls this.
     */
    private void loadCategories() {
        DialogUtils.showLoader(this, true);
        new FitnessCenterRepository(this).loadMembershipCategories(trainerId);
    }

    /**
     * Fills the list when there are categories and shows the empty message otherwise, toggling the
     * two views so only one is visible.
     */
    private void showCategories() {
        if (categories.size() > 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(new CategoryAdapter(categories, this));
            DialogUtils.hideViews(emptyText);
            DialogUtils.showViews(recyclerView);
        }
        else {
            DialogUtils.hideViews(recyclerView);
            DialogUtils.showViews(emptyText);
        }
    }

    /**
     * An inner class rather than a static one, so the click handler can read the activity's
     * trainerId and fromSignUp and call its startActivity.
     */
    class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

        List<WorkoutCategory> items;
        Context context;

        public CategoryAdapter(List<WorkoutCategory> items, Context context) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCategoryHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            bindCategory(holder, position);
        }

        /**
         * Loads the image and title for the row and tags the card with its position. The click
         * listener reads that tag back to find the category.
         */
        public void bindCategory(CategoryViewHolder holder, int position) {
            try {
                DialogUtils.loadImage(context, holder.image, items.get(position).getImage(), false);
                holder.title.setText(items.get(position).getTitle());
                holder.container.setTag(position);
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The login flag is checked at tap time, not when the row is bound, so a
                        // login that happened elsewhere takes effect without rebinding.
                        if (AppPrefs.getInstance().getBoolean(AppPrefs.KEY_USER_LOGGED_IN, false)) {
                            int position = (Integer) v.getTag();
                            Intent intent = new Intent(context, FCMembershipsActivity.class);
                            // FCMembershipsActivity reads these three extras in its onCreate, and
                            // categoryId selects the plans it loads.
                            intent.putExtra("categoryId", items.get(position).getId());
                            intent.putExtra("trainerId", trainerId);
                            intent.putExtra("isFromSignUp", fromSignUp);
                            context.startActivity(intent);
                        } else {
                            DialogUtils.showConfirmDialog(context, "Sign Up to know more about our services", "Sign Up", "YES", "NO", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only YES opens ArcSignIn; NO just closes the dialog.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        startActivity(new Intent(context, ArcSignIn.class));
                                    }
                                }
                            });
                        }
                    }
                });
            } catch (Exception e) {
                AppLogger.error(e.getLocalizedMessage());
            }
        }

        public CategoryViewHolder createCategoryHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.other_fitness_category_list_item, parent, false);
            return new CategoryViewHolder(view);
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            private ImageView image;
            private CardView container;
            private TextView title;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.image);
                container = (CardView) itemView.findViewById(R.id.container);
                title = (TextView) itemView.findViewById(R.id.title);
                // The font is applied once per holder when it is created, so recycled rows keep
                // it.
                DialogUtils.applyBoldFont(context, title);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_category);
        try {
            mainContainer = (RelativeLayout) findViewById(R.id.mainContainer);
            emptyText = (TextView) findViewById(R.id.emptyText);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            titleImage = (ImageView) findViewById(R.id.titleImg);
            titleText = (TextView) findViewById(R.id.navBarTitle);
            navBarLayout = (LinearLayout) findViewById(R.id.navBarLayout);
            backButton = (ImageButton) findViewById(R.id.backBtn);
            // Read before loadCategories because the request sends it; a missing extra gives null.
            trainerId = getIntent().getStringExtra("trainerId");
            loadCategories();
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            fromSignUp = getIntent().getBooleanExtra("isFromSignUp", false);
            // When launched with isFromFCInfo, the bar title becomes "Services"; otherwise the
            // layout's own title stays.
            if (getIntent().getBooleanExtra("isFromFCInfo", false)) {
                titleText.setText("Services");
            }
            DialogUtils.applyBoldFont(this, titleText);
        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the loader in case the activity is destroyed while a request is still running.
        DialogUtils.hideLoader(this);
    }

    /**
     * Handles only errors tagged with this class name. The snackbar's RETRY action repeats
     * loadCategories.
     */
    @Subscribe
    public void onErrorEvent(ErrorResponse errorResponse){
        if (errorResponse.getClassName().equals(getClass().getName())) {
            DialogUtils.hideLoader(this);
            DialogUtils.showSnackbarWithAction(mainContainer, "Unable to load data", Snackbar.LENGTH_LONG, "RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCategories();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In maintenance mode the screen closes unless it was reached from sign-up.
        if (AppApplication.maintenanceMode && !fromSignUp) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events reach this screen only while it is registered, from onStart to onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Like any List subscriber, this receives every List posted on the bus while the activity is
     * registered. An empty list returns before showCategories runs, so the screen keeps whatever
     * it showed before. A null list throws inside the try and is only logged.
     */
    @Subscribe
    public void onSuccessEvent(List<WorkoutCategory> categories) {
        DialogUtils.hideLoader(this);
        try {
            if (categories.size() <= 0) {
                return;
            }
            WorkoutCategory category = categories.get(0);
            this.categories = categories;
        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
            return;
        }
        showCategories();
    }
}

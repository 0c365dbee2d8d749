/*
 * Shows the fitness tab: a sponsored card strip, the last recorded workout, the activity
 * categories and a blog list, with a loader and an error panel around them. Each time the fragment
 * resumes, it registers on the default EventBus and asks WorkoutClient for the page. The
 * WorkoutHistory that comes back lands in onSuccess, which fills the views and then asks
 * HomeRepository for blogs tagged "FitnessTab"; the resulting Feed lands in onSuccessEvent. Errors
 * come back as ErrorResponse events and are matched to this fragment by its class name, the tag
 * given to both clients. The views bound in onCreateView are shared by all these callbacks, so
 * they must exist before any event arrives.
 */
package com.zaldeto.arccustomerapp.view.dashboard.workout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.dashboard.Blog;
import com.zaldeto.arccustomerapp.dashboard.Feed;
import com.zaldeto.arccustomerapp.workout.WorkoutHistory;
import com.zaldeto.arccustomerapp.view.dashboard.home.adapters.HorizontalCardAdapter;
import com.zaldeto.arccustomerapp.view.dashboard.profile.DetailedStatsActivity;
import com.zaldeto.arccustomerapp.view.dashboard.workout.adapter.FitnessCategoryAdapter;
import com.zaldeto.arccustomerapp.viewModel.home.api.HomeRepository;
import com.zaldeto.arccustomerapp.viewModel.workout.client.WorkoutClient;
import com.yourdeadlift.fyngym.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkoutFragment extends Fragment {
    int viewMode = 0;

    /**
     * Switches the screen to its content state, then fills each section, hiding a section that has
     * no data rather than leaving old content in it. It ends by requesting blogs, so the blog list
     * loads only after a workout page has been shown. Any exception thrown here reaches onSuccess,
     * which logs it and leaves the later sections as they were.
     */
    private void showFitnessData(WorkoutHistory history) {
        DialogUtils.hideViews(errorLayout, loaderLayout);
        DialogUtils.showViews(contentScroll);
        // A null or empty sponsored feed hides the strip. Otherwise nested scrolling is turned off
        // so the list scrolls with the outer NestedScrollView.
        if (history.getSponsoredFeed() != null && history.getSponsoredFeed().size() > 0) {
            DialogUtils.showViews(sponsoredFeedRV);
            sponsoredFeedRV.setNestedScrollingEnabled(false);
            HorizontalCardAdapter adapter =
                    new HorizontalCardAdapter(getActivity(), history.getSponsoredFeed(), true, getResources().getDisplayMetrics().widthPixels);
            sponsoredFeedRV.setAdapter(adapter);
        } else {
            DialogUtils.hideViews(sponsoredFeedRV);
        }


        // The card appears when either the body part or the session text is non-empty. For
        // example, an empty body part with a non-empty session shows the card with its name row
        // hidden. Both getters must return non-null, because equals is called on them directly.
        if(!history.getLastBodyPartWorkout().equals("") || !history.getLastSession().equals("")) {
            DialogUtils.showViews(lastWOLayout);
            if(!history.getLastBodyPartWorkout().equals("")) {
                DialogUtils.showViews(lastWOName);
                lastWOName.setText(history.getLastBodyPartWorkout());
            } else {
                DialogUtils.hideViews(lastWOName);
            }
            lastWOSession.setText(history.getLastSession());
            lastWODate.setText(history.getLastWorkoutDate());
        } else {
            DialogUtils.hideViews(lastWOLayout);
        }
        activitiesRV.setNestedScrollingEnabled(false);
        activitiesRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Passes fixedWidth false, width 0 and no click listener, so the cards keep their layout
        // size and a tap opens an activity carrying this check-in id.
        activitiesRV.setAdapter(new FitnessCategoryAdapter(history.getActiveCategories(), getActivity(), false, 0,history.getCheckedInId()));

        loadBlogs();

    }

    /**
     * An empty list hides both the list and its title.
     */
    private void showBlogs(List<Blog> blogs) {
        if (blogs.size() > 0) {
            blogsRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            blogsRV.setAdapter(new HorizontalCardAdapter(getActivity(), blogs, false, 0));
            blogsRV.setNestedScrollingEnabled(false);
            DialogUtils.showViews(blogsRV, blogTitle);
        } else {
            DialogUtils.hideViews(blogsRV, blogTitle);
        }
    }

    /**
     * With showLoader true the screen goes to its loading state: loader visible, error panel and
     * content hidden. False leaves the current views on screen while the request runs. The class
     * name given to WorkoutClient is the tag that onError compares against.
     */
    private void loadData(boolean showLoader) {
        if (showLoader) {
            showLoader();
        }
        if (showLoader) {
            DialogUtils.hideViews(errorLayout, contentScroll);
        }
        new WorkoutClient(getActivity(), getClass().getName()).loadFitnessHomePage();
    }

    private void hideLoader() {
        DialogUtils.hideViews(loaderLayout);
    }

    /**
     * Always a full reload behind the loader; onResume calls it, so every return to the tab
     * fetches the data again.
     */
    private void reload() {
        loadData(true);
    }

    /**
     * onSuccessEvent accepts a Feed only for the screen name "FitnessTab", so both strings must
     * stay equal.
     */
    private void loadBlogs() {
        new HomeRepository(getActivity(), getClass().getName()).loadBlogs("FitnessTab");
    }


    private void showLoader() {
        DialogUtils.showViews(loaderLayout);
    }

    private NestedScrollView scrollView;

    private TextView title, helpText, screenTitle;

    private RecyclerView activitiesRV;
    private RecyclerView blogsRV;
    private RecyclerView sponsoredFeedRV;
    private TextView blogTitle;
    private TextView lastWODate;
    private TextView lastWOName;
    private TextView lastWOSession;
    private CardView lastWOLayout;
    private TextView lastWOLabel;
    private RelativeLayout container;
    private LinearLayout blogsLayout;


    private View errorLayout;
    private View loaderLayout;
    /**
     * Bound to the same R.id.scrollview view as scrollView; this is the field the loading and
     * error states show and hide.
     */
    private NestedScrollView contentScroll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fitness_tab, container, false);
        this.scrollView = (NestedScrollView) view.findViewById(R.id.scrollview);
        this.lastWOLayout = (CardView) view.findViewById(R.id.lastWOLayout);
        this.lastWODate = (TextView) view.findViewById(R.id.lastWODate);
        this.lastWOName = (TextView) view.findViewById(R.id.lastWOName);
        this.lastWOSession = (TextView) view.findViewById(R.id.lastWOSession);
        this.lastWOLabel = (TextView) view.findViewById(R.id.lastWOL);
        this.container = (RelativeLayout) view.findViewById(R.id.container);
        this.blogsLayout = (LinearLayout) view.findViewById(R.id.blogsLayout);
        this.blogsRV = (RecyclerView) view.findViewById(R.id.blogsRV);
        this.blogTitle = (TextView) view.findViewById(R.id.blogTitle);
        this.activitiesRV = (RecyclerView) view.findViewById(R.id.activitiesRV);
        this.helpText = (TextView) view.findViewById(R.id.helpText);
        this.title = (TextView) view.findViewById(R.id.title);
        this.sponsoredFeedRV = (RecyclerView) view.findViewById(R.id.sponsoredFeedRV);
        this.screenTitle = (TextView) view.findViewById(R.id.screenTitle);
        this.errorLayout = view.findViewById(R.id.errorLayout);
        this.loaderLayout = view.findViewById(R.id.loaderLayout);
        this.contentScroll = (NestedScrollView) view.findViewById(R.id.scrollview);
        DialogUtils.applyBoldFont(getActivity(), screenTitle, title, blogTitle);
        DialogUtils.applyRegularFont(getActivity(), helpText);
        // Tapping the last-workout card opens DetailedStatsActivity with type RECORDED_WORKOUTS
        // and an empty title.
        lastWOLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DetailedStatsActivity.class);
                intent.putExtra("title","");
                intent.putExtra("type","RECORDED_WORKOUTS");
                startActivity(intent);
            }
        });
        this.title.setText("Select Your Activity, View Traffic & More");
        this.helpText.setText("");
        return view;
    }

    /**
     * Holds the host while attached. The interface declares no methods, so it only requires the
     * host to be of that type.
     */
    private OnFragmentInteractionListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement OnFragmentInteractionListener fails at once
        // with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onError(ErrorResponse errResponse) {
        // Acts only on errors tagged with this fragment's class name, so failures from other
        // screens' requests are ignored. The error panel is shown, but the content scroll is not
        // hidden here.
        if (errResponse.getClassName().equals(getClass().getName())) {
            DialogUtils.showViews(errorLayout);
            hideLoader();
            DialogUtils.showSnackbar(this.container, "Failed to connect with server!", Snackbar.LENGTH_LONG);
        }
    }

    @Subscribe
    public void onSuccess(WorkoutHistory history) {
        try {
            hideLoader();
            showFitnessData(history);
        } catch (Exception ex) {
            AppLogger.debug(ex.getLocalizedMessage());
        }

    }

    @Subscribe
    public void onSuccessEvent(Feed feed) {
        try {
            // Only feeds for the "FitnessTab" screen are used. An empty list returns without
            // touching the title or the list, so any blogs shown before stay visible. A null list
            // throws inside the inner try and is logged.
            if (feed.getScreenName().equals("FitnessTab")) {
                List<Blog> blogs = feed.getSponsoredFeed();
                Blog adv = null;
                try {
                    if (blogs.size() > 0) {
                        adv = blogs.get(0);
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    AppLogger.error(e.getLocalizedMessage());
                    return;
                }
                // The title text is set before showBlogs makes it visible.
                this.blogTitle.setText(feed.getFeedTitle());
                showBlogs(blogs);
            }
        } catch (Exception ex) {
            AppLogger.error(ex.getLocalizedMessage());
        }
    }


    @Override
    public void onResume() {
        // reload() runs after register(this). onPause() and onDestroy() call unregister(this) to reverse it.
        super.onResume();
        EventBus.getDefault().register(this);
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Must be implemented by the context this fragment is attached to.
     */
    public interface OnFragmentInteractionListener {
    }
}

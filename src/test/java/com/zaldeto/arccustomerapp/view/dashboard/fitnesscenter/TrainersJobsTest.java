/*
 * Drives the trainer screens in Robolectric against the test server's data and checks what they
 * show and which screens they open. Each test starts from a fresh, signed-in TestApp, builds an
 * activity with setup(), and waits until its asynchronous load has filled the views before
 * asserting or clicking. The list helper lays the RecyclerView out again on every call, so rows
 * bound after new data arrives can be clicked. The profile and testimonials helpers return only
 * once their screens have loaded. Clicks are checked through the intents they start, which are
 * popped one by one from the activity's shadow.
 */
package com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.yourdeadlift.fyngym.R;
import com.zaldeto.arccustomerapp.TestApp;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.FCMembershipsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** The trainers' grid and filter, a trainer's profile and rating, and the testimonials, against the server. */
@RunWith(RobolectricTestRunner.class)
public class TrainersJobsTest {

    /**
     * Runs before each test, fresh() and then signIn(). One test below posts a rating, so every
     * test begins from the same state whatever order they run in.
     */
    @Before
    public void setUp() {
        TestApp.fresh();
        TestApp.signIn();
    }

    /**
     * Forces a measure and layout pass at 480 by 1600 pixels so that item views are created and
     * bound. Without this pass getChildAt(0) can return null instead of a row to click.
     */
    private static RecyclerView list(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // A measure spec of 0 means UNSPECIFIED mode with size 0.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /**
     * Reads a TextView's current text as a String. An id whose view is not a TextView throws
     * ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The grid first lists three trainers. The Yoga filter narrows it to one, and that trainer's
     * card opens the profile of trainer 32.
     */
    @Test
    public void theTrainersGridFiltersByCategoryAndOpensAProfile() {
        TrainersListActivity grid = Robolectric.buildActivity(TrainersListActivity.class).setup().get();
        // The adapter is only set once the trainer list arrives, so waiting for it first keeps
        // getItemCount from being called on null.
        TestApp.await(() -> list(grid).getAdapter() != null);
        assertEquals(3, list(grid).getAdapter().getItemCount());
        // The filter is driven by calling onContextItemSelected directly with a menu item that
        // carries only the title Yoga.
        RoboMenuItem yoga = new RoboMenuItem();
        yoga.setTitle("Yoga");
        grid.onContextItemSelected(yoga);
        // This is checked before the filtered list arrives, so the notice must be set at the
        // moment of selection.
        assertEquals("Showing only Yoga Trainers", text(grid, R.id.filterInfoTxt));
        TestApp.await(() -> list(grid).getAdapter().getItemCount() == 1);
        // list(grid) lays the list out again so the one filtered row exists before its container
        // is clicked.
        list(grid).getChildAt(0).findViewById(R.id.container).performClick();
        Intent profile = shadowOf(grid).getNextStartedActivity();
        assertEquals(TrainerProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("32", profile.getStringExtra("TrainerId"));
    }

    /**
     * Opens a profile for the given id. It returns once the specs text is non-empty, which the
     * test takes as the sign that the profile data is bound.
     */
    private TrainerProfileActivity profile(String trainerId) {
        TrainerProfileActivity profile = Robolectric.buildActivity(TrainerProfileActivity.class, new Intent().putExtra("TrainerId", trainerId)).setup().get();
        TestApp.await(() -> !text(profile, R.id.specs).isEmpty());
        return profile;
    }

    /**
     * Worked rating: the trainer starts at 4.5 from 2 ratings. Adding a 3 gives (4.5 × 2 + 3) / 3
     * = 4.0 from 3 customers.
     */
    @Test
    public void aTrainersProfileShowsDetailsTakesARatingAndLeadsToTestimonialsAndMemberships() {
        TrainerProfileActivity profile = profile("31");
        assertEquals("Ravi Kumar", text(profile, R.id.txtUserName));
        assertEquals("8 Years", text(profile, R.id.exp));
        assertEquals("9880002031", text(profile, R.id.phone));
        assertEquals(4.5f, ((RatingBar) profile.findViewById(R.id.rating)).getRating(), 0.01);
        assertEquals("2 Customers have rated this trainer", text(profile, R.id.ratingInfo));
        // Opens the rating input. Its ratingBar is a separate view from the rating bar that shows
        // the average.
        profile.findViewById(R.id.btnAddRating).performClick();
        ((RatingBar) profile.findViewById(R.id.ratingBar)).setRating(3);
        profile.findViewById(R.id.btnSubmit).performClick();
        // The wait ends when the count text starts with 3, meaning the server has taken the new
        // rating and the average has been redrawn.
        TestApp.await(() -> text(profile, R.id.ratingInfo).startsWith("3"));
        assertEquals(4.0f, ((RatingBar) profile.findViewById(R.id.rating)).getRating(), 0.01);
        profile.findViewById(R.id.btnTestimonials).performClick();
        // The testimonials screen gets the id under lower-case trainerId, while the profile itself
        // reads TrainerId.
        assertEquals("31", shadowOf(profile).getNextStartedActivity().getStringExtra("trainerId"));
        profile.findViewById(R.id.buyMembershipCard).performClick();
        Intent plans = shadowOf(profile).getNextStartedActivity();
        assertEquals(FCMembershipsActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals("31", plans.getStringExtra("trainerId"));
    }

    /**
     * Waits for either an adapter or a visible empty text, because for a trainer with no
     * testimonials the test expects the empty text instead of a list.
     */
    private ClientTestimonials testimonials(String trainerId) {
        ClientTestimonials screen = Robolectric.buildActivity(ClientTestimonials.class, new Intent().putExtra("trainerId", trainerId)).setup().get();
        TestApp.await(() -> list(screen).getAdapter() != null || screen.findViewById(R.id.emptyText).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void testimonialsOfTheCentreOrOfOneTrainer() {
        // A null trainerId lists the whole centre's testimonials, three here. Trainer 31 has one
        // and trainer 33 none.
        assertEquals(3, list(testimonials(null)).getAdapter().getItemCount());
        ClientTestimonials ravi = testimonials("31");
        assertEquals(1, list(ravi).getAdapter().getItemCount());
        assertEquals("Lost 12 kg in 6 months", ((TextView) list(ravi).getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(View.VISIBLE, testimonials("33").findViewById(R.id.emptyText).getVisibility());
    }
}

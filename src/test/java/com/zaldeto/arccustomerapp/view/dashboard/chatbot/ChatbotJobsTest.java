/*
 * Drives FitBotActivity the way a user would and reads back what its message list shows, with
 * FitnessServer answering. open builds the chat and waits for the first answer. type fills the
 * input and presses send. reply waits until the typing row has been replaced. transcript renders
 * every adapter position into a fresh holder and flattens its visible text through shown. row
 * scrolls to the newest row holding a text and returns its on-screen view, which tap, option and
 * follow then act on. The tests cover greetings, messages sent close together, each card type,
 * building a plan that the Fitness tab shows, back navigation, and input checks and failures.
 */
package com.zaldeto.arccustomerapp.view.dashboard.chatbot;

import static com.zaldeto.arccustomerapp.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yourdeadlift.fyngym.R;
import com.zaldeto.arccustomerapp.TestApp;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.SessionStore;
import com.zaldeto.arccustomerapp.view.dashboard.AppHomePageActitvity;
import com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter.FCInfoActivity;
import com.zaldeto.arccustomerapp.view.dashboard.settings.ContactActivity;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.UserSubscriptionsActivity;
import com.zaldeto.arccustomerapp.view.dashboard.workout.WorkoutActivity;
import com.zaldeto.arccustomerapp.view.dashboard.workout.WorkoutDaysActivity;
import com.zaldeto.arccustomerapp.view.signin.ArcSignIn;

import java.util.ArrayList;
import java.util.List;

import fitnessserver.FitnessServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The chat against the agent's replacement in the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ChatbotJobsTest {

    /**
     * shown returns this mark for the typing card, so the typing indicator appears in transcripts
     * as a row of its own.
     */
    private static final String TYPING = "[typing]";

    @Before
    public void setUp() {
        TestApp.fresh();
        TestApp.signIn();
    }

    @Test
    public void openingGreetsAndTypedMessagesGetTheAgentsAnswer() {
        FitBotActivity chat = open(new Intent().putExtra("from", "Home"));
        // The greeting is always the first row after open.
        assertTrue(transcript(chat).get(0).startsWith("Hi Priya! I am the assistant of Peak Fitness, Indiranagar."));

        type(chat, "Memberships");
        // Straight after sending, the newest row is the typing card, before any answer.
        assertEquals(TYPING, last(chat));
        List<String> rows = reply(chat);
        assertTrue(rows.contains("Memberships "));
        // The memberships text is the second-to-last row; the last row is something else.
        assertTrue(rows.get(rows.size() - 2).startsWith("Your active memberships:\nGym Monthly until "));

        type(chat, "What is the weather?");
        // Indexes count from the earlier transcript: with 6 rows before, the typed question sits
        // at index 6 and the agent's answer at 7.
        assertEquals("Sorry, I didn't get that. Say hi to see what I can help you with. ", reply(chat).get(rows.size() + 1));
    }

    @Test
    public void twoMessagesSentBeforeEitherGoesOutGetTheirOwnAnswers() {
        FitBotActivity chat = open(new Intent().putExtra("from", "Home"));
        List<Runnable> held = new ArrayList<>();
        // From here AsyncTasks are queued in held instead of running, so both messages are sent
        // before either request is run; the queued tasks then run in order.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        type(chat, "Memberships");
        type(chat, "My workout");
        held.forEach(Runnable::run);
        // Waits until no typing row is left anywhere, not just in the last position, because two
        // answers are pending.
        await(() -> !transcript(chat).contains(TYPING));
        // The rows are joined with "|" so a failed assertion prints the whole transcript.
        String rows = String.join("|", transcript(chat));
        assertTrue(rows, rows.contains("Your active memberships:\nGym Monthly until "));
        assertTrue(rows, rows.contains("Your workout plan:\nMonday: Chest and arms"));
    }

    @Test
    public void eachCardTypeRendersAndActs() {
        FitBotActivity chat = open(new Intent().putExtra("from", "Home"));
        tap(row(chat, "What can I help you with?"), R.id.optionsRecyclerView, "Gym info");
        List<String> rows = reply(chat);
        // Counting back from the end: the echoed choice, the image, the gym text, and last the
        // link card used below.
        assertEquals("Gym info ", rows.get(rows.size() - 4));
        assertEquals("[image]", rows.get(rows.size() - 3));
        assertTrue(rows.get(rows.size() - 2).startsWith("Peak Fitness, 12, 100 Feet Road"));
        // follow closes the chat, so each later section opens a new one.
        assertEquals(FCInfoActivity.class.getName(), follow(chat, "More about the gym"));

        chat = open(new Intent().putExtra("from", "Home"));
        type(chat, "my memberships");
        reply(chat);
        assertEquals(UserSubscriptionsActivity.class.getName(), follow(chat, "View memberships"));

        chat = open(new Intent().putExtra("from", "Home"));
        tap(row(chat, "What can I help you with?"), R.id.optionsRecyclerView, "Contact the gym");
        // This option starts ContactActivity directly and the chat stays usable, so it is reused
        // below.
        assertEquals(ContactActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        type(chat, "My workout");
        assertTrue(reply(chat).contains("Your workout plan:\nMonday: Chest and arms\nWednesday: Back and core\nFriday: Legs and shoulders\nSaturday: Full body "));
        View quick = row(chat, "I want a new personalised workout");
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder holder = list.getChildViewHolder(quick);
        // Together with the count of 1 below, this checks that a quick reply bound twice still
        // sends its text only once.
        list.getAdapter().bindViewHolder(holder, holder.getAdapterPosition()); // bound again, as a redraw does
        tap(quick, R.id.quickReply, "I want a new personalised workout");
        rows = reply(chat);
        assertEquals(1, rows.stream().filter("I want a new personalised workout "::equals).count());
        // The options of the nested list are flattened into the row's text after the question.
        assertEquals("At what level are you? Beginner Intermediate Advanced ", rows.get(rows.size() - 1));
        type(chat, "How do I contact you?");
        assertTrue(reply(chat).contains("Call us on 9880001001 or write to hello@peakfitness.example. "));
        assertEquals(ContactActivity.class.getName(), follow(chat, "Contact us"));

        chat = open(new Intent().putExtra("from", "Home"));
        type(chat, "My workout");
        reply(chat);
        row(chat, "Change workout").findViewById(R.id.linkBtn).performClick();
        // The link button sends a request too, so the typing row shows first.
        assertEquals(TYPING, last(chat));
        rows = reply(chat);
        assertTrue(rows.get(rows.size() - 1).contains("Assign workout Memberships"));
    }

    @Test
    public void personalisationAssignsAPlanThatTheFitnessTabShows() {
        // Removes the customer's plan on the server so the workout screen offers to build one
        // through the chat.
        FitnessServer.row("customers", "CustomerUserId", TestApp.CUSTOMER_ID).remove("WorkoutPlan");
        ActivityController<WorkoutActivity> workout = Robolectric.buildActivity(WorkoutActivity.class).setup();
        await(() -> workout.get().findViewById(R.id.todayWOCard).isShown());
        workout.get().findViewById(R.id.todayWOCard).performClick();
        FitBotActivity chat = open(shadowOf(workout.get()).getNextStartedActivity());
        // The workout screen is paused and stopped while the chat is in front, and restarted at
        // the end to reload.
        workout.pause().stop();

        tap(row(chat, "What can I help you with?"), R.id.optionsRecyclerView, "Assign workout");
        reply(chat);
        tap(row(chat, "At what level are you?"), R.id.optionsRecyclerView, "Beginner");
        reply(chat);
        View days = row(chat, "On what days you workout?");
        // Days are tapped Thursday first; the echo keeps the tap order, while the plan lists
        // Monday first.
        option(days, "Thursday").performClick();
        option(days, "Monday").performClick();
        days.findViewById(R.id.optionsSendBtn).performClick();
        reply(chat);
        View input = row(chat, "Your weight and height");
        ((EditText) input.findViewById(R.id.weightEdtTxt)).setText("70");
        ((EditText) input.findViewById(R.id.feetEdtTxt)).setText("5");
        ((EditText) input.findViewById(R.id.inchesEdtTxt)).setText("7");
        input.findViewById(R.id.whSendBtn).performClick();
        List<String> rows = reply(chat);
        // The last four rows are the days echo, the weight and height echo, the plan, and the link
        // card.
        assertEquals("Thursday, Monday ", rows.get(rows.size() - 4));
        assertEquals("My weight is 70 kg and height is 5 ft 7 inches ", rows.get(rows.size() - 3));
        assertEquals("Done! Your Beginner plan:\nMonday: Chest, Legs, Arms\nThursday: Back, Shoulders, Core ", rows.get(rows.size() - 2));
        row(chat, "Your plan is in the Fitness tab").findViewById(R.id.linkBtn).performClick();
        // The plan's link closes the chat, returning to the workout screen.
        assertTrue(chat.isFinishing());

        workout.start().resume();
        await(() -> workout.get().findViewById(R.id.btnViewWOPlan).isShown());
        workout.get().findViewById(R.id.btnViewWOPlan).performClick();
        Activity plan = Robolectric.buildActivity(WorkoutDaysActivity.class, shadowOf(workout.get()).getNextStartedActivity()).setup().get();
        await(() -> shown(plan.findViewById(R.id.workoutDayRecyler)).contains("Chest, Legs, Arms"));
        assertTrue(shown(plan.findViewById(R.id.workoutDayRecyler)).contains("Back, Shoulders, Core"));
    }

    @Test
    public void backReturnsToTheTabOrFromSignUpToTheDashboard() {
        ActivityController<AppHomePageActitvity> home = Robolectric.buildActivity(AppHomePageActitvity.class).setup();
        BottomNavigationView tabs = home.get().findViewById(R.id.bottomNavigationView);
        // The chat tab is selected only once it exists in the bottom menu.
        await(() -> tabs.getMenu().findItem(R.id.chat) != null);
        tabs.setSelectedItemId(R.id.chat);
        // The intent is kept so the chat's result can be handed back to the home screen the way
        // the framework would.
        Intent toChat = shadowOf(home.get()).getNextStartedActivity();
        FitBotActivity chat = open(toChat);
        chat.findViewById(R.id.backBtn).performClick();
        assertEquals(123, shadowOf(chat).getResultCode());
        // After receiving the chat's result, the home screen selects its home tab.
        shadowOf(home.get()).receiveResult(toChat, 123, shadowOf(chat).getResultIntent());
        assertEquals(R.id.home, tabs.getSelectedItemId());

        TestApp.chooseBranch();
        Activity signUp = Robolectric.buildActivity(ArcSignIn.class).setup().get();
        ((EditText) signUp.findViewById(R.id.firstNameEdtTxt)).setText("Asha");
        ((EditText) signUp.findViewById(R.id.mobileEdtTxt)).setText("9000000001");
        signUp.findViewById(R.id.btnSubmit).performClick();
        // peekNextStartedActivity does not consume the intent, so the next line still gets it.
        await(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        chat = open(shadowOf(signUp).getNextStartedActivity());
        assertTrue(transcript(chat).get(0).startsWith("Hi Asha!"));
        chat.findViewById(R.id.backBtn).performClick();
        // When the chat was opened from sign up, back starts the dashboard instead of only
        // returning.
        assertEquals(AppHomePageActitvity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dayRulesInputChecksAndAgentFailures() {
        FitBotActivity chat = open(new Intent().putExtra("from", "Home"));
        type(chat, "I want a new personalised workout");
        reply(chat);
        tap(row(chat, "At what level are you?"), R.id.optionsRecyclerView, "Intermediate");
        reply(chat);
        View days = row(chat, "On what days you workout?");
        String[] week = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
        // Only Monday and Tuesday are selected, two days, which is below the minimum.
        for (int i = 0; i < 2; i++) option(days, week[i]).performClick();
        days.findViewById(R.id.optionsSendBtn).performClick();
        assertAlert("Please select at least three days in a week");
        // Adding the other five makes all seven days, one more than the six allowed.
        for (int i = 2; i < 7; i++) option(days, week[i]).performClick();
        days.findViewById(R.id.optionsSendBtn).performClick();
        assertAlert("Please deselect a day to proceed as only six or less than six days are allowed");

        // Typed days go to the agent, which applies the level's rule of three to six days.
        type(chat, "Monday, Friday");
        List<String> rows = reply(chat);
        assertEquals("As a Intermediate, please pick at least 3 days, and at most six. ", rows.get(rows.size() - 2));
        type(chat, "Monday, Wednesday, Friday");
        reply(chat);
        View input = row(chat, "Your weight and height");
        // Sending empty fields sets errors on the inputs, and the next assertion shows the form
        // row is still the newest one holding that text.
        input.findViewById(R.id.whSendBtn).performClick();
        assertEquals("Please enter your weight", ((EditText) input.findViewById(R.id.weightEdtTxt)).getError().toString());
        assertEquals("Please enter feet", ((EditText) input.findViewById(R.id.feetEdtTxt)).getError().toString());
        assertEquals(input, row(chat, "Your weight and height"));

        // A user id that the server does not know leaves only the apology in the chat.
        AppPrefs.getInstance().setString(AppPrefs.KEY_USER_ID, "9999");
        chat = open(new Intent().putExtra("from", "Home"));
        assertEquals(List.of("Sorry, I could not find your membership at this centre. Please sign in again. "), transcript(chat));

        SessionStore.getInstance().setApiKey("no-such-key");
        chat = open(new Intent().putExtra("from", "Home"));
        synchronized (FitnessServer.class) { // the agent answers once the typing row shows
            type(chat, "Hi");
            // The main looper is drained inside the block, so what the send posts to it runs
            // before the lock is released.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the failed answer, only the echoed "Hi " row remains; the typing row is gone and
        // no answer row is added.
        assertEquals(List.of("Hi "), reply(chat));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((RecyclerView) chat.findViewById(R.id.recyclerView)).getChildCount());
    }

    // ---- driving the chat ----

    private static FitBotActivity open(Intent intent) {
        // setup runs the activity through resume; reply then waits for the greeting, so callers
        // start with no typing row.
        FitBotActivity chat = Robolectric.buildActivity(FitBotActivity.class, intent).setup().get();
        reply(chat);
        return chat;
    }

    private static void type(FitBotActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.editText)).setText(text);
        chat.findViewById(R.id.addBtn).performClick();
    }

    /** Waits for the agent's answer to replace the typing row; the rows as they show then. */
    private static List<String> reply(FitBotActivity chat) {
        // Fails inside await if the newest row stays the typing card.
        await(() -> !last(chat).equals(TYPING));
        return transcript(chat);
    }

    private static String last(FitBotActivity chat) {
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        // An empty list gives "", so reply never looks at position -1.
        return list.getAdapter().getItemCount() == 0 ? "" : shown(list, list.getAdapter().getItemCount() - 1);
    }

    /** What each row of the chat shows. */
    private static List<String> transcript(FitBotActivity chat) {
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        // shown binds a fresh holder for each position, so rows that are off screen are included
        // too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) rows.add(shown(list, i));
        return rows;
    }

    /** What a list's row shows, bound by the list's own adapter. */
    private static String shown(RecyclerView list, int position) {
        // A new holder is used each time, so the on-screen views are not rebound and positions
        // that are not laid out still render.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return shown(holder.itemView);
    }

    /** The texts a view shows, a list's rows included; the typing row and a lone image as marks. */
    private static String shown(View view) {
        // Hidden or gone views add nothing, so parts of a row that are not visible stay out of the
        // transcript.
        if (view.getVisibility() != View.VISIBLE) return "";
        // These ids are checked before the TextView and ViewGroup branches, so each of these cards
        // counts as a single mark whatever it contains.
        if (view.getId() == R.id.typingCard) return TYPING;
        if (view.getId() == R.id.onlyImgCard) return "[image]";
        // Non-empty text gets a trailing space, which is why expected rows end in one, such as
        // "Gym info "; empty text adds nothing.
        if (view instanceof TextView) return ((TextView) view).getText().length() == 0 ? "" : ((TextView) view).getText() + " ";
        StringBuilder text = new StringBuilder();
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // A nested list is read through its adapter rather than its children, so every item
            // counts; a list with no adapter gives nothing.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) text.append(shown(list, i));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** The on-screen view of the newest row that shows the text. */
    private static View row(FitBotActivity chat, String text) {
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        List<String> rows = transcript(chat);
        // The search runs from the end so the newest match wins; with no match, i reaches -1 and
        // get throws.
        int i = rows.size() - 1;
        while (!rows.get(i).contains(text)) i--;
        list.scrollToPosition(i);
        // Scrolling and then idling the looper lays the row out, so the holder lookup below finds
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static View option(View row, String label) {
        RecyclerView options = row.findViewById(R.id.optionsRecyclerView);
        for (int i = 0; i < options.getChildCount(); i++) {
            // Only children that are laid out are searched, and the label is compared with the
            // trailing space shown adds.
            if (shown(options.getChildAt(i)).equals(label + " ")) return options.getChildAt(i);
        }
        throw new AssertionError("no option " + label);
    }

    /** Taps the item with the label in a row's options or quick replies, as a finger does. */
    private static void tap(View row, int listId, String label) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView items = row.findViewById(listId);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (!shown(item).equals(label + " ")) continue;
            // The touch lands at the item's centre in the list's coordinates; DOWN at 0 ms and UP
            // at 50 ms go through dispatchTouchEvent, so touch handling on the list is used rather
            // than a direct click on the item.
            float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
            items.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            items.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
            return;
        }
        fail("no item " + label);
    }

    /** Presses a link card's button; the screen it opens, with the chat closed. */
    private static String follow(FitBotActivity chat, String button) {
        TextView link = row(chat, button).findViewById(R.id.linkBtn);
        link.performClick();
        // Every link card closes the chat before its screen starts.
        assertTrue(chat.isFinishing());
        return shadowOf(chat).getNextStartedActivity().getComponent().getClassName();
    }

    private static void assertAlert(String message) {
        assertEquals(message, shadowOf(TestApp.alert()).getMessage().toString());
        // The alert is dismissed so the next check reads a newer dialog.
        TestApp.alert().dismiss();
    }
}

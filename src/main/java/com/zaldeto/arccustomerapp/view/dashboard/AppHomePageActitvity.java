/*
 * Home screen that asks the server for feature flags and a customer checklist, then either builds
 * the bottom-navigation tabs or sends the user to a membership screen. loadData starts the request
 * through HomeRepository. The reply arrives over EventBus as a FeatureFlags (onSuccessEvent) or an
 * ErrorResponse (onErrorEvent), and applyFeatureResponse acts on the flags. The featuresLoading
 * flag and a fetch time stored in AppPrefs let onResume repeat the request once a day without
 * overlapping one already on its way. Tabs switch by hiding and showing fragments that stay in the
 * fragment manager, with activeFragment tracking the visible one. The chat tab opens
 * FitBotActivity instead, and a broadcast receiver and the chat result move the selection back.
 */
package com.zaldeto.arccustomerapp.view.dashboard;

import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.checklist.CustomerStatus;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.BottomNavigationHelper;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.common.SessionStore;
import com.zaldeto.arccustomerapp.dashboard.FeatureFlags;
import com.zaldeto.arccustomerapp.view.dashboard.chatbot.FitBotActivity;
import com.zaldeto.arccustomerapp.view.dashboard.fragments.DietFragment;
import com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter.FCInfoActivity;
import com.zaldeto.arccustomerapp.view.dashboard.home.HomeFragment;
import com.zaldeto.arccustomerapp.view.dashboard.settings.SettingsFragment;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.SubscriptionCategoryActivity;
import com.zaldeto.arccustomerapp.view.dashboard.workout.WorkoutFragment;
import com.zaldeto.arccustomerapp.view.dashboard.workout.WorkoutListingFragment;
import com.zaldeto.arccustomerapp.view.dashboard.workout.WorkoutTabFragment;
import com.zaldeto.arccustomerapp.viewModel.home.api.HomeRepository;
import com.zaldeto.arccustomerapp.viewModel.notification.repository.NotificationTokenSender;
import com.yourdeadlift.fyngym.R;

import java.sql.Timestamp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppHomePageActitvity extends AppCompatActivity
    implements BottomNavigationView.OnNavigationItemSelectedListener, DietFragment.OnFragmentInteractionListener, HomeFragment.HomeFragmentListener, SettingsFragment.OnFragmentInteractionListener, WorkoutTabFragment.WorkoutFragmentListener, WorkoutFragment.OnFragmentInteractionListener, WorkoutListingFragment.OnFragmentInteractionListener {
  private CoordinatorLayout coordinatorLayout;
  private RelativeLayout errorLayout;
  private FrameLayout fragmentContainer;
  private BottomNavigationView bottomNavigation;
  private Button retryButton;
  /**
   * These views form one error panel, reused for no network, a server error and an expired
   * subscription.
   */
  TextView statusDescription, statusTitle;
  ImageView backButton;
  /**
   * Holds the time of the last successful features reply in milliseconds; it is written only in
   * onSuccessEvent.
   */
  private String FEATURES_FETCH_TIME_KEY = "Features_API_Time_In_MilliSec";
  /** Set while a features request is on its way, so onResume does not start a second one. */
  private boolean featuresLoading = false;
  /**
   * Registered in onCreate and unregistered in onDestroy.
   */
  TabSwitchReceiver tabReceiver;

  Fragment homeFragment, workoutFragment, dietFragment, shopFragment, settingsFragment, activeFragment;
  FragmentManager fragmentManager;

  @Override
  public void onCheckInSuccess() {
    // setSelectedItemId also calls onNavigationItemSelected, so this shows the workout fragment as
    // well as highlighting its tab.
    bottomNavigation.setSelectedItemId(R.id.workout);
  }

  @Override
  public void openWorkoutPlan() {
    // Selecting chat launches FitBotActivity rather than showing a fragment.
    bottomNavigation.setSelectedItemId(R.id.chat);
  }

  public void selectHomeTab() {
    bottomNavigation.setSelectedItemId(R.id.home);
  }

  /**
   * Maps the visible fragment back to its menu item; anything not matched falls to settings.
   * Because the chat tab leaves activeFragment unchanged, this re-highlights the tab shown before
   * chat. It needs the tabs built first, as activeFragment is null until then.
   */
  public void restoreSelectedTab(){
    if(activeFragment.equals(homeFragment)){
      bottomNavigation.setSelectedItemId(R.id.home);
    }else if(activeFragment.equals(workoutFragment)){
      bottomNavigation.setSelectedItemId(R.id.workout);
    }else if(activeFragment.equals(dietFragment)){
      bottomNavigation.setSelectedItemId(R.id.diet);
    }else if(activeFragment.equals(shopFragment)){
      bottomNavigation.setSelectedItemId(R.id.shop);
    }else{
      bottomNavigation.setSelectedItemId(R.id.settings);
    }
  }
  private void applyFeatureResponse(FeatureFlags featureFlags) {
    try {
      CustomerStatus checkList = featureFlags.getCheckList();
      // The dialog and both stored membership strings are handled on every reply, before any gate
      // below.
      DialogUtils.showDeactivatedDialog(this, checkList);
      AppPrefs.getInstance().setString(AppPrefs.KEY_MEMBERSHIP_ACTIVE, checkList.getIsSubscribed());
      AppPrefs.getInstance().setString(AppPrefs.KEY_WILL_MEMBERSHIP_EXPIRE, checkList.getWillSubscriptionExpire());
      // Flags arrive as strings. The tabs or the redirect happen only when the center is active,
      // the membership flag is not "0" and the customer is not blocked; a reply with
      // isCenterActive "0", for example, leaves the screen with its navigation hidden.
      if (!checkList.getIsCenterActive().equals("0") && !checkList.getIsYdMembership().equals("0") && !checkList.getIsCustomerBlocked().equals("1")) {
        //Check Membership
        if (!checkList.getIsSubscribed().equals("0") && !checkList.getIsSubscribed().equals("")) {
          if (homeFragment == null) { // the tabs are built once; the daily re-check only applies the gate
          Menu menu = bottomNavigation.getMenu();
          menu.add(0, R.id.home, 0, "Home").setIcon(R.drawable.home_bottom_icon);
          // Only a value of exactly 1 adds the tab; any other value leaves it out.
          if(featureFlags.getAllowWorkout()==1){
            menu.add(0, R.id.workout, 0, "Fitness").setIcon(R.drawable.workout_bottom_icon);
          }

          if (featureFlags.getAllowChatbot() == 1) {
            menu.add(0, R.id.chat, 0, "Chat").setIcon(R.drawable.chat_bubble);
          }
          menu.add(0, R.id.settings, 0, "Settings").setIcon(R.drawable.settings_bottom_icon);
          homeFragment = new HomeFragment();
          workoutFragment = new WorkoutFragment();
          dietFragment = new DietFragment();
          settingsFragment = new SettingsFragment();
          // Settings, diet and workout fragments are added hidden, and home is added last and left
          // visible, each in its own transaction with tags "1" to "4".
          fragmentManager
              .beginTransaction()
              .add(R.id.fragmentContainer, settingsFragment, "4")
              .hide(settingsFragment)
              .commit();
          fragmentManager
              .beginTransaction()
              .add(R.id.fragmentContainer, dietFragment, "3")
              .hide(dietFragment)
              .commit();
          fragmentManager
              .beginTransaction()
              .add(R.id.fragmentContainer, workoutFragment, "2")
              .hide(workoutFragment)
              .commit();
          fragmentManager
              .beginTransaction()
              .add(R.id.fragmentContainer, homeFragment, "1")
              .commit();
          // Must be set before the listener is attached and home is selected, since
          // onNavigationItemSelected hides activeFragment.
          activeFragment = homeFragment;
          bottomNavigation.setOnNavigationItemSelectedListener(AppHomePageActitvity.this);
          bottomNavigation.setSelectedItemId(R.id.home);
          BottomNavigationHelper.disableShiftMode(this, bottomNavigation);
          }
          // Runs on each subscribed reply, including daily re-checks, because loadData hid the
          // navigation before the request.
          DialogUtils.showViews(bottomNavigation);
        } else {
          Intent intent;
          //Check is new customer
          if (checkList.getIsNewCustomer().equals("1")) {
            intent = new Intent(this, FCInfoActivity.class);
          } else {
            intent = new Intent(this, SubscriptionCategoryActivity.class);
          }
          intent.putExtra("from", "signup");
          intent.putExtra("isFromSignUp", true);
          intent.putExtra("showMembershipBtn", true);
          intent.putExtra("isPersonalized", checkList.getIsPersonalized());
          // Clearing the task means back from the target screen does not return here.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

          //Subscription has expired
          if(!checkList.getIsNewCustomer().equals("1")){
            statusTitle.setText("OOPS!");
            statusDescription.setText("Your fitness center subscription has expired. \nBrowse and buy a new plan now.");
            retryButton.setText("Browse Plans");
            DialogUtils.showViews(errorLayout);
            retryButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                finish();
                startActivity(intent);
              }
            });
          }else{
            //Not subscribed
            finish();
            startActivity(intent);
          }

        }
      }
    } catch (Exception ex) {
      // Any exception, such as a null flag string, is only logged, and the screen keeps whatever
      // views were last shown.
      AppLogger.error(ex.getLocalizedMessage());
    }
  }

  private void loadData() {
    if (DialogUtils.isNetworkAvailable(this)) {
      DialogUtils.hideViews(bottomNavigation, errorLayout, backButton);
      HomeRepository homeRepository = new HomeRepository(this);
      // Set before the request and cleared in both event handlers. The offline branch does not set
      // it.
      featuresLoading = true;
      homeRepository.checkFeatures();
      DialogUtils.showEmptyLoader(this);
    } else {
      statusTitle.setText("OOPS! No Internet");
      statusDescription.setText("Connect to an active internet connection and retry.");
      DialogUtils.showViews(errorLayout);
    }
  }

  @Subscribe
  public void onSuccessEvent(FeatureFlags featureFlags) {
    // Dismisses the loader shown by loadData.
    DialogUtils.dismissDialog();
    featuresLoading = false;
    AppApplication.featureFlags = featureFlags;
    applyFeatureResponse(featureFlags);
    // Stored after applyFeatureResponse returns, which also happens when it logged an exception,
    // so the next fetch waits a day either way.
    AppPrefs.getInstance().setLong(FEATURES_FETCH_TIME_KEY, System.currentTimeMillis());
  }

  @Subscribe
  public void onErrorEvent(ErrorResponse error) {
    // Only errors tagged with this activity's class name are handled; errors meant for other
    // screens are ignored.
    if (error.getClassName().equals(getClass().getName())) {
      DialogUtils.dismissDialog();
      featuresLoading = false;
      // The switch has only a default, so each status code gets the same message.
      switch (error.getStatusCode()) {
        default:
          statusTitle.setText("OOPS!");
          statusDescription.setText("Failed to load data from server. Please try again.");
          retryButton.setText("Retry");
          DialogUtils.showViews(errorLayout);
          break;
      }
      // Setting the listener replaces any earlier one, such as Browse Plans from an
      // expired-subscription reply.
      retryButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          loadData();
        }
      });
    }
  }

  @Override
  public boolean onNavigationItemSelected(@NonNull MenuItem item) {
    switch (item.getItemId()) {
      case R.id.home:
        // Hide and show keep each fragment and its state alive instead of recreating it; returning
        // true marks the item as selected.
        fragmentManager.beginTransaction().hide(activeFragment).show(homeFragment).commit();
        activeFragment = homeFragment;
        return true;
      case R.id.workout:
        fragmentManager.beginTransaction().hide(activeFragment).show(workoutFragment).commit();
        activeFragment = workoutFragment;
        return true;
      case R.id.diet:
        fragmentManager.beginTransaction().hide(activeFragment).show(dietFragment).commit();
        activeFragment = dietFragment;
        return true;
      case R.id.shop:
        fragmentManager.beginTransaction().hide(activeFragment).show(shopFragment).commit();
        activeFragment = shopFragment;
        return true;
      case R.id.settings:
        fragmentManager.beginTransaction().hide(activeFragment).show(settingsFragment).commit();
        activeFragment = settingsFragment;
        return true;
      case R.id.chat:
        Intent intent = new Intent(this, FitBotActivity.class);
        intent.putExtra("from", "Home");
        ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_up, R.anim.slide_down);
        // activeFragment is not changed here, so the fragment shown before chat stays visible
        // under FitBotActivity.
        startActivityForResult(intent, chatRequestCode);
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
        return true;
      default: {
        AppLogger.error("Unable to identify the tab");
        // Returning false leaves the current selection unchanged.
        return false;
      }
    }
  }

  /**
   * Used as the request code, and onActivityResult compares the result code to this same value,
   * 123, before restoring the tab.
   */
  int chatRequestCode=123;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if(resultCode==chatRequestCode){
      restoreSelectedTab();
    }
  }

  @Override
  public void onBackPressed() {
    finish();
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    // FLAG_SECURE blocks screenshots and display on non-secure screens.
    if(AppApplication.secureScreens){
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
              WindowManager.LayoutParams.FLAG_SECURE);
    }
    setContentView(R.layout.activity_app_home_page_actitvity);
    SessionStore.getInstance().loadAll();
    AppApplication.sessionInfo = null;
    retryButton = (Button) findViewById(R.id.retryBtn);
    errorLayout = (RelativeLayout) findViewById(R.id.errorLayout);
    backButton = (ImageView) findViewById(R.id.backBtn);
    coordinatorLayout = (CoordinatorLayout) findViewById(R.id.mainContainer);
    fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainer);
    bottomNavigation = (BottomNavigationView) findViewById(R.id.bottomNavigationView);
    // Hidden until a features reply decides what to show.
    DialogUtils.hideViews(bottomNavigation, errorLayout, backButton);
    statusDescription = (TextView) findViewById(R.id.statusDescrptnTxt);
    statusTitle = (TextView) findViewById(R.id.statusTxt);
    fragmentManager = getSupportFragmentManager();
    loadData();
    setupErrorViews();
    String deviceToken = AppPrefs.getInstance().getString(AppPrefs.KEY_DEVICE_TOKEN, "");

    // The stored device token is sent on every creation, but only when it is non-empty.
    if (!deviceToken.equals("")) {
      NotificationTokenSender sender = new NotificationTokenSender(this);
      sender.sendToken(deviceToken);
    }

    IntentFilter filter = new IntentFilter();
    // Broadcasts with these actions reach TabSwitchReceiver, which selects the chat or home tab.
    filter.addAction("ENABLE_CHAT_TAB");
    filter.addAction("ENABLE_HOME_TAB");
    tabReceiver = new TabSwitchReceiver();
    registerReceiver(tabReceiver, filter);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(tabReceiver);
    // Matches the registration kept from onStart, since onStop does not unregister.
    EventBus.getDefault().unregister(this);
  }

  private void setupErrorViews() {
    DialogUtils.applyBoldFont(this, retryButton, statusTitle);
    DialogUtils.applyRegularFont(this, statusDescription);
  }

  @Override
  protected void onResume() {
    super.onResume();
    Timestamp currentTime = new Timestamp(System.currentTimeMillis());
    // With no stored time the default is now, and while onCreate's load is on its way none is
    // started, so the onResume right after onCreate does not start a second load.
    Timestamp featuresFetchTime = new Timestamp(AppPrefs.getInstance().getLong(FEATURES_FETCH_TIME_KEY, System.currentTimeMillis()));
    long daysDiff = DialogUtils.daysBetween(featuresFetchTime, currentTime);
    // Reload the features once at least a day has passed since the last fetch
    if (daysDiff >= 1 && !featuresLoading) {
      loadData();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Registered until onDestroy, so a features reply arriving while it is stopped is delivered.
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  /**
   * An inner class, so it can call the activity's tab methods directly; actions other than the two
   * registered ones are ignored.
   */
  public class TabSwitchReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      switch (intent.getAction()) {
        case "ENABLE_CHAT_TAB":
          openWorkoutPlan();
          break;
        case "ENABLE_HOME_TAB":
          selectHomeTab();
          break;
        default:
          break;
      }
    }
  }
}

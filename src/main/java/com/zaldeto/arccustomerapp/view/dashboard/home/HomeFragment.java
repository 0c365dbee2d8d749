/*
 * Runs the home dashboard: it asks repositories for the home payload, gym traffic, feeds, blogs, a
 * survey and the check-out state, and each result comes back through an EventBus subscriber method
 * chosen by event type. Some subscribers also filter by screen name, and onError filters by the
 * class-name tag. homeDataReceived drives most of the screen: bindHomeData fills the cards and
 * starts the follow-up loads. homeDataReceived then starts the first traffic load and a location
 * check that can offer an automatic check-in when the user is within checkInRadius meters of the
 * fitness center. Check-in state lives in AppApplication's static fields and is mirrored by the
 * quick-action button. The QR scanner result, CheckIn and SessionFeedback events and every home
 * bind change it. Subscribers run only between onStart and onStop, and the host activity must
 * implement HomeFragmentListener or onAttach throws.
 */
package com.zaldeto.arccustomerapp.view.dashboard.home;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.common.AppConfig;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.libraries.other.TrafficMeter;
import com.zaldeto.arccustomerapp.catalog.CheckIn;
import com.zaldeto.arccustomerapp.catalog.Offer;
import com.zaldeto.arccustomerapp.catalog.Traffic;
import com.zaldeto.arccustomerapp.dashboard.Blog;
import com.zaldeto.arccustomerapp.dashboard.CheckinState;
import com.zaldeto.arccustomerapp.dashboard.Feed;
import com.zaldeto.arccustomerapp.dashboard.HomeData;
import com.zaldeto.arccustomerapp.dashboard.Survey;
import com.zaldeto.arccustomerapp.dashboard.Trainer;
import com.zaldeto.arccustomerapp.workout.SessionFeedback;
import com.zaldeto.arccustomerapp.apimodels.ApiResponse;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.view.dashboard.calculators.CalculatorsListingActivity;
import com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter.ClientTestimonials;
import com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter.TrainerProfileActivity;
import com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter.TrainersListActivity;
import com.zaldeto.arccustomerapp.view.dashboard.general.ArcWebViewActivity;
import com.zaldeto.arccustomerapp.view.dashboard.home.adapters.HorizontalCardAdapter;
import com.zaldeto.arccustomerapp.view.dashboard.home.adapters.TrainerListAdapter;
import com.zaldeto.arccustomerapp.view.dashboard.profile.BodyStatsDetailsActivity;
import com.zaldeto.arccustomerapp.view.dashboard.profile.NotificationsActivity;
import com.zaldeto.arccustomerapp.view.dashboard.profile.ProfileStatisticsActivity;
import com.zaldeto.arccustomerapp.view.dashboard.profile.UserProfileActivity;
import com.zaldeto.arccustomerapp.view.dashboard.profile.adapter.WeekDayAdapter;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.FCMembershipsActivity;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.SubscriptionCategoryActivity;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.UserSubscriptionsActivity;
import com.zaldeto.arccustomerapp.view.dashboard.workout.CheckoutActivity;
import com.zaldeto.arccustomerapp.viewModel.fitnesscenter.api.FitnessCenterRepository;
import com.zaldeto.arccustomerapp.viewModel.home.api.HomeRepository;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.yourdeadlift.fyngym.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Holds every home-screen view and answers all clicks registered in onCreateView through one id
 * switch in onClick; swipe-to-refresh reloads the home payload without the blocking loader.
 */
public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Graph on the traffic card: onCreateView gives it a range of 0 to 100, a value cap of 10 and
     * six fixed starting points, and updateTrafficCard appends the server's values before
     * animating it.
     */
    TrafficMeter trafficMeter;

    private RelativeLayout fcTrafficLayout;

    private TextView txtTrafficTitle;

    private TextView txtTrafficInfo;

    private LinearLayout fcTrafficCard;

    private TextView checkInHeader;

    private TextView checkInTitle;

    private TextView checkInLabel;

    private ImageView checkInImg;

    private TextView checkinWOBtn;

    private CardView checkInCard;

    private ImageView img;

    private CardView imageCard;

    private TextView blogsHeader;

    private RecyclerView verticalRV;

    private RelativeLayout container;

    private RelativeLayout headerLayout;

    private TextView trafficDetails;

    private SwipeRefreshLayout refreshLayout;

    private ImageView checkInQAImg;

    private TextView checkInQABtn;

    private ImageView calculatorsQAImg;

    private TextView calculatorsQABtn;

    private ImageView statsQAImg;

    private TextView statsQABtn;

    private LinearLayout quickActionsLayout;

    private TextView sunscriptionExpireHeader;

    /**
     * Built and shown by showWorkoutTip and showTrafficTip during the one-time tip chain; each is
     * rebuilt on its turn.
     */
    SimpleTooltip workoutTipPrompt;
    SimpleTooltip trafficTipPrompt;

    /**
     * Host activity, cast in onAttach and cleared in onDetach; it is told about successful
     * check-ins and asked to open the workout plan.
     */
    private HomeFragmentListener listener;

    /**
     * Latest traffic payload from trafficReceived; null until the first result, and
     * homeDataReceived starts a traffic load only while it is null. The traffic card click passes
     * it on as JSON.
     */
    private Traffic trafficData;

    /**
     * Set only from a non-empty blog feed in onSuccessEvent(Feed) and read by showBlogs.
     */
    private List<Blog> blogs;

    /**
     * Latest home payload, null until the first homeDataReceived; onResume and onHiddenChanged
     * test it before refreshing. The offer click handler reads this field at click time, so a
     * newer payload changes what a click opens.
     */
    private HomeData homeData;

    private TextView txtCurrentTask;

    private TextView txtTitle;

    private ImageView rdUserImage;

    private RecyclerView horizontalRV;

    private TextView personalizeHeader;

    private TextView personalizeLabel;

    private ImageView personalizeImg;

    private TextView personalizeBtn;

    private CardView personalizeWOCard;

    private TextView trafficCardHeader;

    private ImageView maleImg;

    private TextView maleCount;

    private ImageView femaleImg;

    private TextView femaleCount;

    private TextView trafficTimeTxt;

    /**
     * Display width in pixels, measured in onCreateView and handed to each HorizontalCardAdapter.
     */
    public int screenWidth;

    private TextView liveTrainerHeader;
    private RecyclerView liveTrainersRV;
    private LinearLayout liveTrainerLayout;

    private TextView scanQRTitle;
    private TextView scanQRLabel;
    private ImageView scanQRImg;
    private CardView scanQRCard;
    private TextView ptHeaderL;
    private TextView ptInfoL;
    private ImageView ptImg;
    private TextView ptUpgradeBtn;
    private CardView ptUpsellLayout;
    private TextView sponsoredFeedTitle;
    private RecyclerView sponsoredFeedRV;
    private LinearLayout thisWeekCard;
    private RecyclerView horizontalRV2;
    private CardView thisWeekLayout;
    private TextView notificationTxt;
    private RelativeLayout notificationsCard;
    private TextView extraNotificationTxt;

    private TextView acPermissionTitleTxt;
    private TextView acPermissionDescriptionTxt;
    private TextView acEnableBtn;
    private TextView acPermissionDismissBtn;
    private RelativeLayout acPermissionLayout;
    private TextView acDetectionTxt;

    private TextView subscriptionExpireLabel;
    private ImageView subscriptionExpireImg;
    private TextView subscriptionExpireBtn;
    private CardView subscriptionExpireAlertCard;

    private NestedScrollView scroller;

    private TextView totalWOChecks;
    private TextView totalWOChecksL;
    private TextView currentWeight;
    private TextView currentWeightL;
    private TextView userGoalTxt;
    private TextView userGoalLabel;
    private LinearLayout currentStatsView;
    private TextView weekActivityLabel;
    private RecyclerView statsDaysRV;
    private LinearLayout currentStatsCard;
    private RelativeLayout gymStatusCard;
    private TextView gymStatusTxt;

    private TextView txtSurveyTitle;
    private TextView positiveTxt;
    private TextView negativeTxt;
    private TextView neutralTxt;
    private RelativeLayout options;
    private View surveyView;

    private TextView updateTitle;
    private TextView appUpdateBtn;
    private RelativeLayout appUpdateLayout;

    private LinearLayout acDetectionLayout;
    private CardView acLayout;

    /**
     * Wall-clock time of the latest location fix, formatted with the default locale's time style.
     */
    private String lastLocationTime;

    /**
     * Location objects are all built in setupLocationUpdates from onCreateView;
     * checkLocationSettings and stopLocationUpdates use them and assume they already exist.
     */
    private FusedLocationProviderClient fusedLocationClient;
    private SettingsClient settingsClient;
    private LocationRequest locationRequest;
    private LocationSettingsRequest locationSettingsRequest;
    private LocationCallback locationCallback;
    /**
     * Most recent fix, read by the delayed distance check in the location callback.
     */
    private Location lastLocation;
    private Boolean autoCheckInEnabled;

    private ImageView spImg;
    private TextView spTitle;
    private RecyclerView spRecyclerView;
    private CardView starPerformerLayout;

    private TextView offerHeaderTxt;
    private TextView offerTitle;
    private TextView offerDescription;
    private CardView offerLayout;
    private LinearLayout offerHeaderLayout;
    private TextView offerTitleLabel;
    private TextView offerDescriptionLabel;
    private TextView offerBtn;

    private ImageView notificationBtn;

    /**
     * Id of the survey last accepted by onSurveyEvent.
     */
    String surveyId;

    /**
     * Reset to 0 before each use, so the survey always works on the head of surveyData's question
     * list; the head is removed only after the server confirms an answer.
     */
    int surveyIndex;

    /**
     * Survey whose question list is consumed in place: showNextSurveyQuestion removes each
     * answered head until the list is empty.
     */
    Survey surveyData;

    SimpleTooltip qrTipPrompt;
    SimpleTooltip healthTipPrompt;

    /**
     * Avatar URL currently shown; onResume compares it with the stored preference and reloads the
     * image only when the two differ.
     */
    String profileImageUrl = "";

    /**
     * Auto check-in radius in meters, kept as text and parsed with Float.parseFloat in the
     * location callback; the default "25" holds until homeDataReceived gets a non-empty server
     * value.
     */
    private String checkInRadius = "25";

    /**
     * Mirrors the argument of the last onHiddenChanged call.
     */
    boolean isHidden = false;

    /**
     * Lets the system's location-settings resolution dialog open at most once for this fragment
     * instance; later resolvable failures show a snackbar instead.
     */
    boolean locationSettingsPrompted = false;

    /**
     * Returns the straight-line distance in meters between two points. Location.distanceBetween
     * writes the distance to results[0] and the initial bearing to results[1] when the array has
     * two slots.
     */
    private float distanceMeters(double userLat, double userLng, double locLat, double locLng){
        float dist[] = new float[2];
        Location.distanceBetween(userLat,userLng,locLat,locLng,dist);
        return dist[0];
    }

    /**
     * Requests the home payload, with the blocking loader only when asked. The repository gets
     * this class's name, the same string onError compares with ErrorResponse.getClassName(). The
     * result arrives in homeDataReceived. Swipe, resume and post-check-in refreshes pass false so
     * no loader appears.
     */
    private void refreshHome(boolean showLoader) {
        if (showLoader == true)
            DialogUtils.showDefaultLoader(getActivity());
        new HomeRepository(getActivity(), getClass().getName()).loadHomePage();
    }

    /**
     * Fetches gym traffic; the result arrives in trafficReceived, whose redraw queues the next
     * load 60 seconds later.
     */
    private void loadTraffic() {
        new FitnessCenterRepository(getActivity(), getClass().getName()).loadTraffic();
    }

    /**
     * The screen name "HomepageBlogsSection" is what onSuccessEvent(Feed) matches; the
     * sponsored-feed subscriber ignores feeds with this name.
     */
    private void loadBlogs() {
        new HomeRepository(getActivity(), getClass().getName()).loadBlogs("HomepageBlogsSection");
    }

    /**
     * The screen name "HomePage" is what onFeedsRecieved matches, keeping these items apart from
     * the blog feed.
     */
    private void loadFeeds() {
        new HomeRepository(getActivity(), getClass().getName()).loadSponsoredFeeds("HomePage");
    }
    /**
     * Survey data comes back through onSurveyEvent.
     */
    private void loadSurvey() {
        new HomeRepository(getActivity(), getClass().getName()).loadInAppSurvey();
    }
    /**
     * The result arrives in checkoutStateReceived, which opens the checkout screen when the last
     * check-in is still open.
     */
    private void loadCheckoutState(){
        new HomeRepository(getActivity(), getClass().getName()).checkCheckout();
    }

    /**
     * First load from onCreateView, shown behind the blocking loader.
     */
    private void refreshHomeData() {
        refreshHome(true);
    }

    /**
     * Decided by the static check-in flag: when checked in it checks out at once; otherwise it
     * starts the QR scanner with request code 9001, the only code this class's onActivityResult
     * handles itself.
     */
    private void onCheckInClicked(){
        if(AppApplication.checkedIn){
            checkOut();
        }else{
            startActivityForResult(new Intent(getActivity(),QRScanner.class),9001);
        }
    }

    /**
     * The loader stays until a subscriber hides it, for example onCheckout when the session
     * feedback arrives.
     */
    private void checkOut(){
        new FitnessCenterRepository(getActivity(), getClass().getName()).checkOut();
        DialogUtils.showDefaultLoader(getActivity());
    }

    /**
     * Shows the traffic card and fills counts, summary line and time. The gym meter percentage
     * then picks the background and stroke color, and the server's values are appended. Last, the
     * meter animates and the next refresh is queued. It runs inside trafficReceived's try, so a
     * non-numeric percentage or a null value list stops it there and it is logged.
     */
    private void updateTrafficCard(){
        DialogUtils.showViews(fcTrafficCard);
        maleCount.setText(trafficData.getTotalMaleCheckins());
        femaleCount.setText(trafficData.getTotalFemaleCheckins());
        trafficDetails.setText("*"+trafficData.getTotalCheckins()+" people are working out now");
        trafficTimeTxt.setText(trafficData.getTimeNow());
        // Bands: above 66 is high, above 33 up to 66 is medium, everything else is low; for
        // example "70" gives high, "50" medium and "33" low.
        Float percentage = Float.parseFloat(trafficData.getGymMeterPercent());
        if(percentage > 66){
            fcTrafficLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.high_traffic_bg));
            trafficMeter.setStrokeColor(getActivity().getResources().getColor(R.color.graphHighColor));
        }else if(percentage > 33 && percentage <= 66){
            fcTrafficLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.medium_traffic_bg));
            trafficMeter.setStrokeColor(getActivity().getResources().getColor(R.color.graphmedColor));
        }else{
            fcTrafficLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.low_traffic_bg));
            trafficMeter.setStrokeColor(getActivity().getResources().getColor(R.color.graphLowColor));
        }

        // Calls addValue for each entry in list order; nothing here clears points added by earlier
        // updates.
        List<Integer> trafficValues = trafficData.getListGymMeter();
        for (int i = 0; i< trafficValues.size(); i++){
            trafficMeter.addValue(trafficValues.get(i));
        }

        trafficMeter.animate();
        // Keeps the periodic refresh alive: each completed redraw queues the next traffic load
        // after 60 seconds.
        scheduleRefresh();


    }

    private void scheduleRefresh(){
        scheduleTrafficRefresh(false);
    }

    /**
     * Binds the stored blogs as a vertical list with the same card adapter the sponsored row uses,
     * passing false where the sponsored row passes true.
     */
    private void showBlogs(){
        verticalRV.setAdapter(new HorizontalCardAdapter(getActivity(), blogs, false, screenWidth));
        DialogUtils.showViews(verticalRV,blogsHeader);
    }



    /**
     * Applies homeData to every card in one pass and then starts the follow-up loads;
     * homeDataReceived sets this.homeData before calling it. Flags arrive as strings and are
     * compared with "0" or "1". A null flag outside the try blocks throws and stops the remaining
     * steps.
     */
    private void bindHomeData() {
        DialogUtils.hideLoader(getActivity());

        // Marks the home tooltip preference as seen the first time data binds.
        if (!AppPrefs.getInstance().getBoolean(AppPrefs.KEY_HP_TOOLTIP_SHOWN, false)) {
            AppPrefs.getInstance().setBoolean(AppPrefs.KEY_HP_TOOLTIP_SHOWN, true);
        }

        // Stores the personalization flag in preferences so it is available outside this
        // fragment's payload.
        AppPrefs.getInstance().setString(AppPrefs.KEY_IS_PERSONALIZED, homeData.getIsPersonalized());

        // The personalize card stays visible until the server reports "1".
        if(!homeData.getIsPersonalized().equals("1"))
            DialogUtils.showViews(personalizeWOCard);
        else
            DialogUtils.hideViews(personalizeWOCard);

        txtCurrentTask.setText(homeData.getNotification());

        // Server check-in state overrides the local static flag on every bind. When checked in,
        // the check-in time is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and the id is kept
        // for the later check-out.
        if (homeData.getIsCheckedIn().equals("0")) {
            AppApplication.checkedIn = false;
            checkInQABtn.setText("CHECK IN");
            checkInQAImg.setImageResource(R.drawable.qr_code_qa_icon);
        } else {
            checkInQABtn.setText("CHECK OUT");
            checkInQAImg.setImageResource(R.drawable.checkout_qa_icon);
            AppApplication.checkInTime = DialogUtils.parseDate(homeData.getCheckinTime(),"yyyy-MM-dd HH:mm:ss");
            AppApplication.checkedIn = true;
            AppApplication.checkInId = homeData.getCheckedInId();
        }

        // Shows the sponsored row when it has items; this method never hides it again.
        if(homeData.getSponsored().size() > 0)
            DialogUtils.showViews(horizontalRV);

        if(homeData.getUpsellPt().equals("1"))
            DialogUtils.showViews(ptUpsellLayout);
        else DialogUtils.hideViews(ptUpsellLayout);

        // Plural follows the exact string "1": "1" gives "1 new notification!" and "3" gives "3
        // new notifications!"; "0" hides the card.
        if(homeData.getUnReadNotifications().equals("0")) {
            DialogUtils.hideViews(notificationsCard);
        }
        else {
            DialogUtils.showViews(notificationsCard);
            notificationTxt.setText(homeData.getUnReadNotifications()+" new notification"+(homeData.getUnReadNotifications().equals("1")?"!":"s!"));
        }

        horizontalRV.setAdapter(new HorizontalCardAdapter(getActivity(), homeData.getSponsored(),true,  screenWidth));

        // The title changes only for a non-null, non-empty count other than "0"; otherwise it
        // keeps its existing text.
        if (homeData.getTotalCheckins() != null && !homeData.getTotalCheckins().equals("0") && !homeData.getTotalCheckins().equals(""))
            checkInTitle.setText("You have been working out for " + homeData.getTotalCheckins() + " days");

        // Gym status and user stats share one try. An exception at any step, such as a null user
        // summary, skips the rest of this block without logging and goes on to the extra
        // notification.
        try {
            DialogUtils.showViews(gymStatusCard,weekActivityLabel,statsDaysRV);

            if (homeData.getIsFcOpen().equals("1")) {
                gymStatusTxt.setText(homeData.getFitnessCenterName() + " is Open Now!");
                gymStatusCard.setBackgroundColor(getActivity().getResources().getColor(R.color.openColor));
                DialogUtils.showViews(liveTrainerLayout);
                // Live trainers arrive in onTrainersRecieved; this repository is built without the
                // class-name tag.
                new HomeRepository(getActivity()).loadLiveTrainers();
                // The open-status banner hides itself one second after showing; the closed banner
                // stays visible with the reopen time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        DialogUtils.hideViews(gymStatusCard);

                    }
                }, 1000);


            } else {
                gymStatusTxt.setText(homeData.getFitnessCenterName() + " is Closed Now! \nWill Re-Open at " + homeData.getReopenTime());
                gymStatusCard.setBackgroundColor(getActivity().getResources().getColor(R.color.closeColor));
                DialogUtils.hideViews(liveTrainerLayout);
            }

            HomeData.UserSummary summary = homeData.getUser();

            // An empty weight or goal shows "+"; tapping either view opens the workout plan
            // through onClick.
            currentWeight.setText(summary.getCustomerWeightKg().equals("")?"+":summary.getCustomerWeightKg());
            totalWOChecks.setText(summary.getTotalCheckins());
            userGoalTxt.setText(summary.getCustomerGoal().equals("")?"+":summary.getCustomerGoal());
            statsDaysRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            statsDaysRV.setAdapter(new WeekDayAdapter(getActivity(),false,summary.getThisWeekActivity()));

        }catch (Exception ex){

        }

        // The extra notification shows only for non-empty text; its link is read when it is tapped
        // in onClick.
        try{
            if(homeData.getExtraNotifications() != null && !homeData.getExtraNotifications().getNotificationText().equals("")){
                DialogUtils.showViews(extraNotificationTxt);
                extraNotificationTxt.setText(homeData.getExtraNotifications().getNotificationText());
            }else DialogUtils.hideViews(extraNotificationTxt);
        }catch (Exception ex){
            AppLogger.error(ex.getLocalizedMessage());
            DialogUtils.hideViews(extraNotificationTxt);
        }

        // The check-in card and its header are hidden on every bind.
        DialogUtils.hideViews(checkInCard,checkInHeader);


        // The offer card shows its header and button only for non-empty text and gets a click
        // handler only when the link type is non-empty; without an offer the card is hidden.
        if(homeData.getOffer() != null) {
            DialogUtils.showViews(offerLayout);
            offerTitle.setText(homeData.getOffer().getTitle());
            offerDescription.setText(homeData.getOffer().getOfferDescription());
            if (homeData.getOffer().getOfferHeaderText() != null && !homeData.getOffer().getOfferHeaderText().equals("")) {
                DialogUtils.showViews(offerHeaderLayout);
                offerHeaderTxt.setText(homeData.getOffer().getOfferHeaderText());
            } else DialogUtils.hideViews(offerHeaderLayout);

            if (homeData.getOffer().getOfferButtonText() != null && !homeData.getOffer().getOfferButtonText().equals("")) {
                DialogUtils.showViews(offerBtn);
                offerBtn.setText(homeData.getOffer().getOfferButtonText());
            } else DialogUtils.hideViews(offerBtn);

            if(!homeData.getOffer().getLink().equals("")){
                offerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The offer is read again when tapped, so the latest bound payload decides
                        // the destination; link types not listed here do nothing.
                        Offer o = homeData.getOffer();
                        Intent i;
                        switch (o.getLink()){
                            case "WEB":
                                String url = homeData.getOffer().getWebUrl();
                                // With appendData "1", the user id (defaulting to "0"), the offer
                                // id and the configured API key are appended as query parameters.
                                if(homeData.getOffer().getAppendData().equals("1")){
                                    url  = url.concat("?CustomerUserId="+AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0")+
                                            "&Id="+homeData.getOffer().getOfferId()+"&Auth="+AppConfig.apiKey);
                                }
                                // An isExternalLink value of "1" hands the URL to whatever app
                                // handles ACTION_VIEW, and failures such as no handler are logged;
                                // any other value opens the in-app web view with url, body and
                                // title extras.
                                if (homeData.getOffer().getIsExternalLink() != null && homeData.getOffer().getIsExternalLink().equals("1")){
                                    try {
                                        i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(i);
                                    }catch (Exception ex){
                                        AppLogger.error(ex.getLocalizedMessage());
                                    }
                                }else{
                                    i = new Intent(getActivity(), ArcWebViewActivity.class);
                                    i.putExtra("url", url);
                                    i.putExtra("body", homeData.getOffer().getBody());
                                    i.putExtra("title", homeData.getOffer().getTitle());
                                    startActivity(i);
                                }

                                break;
                            // Other link types open native screens. Trainer-profile and
                            // subscription targets carry the offer's category and trainer ids,
                            // with the trainer key spelled "TrainerId" for one screen and
                            // "trainerId" for the other.
                            case "TRAINERS_LIST":
                                startActivity(new Intent(getActivity(), TrainersListActivity.class));
                                break;
                            case "TRAINER_PROFILE":
                                i = new Intent(getActivity(), TrainerProfileActivity.class);
                                i.putExtra("categoryId",o.getCategoryId());
                                i.putExtra("TrainerId", o.getTrainerId());
                                startActivity(i);
                                break;
                            case "SUBSCRIPTIONS":
                                i = new Intent(getActivity(), FCMembershipsActivity.class);
                                i.putExtra("categoryId",o.getCategoryId());
                                i.putExtra("trainerId", o.getTrainerId());
                                startActivity(i);
                                break;
                            case "SERVICES":
                                startActivity(new Intent(getActivity(), SubscriptionCategoryActivity.class));
                                break;
                            default: break;
                        }
                    }
                });
            }

        }else{
            DialogUtils.hideViews(offerLayout);
        }

        try {
            // Parsed as an integer and compared with 1 to show the update banner; non-numeric text
            // is logged at debug level and leaves the banner as it was.
            int version = Integer.parseInt(homeData.getAppVersion());
            if (version > 1) {
                DialogUtils.showViews(appUpdateLayout);
            }
        }catch (Exception ex){
            AppLogger.debug(ex.getLocalizedMessage());
        }

        // Star trainers use the horizontal layout manager set in onCreateView; a null or empty
        // list hides the section.
        if(homeData.getStarTrainer() != null && homeData.getStarTrainer().size() > 0){
            spRecyclerView.setAdapter(new TrainerListAdapter(getActivity(), homeData.getStarTrainer()));
            DialogUtils.showViews(starPerformerLayout);
        }else DialogUtils.hideViews(starPerformerLayout);

        // Each follow-up request answers through its own subscriber: sponsored feed, blogs,
        // survey, then check-out state. They run on every bind, including the silent refreshes.
        loadFeeds();
        loadBlogs();
        loadSurvey();
        loadCheckoutState();
        // When the server sets the flag, the one-time tip chain starts 700 ms after this bind, on
        // the main thread's queue.
        if(homeData.getShowToolTip().equals("1"))
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showQrTip();
                }
            },700);

        // The scan-QR card opens the scanner through startActivity in onClick, not through the
        // result-returning path.
        if(homeData.getShowScanQr().equals("1")){
            DialogUtils.showViews(scanQRCard);
        }else DialogUtils.hideViews(scanQRCard);

    }

    /**
     * Shows the head question with two required choices and an optional third. With fewer than two
     * choices the list access throws, and both callers, onSurveyEvent and
     * onSuccessEvent(ApiResponse), catch and log it.
     */
    private void showSurvey(){
        surveyIndex = 0;

        Survey.SurveyQuestion surveyQuestion = surveyData.getSurvey().get(surveyIndex);
        txtSurveyTitle.setText(surveyQuestion.getQuestionText());
        // Choice order matters: positive, negative and neutral texts map to indices 0, 1 and 2,
        // the same indices onClick passes to submitSurveyAnswer.
        positiveTxt.setText(surveyQuestion.getChoices().get(0).getChoiceText());
        negativeTxt.setText(surveyQuestion.getChoices().get(1).getChoiceText());
        if(surveyQuestion.getChoices().size() > 2) {
            neutralTxt.setText(surveyQuestion.getChoices().get(2).getChoiceText());
            DialogUtils.showViews(neutralTxt);
        }else DialogUtils.hideViews(neutralTxt);

        DialogUtils.showViews(options,surveyView);
    }

    /**
     * Applies bold, semi-bold and light typefaces to fixed sets of views, so it must run after
     * onCreateView has bound every view listed.
     */
    private void applyFonts(){
        DialogUtils.applyBoldFont(getActivity(),txtTitle, personalizeHeader, trafficCardHeader, checkInHeader, txtTrafficTitle, checkInTitle, personalizeBtn, checkinWOBtn, blogsHeader, calculatorsQABtn, checkInQABtn, statsQABtn,
        totalWOChecks,currentWeight,userGoalTxt,weekActivityLabel, gymStatusTxt,sunscriptionExpireHeader, txtSurveyTitle, positiveTxt, negativeTxt, neutralTxt,
        appUpdateBtn,updateTitle,liveTrainerHeader,scanQRTitle,ptHeaderL,notificationTxt,extraNotificationTxt,acEnableBtn,acPermissionTitleTxt,
        offerHeaderTxt, offerTitle);
        DialogUtils.applySemiBoldFont(getActivity(), txtCurrentTask, personalizeLabel, maleCount, femaleCount, trafficTimeTxt, txtTrafficInfo, trafficDetails, checkInLabel, scanQRLabel, acDetectionTxt, acPermissionDescriptionTxt, offerDescription);
        DialogUtils.applyLightFont(getActivity(),totalWOChecksL, currentWeightL, userGoalLabel,acPermissionDismissBtn);
    }

    // The tips below are shown once each, one after another.
    private void showQrTip(){
        // Each tip checks its own preference flag. A tip already seen is skipped and the chain
        // moves straight on, so the order is always QR, health, workout, then traffic, with each
        // dismissal starting the next.
        if(!AppPrefs.getInstance().getBoolean(AppPrefs.KEY_CHECKIN_TOOLTIP_SHOWN, false)) {
            Handler h = new Handler();
            // Scrolls so the check-in quick action is in view and waits 150 ms before anchoring
            // the tooltip to its icon.
            int y = checkInQABtn.getBottom();

            scroller.smoothScrollTo(0,y);
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    qrTipPrompt = new SimpleTooltip.Builder(getActivity())
                            .anchorView(checkInQAImg).text("Simply scan the QR code to log your attendance, get Personalised workout and more")
                            .gravity(Gravity.TOP)
                            .modal(true)
                            .dismissOnOutsideTouch(true)
                            .backgroundColor(Color.BLACK)
                            .arrowColor(Color.BLACK)
                            .textColor(Color.WHITE)
                            .dismissOnInsideTouch(true)
                            .modal(true)
                            .onDismissListener(new SimpleTooltip.OnDismissListener() {
                                @Override
                                public void onDismiss(SimpleTooltip tooltip) {
                                    showHealthTip();
                                }
                            })
                            .build();

                    qrTipPrompt.show();
                    // The flag is stored right after show(), so a tip dismissed at once still
                    // counts as seen.
                    AppPrefs.getInstance().setBoolean(AppPrefs.KEY_CHECKIN_TOOLTIP_SHOWN, true);
                }
            }, 150);

        }else{
            showHealthTip();
        }
    }

    /**
     * Second tip, anchored above the calculators icon; its dismissal hands on to showWorkoutTip.
     */
    private void showHealthTip(){
        if(!AppPrefs.getInstance().getBoolean(AppPrefs.KEY_CALCI_TOOLTIP_SHOWN, false)) {

            healthTipPrompt = new SimpleTooltip.Builder(getActivity())
                    .anchorView(calculatorsQAImg).text("Check your health score")
                    .gravity(Gravity.TOP)
                    .modal(true)
                    .dismissOnOutsideTouch(true)
                    .backgroundColor(Color.BLACK)
                    .arrowColor(Color.BLACK)
                    .textColor(Color.WHITE)
                    .dismissOnInsideTouch(true)
                    .onDismissListener(new SimpleTooltip.OnDismissListener() {
                        @Override
                        public void onDismiss(SimpleTooltip tooltip) {
                            showWorkoutTip();
                        }
                    })
                    .build();

            healthTipPrompt.show();
            AppPrefs.getInstance().setBoolean(AppPrefs.KEY_CALCI_TOOLTIP_SHOWN, true);

        }else{
            showWorkoutTip();
        }
    }

    /**
     * Third tip, anchored on the start side of the stats button; its dismissal scrolls to the
     * traffic card before the last tip.
     */
    private void showWorkoutTip(){
        if(!AppPrefs.getInstance().getBoolean(AppPrefs.KEY_STATS_TOOLTIP_SHOWN, false)) {

            workoutTipPrompt = new SimpleTooltip.Builder(getActivity())
                    .anchorView(statsQABtn).text("Track and analyze your Workouts")
                    .gravity(Gravity.START)
                    .modal(true)
                    .dismissOnOutsideTouch(true)
                    .backgroundColor(Color.BLACK)
                    .arrowColor(Color.BLACK)
                    .textColor(Color.WHITE)
                    .dismissOnInsideTouch(true)
                    .onDismissListener(new SimpleTooltip.OnDismissListener() {
                        @Override
                        public void onDismiss(SimpleTooltip tooltip) {
                            // Scrolls to 70 pixels above the traffic card's top and shows the last
                            // tip 150 ms later.
                            int y = fcTrafficCard.getTop();
                            scroller.smoothScrollTo(0,y-70);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showTrafficTip();
                                }
                            }, 150);
                        }
                    })
                    .build();

            workoutTipPrompt.show();
            AppPrefs.getInstance().setBoolean(AppPrefs.KEY_STATS_TOOLTIP_SHOWN, true);
        }else{
            showTrafficTip();
        }
    }

    /**
     * Last tip in the chain, anchored below the traffic card; it has no dismiss listener, so the
     * chain ends here.
     */
    private void showTrafficTip(){
        if(!AppPrefs.getInstance().getBoolean(AppPrefs.KEY_TRAFFIC_TOOLTIP_SHOWN, false)) {

            trafficTipPrompt = new SimpleTooltip.Builder(getActivity())
                    .anchorView(fcTrafficCard).text("Check how busy the gym is before you go")
                    .gravity(Gravity.BOTTOM)
                    .modal(true)
                    .dismissOnOutsideTouch(true)
                    .backgroundColor(Color.BLACK)
                    .arrowColor(Color.BLACK)
                    .textColor(Color.WHITE)
                    .dismissOnInsideTouch(true)
                    .build();

            trafficTipPrompt.show();
            AppPrefs.getInstance().setBoolean(AppPrefs.KEY_TRAFFIC_TOOLTIP_SHOWN, true);
        }
    }

    /**
     * Builds the location client, settings client, callback and request once per view; nothing is
     * requested until checkLocationSettings succeeds.
     */
    private void setupLocationUpdates(){
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        settingsClient = LocationServices.getSettingsClient(getActivity());

        // Each fix stores the location and time. After 2 seconds the callback compares the
        // distance to the fitness center with checkInRadius and then stops updates, which ends the
        // detection run.
        locationCallback = new LocationCallback(){
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                lastLocation = locationResult.getLastLocation();
                lastLocationTime = DateFormat.getTimeInstance().format(new Date());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DialogUtils.hideViews(acLayout, acDetectionLayout);
                            // The fitness center's coordinates come from AppConfig as strings; a
                            // missing or non-numeric value is caught and logged, and updates still
                            // stop below.
                            float distance = distanceMeters(lastLocation.getLatitude(), lastLocation.getLongitude(), Double.parseDouble(AppConfig.fcLat), Double.parseDouble(AppConfig.fcLng));
                            // Example: with radius "25", a distance of 18.4 m opens the auto
                            // check-in dialog and 40 m does not; only YES starts autoCheckIn.
                            float setDistance = Float.parseFloat(checkInRadius);
                            // Offer an auto check-in when the user is within the configured radius of the fitness center
                            if (distance <= setDistance && distance > -setDistance) {
                                DialogUtils.showConfirmDialog(getActivity(), "You seem to be in the Fitness Center premises now. Do you want to Check In?",
                                        "Auto Check In", "YES", "NO", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                autoCheckIn();
                                            }
                                        });
                            }
                        }catch (Exception ex){
                            AppLogger.error(ex.getLocalizedMessage());
                        }

                        // Runs whether the check succeeded or threw.
                        stopLocationUpdates();

                    }
                }, 2000);


            }
        };

        autoCheckInEnabled = false;

        // High-accuracy updates every 10 seconds and never faster than every 5; the same request
        // feeds the settings check and requestLocationUpdates.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationSettingsRequest = builder.build();


    }

    /**
     * Checks that device settings satisfy the request before asking for updates. Both listeners
     * are bound to the activity, so Play services drops them when the activity stops.
     */
    private void checkLocationSettings(){
        settingsClient
                .checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    @SuppressLint("MissingPermission")
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        // Updates are delivered on the looper of the thread that runs this
                        // listener. Permission was confirmed by requestLocationPermission before
                        // this path starts.
                        fusedLocationClient.requestLocationUpdates(locationRequest,
                                locationCallback, Looper.myLooper());
                    }
                })
                .addOnFailureListener(getActivity(), new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // The failure is cast to ApiException to read its status code.
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode){
                            case CommonStatusCodes.RESOLUTION_REQUIRED:
                                // The first resolvable failure opens the system dialog with
                                // request code 100. This class's onActivityResult handles only
                                // 9001 and passes other codes to super.
                                if(!locationSettingsPrompted){
                                    locationSettingsPrompted = true;
                                    try {
                                        ResolvableApiException rae = (ResolvableApiException) e;
                                        rae.startResolutionForResult(getActivity(),100);
                                    } catch (IntentSender.SendIntentException sie) {

                                    }
                                }else{
                                    String errorMessage = "Location services are disabled";
                                    DialogUtils.hideViews(acDetectionLayout,acLayout);
                                    DialogUtils.showSnackbar(refreshLayout, errorMessage, Snackbar.LENGTH_LONG);
                                }
                                 break;
                            // Settings that cannot be changed here hide the detection views and
                            // show a snackbar; other status codes are ignored.
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                String errorMessage = "Location settings are inadequate, and cannot be" +
                                        " fixed here. Fix in Settings.";
                                DialogUtils.hideViews(acDetectionLayout,acLayout);
                                DialogUtils.showSnackbar(container, errorMessage, Snackbar.LENGTH_LONG);
                                break;
                            default:
                                break;

                        }
                    }
                });
    }

    /**
     * Removes the callback registered by checkLocationSettings; it runs after each detection run
     * and on every pause, and the completion listener does nothing.
     */
    public void stopLocationUpdates(){
        fusedLocationClient.removeLocationUpdates(locationCallback).addOnCompleteListener(getActivity(), new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
            }
        });

    }

    /**
     * Only fine location counts, so coarse permission alone returns false.
     */
    private boolean hasLocationPermission(){
        int permissionState = ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION);

        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shows the loader and asks the repository to check in; this repository is built without the
     * class-name tag.
     */
    private void autoCheckIn(){
        DialogUtils.showLoader(getActivity(),true);
        new FitnessCenterRepository(getActivity()).autoCheckIn();
    }

    /**
     * Queues loadTraffic after 0 ms or 60 s, but only while the fragment is added and the traffic
     * card is visible, so a hidden card or a detached fragment ends the cycle. If getActivity() is
     * null when the delay ends, the exception is caught and logged at debug level.
     */
    private void scheduleTrafficRefresh(boolean immediate){

        int refreshMills = immediate?0:60000;

        if(isAdded() && fcTrafficCard.getVisibility() == View.VISIBLE) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadTraffic();
                            }
                        });
                    }catch (Exception ex){
                        AppLogger.debug(ex.getLocalizedMessage());
                    }
                }
            }, refreshMills);
        }

    }

    /**
     * Hides the options at once, shows the thank-you text and sends the chosen choice id for the
     * head question. The question is removed only when onSuccessEvent(ApiResponse) sees the
     * confirmation.
     */
    private void submitSurveyAnswer(int choiceIndex){
        DialogUtils.hideViews(options);
        txtSurveyTitle.setText("Thank you for your response!!! ");
        HomeRepository repository = new HomeRepository(getActivity(), getClass().getName());
        surveyIndex = 0;
        Survey.SurveyQuestion surveyQuestion = surveyData.getSurvey().get(surveyIndex);
        repository.submitSurveyResult(surveyData.getSurveyId(),surveyQuestion.getQuestionId()
                ,surveyQuestion.getChoices().get(choiceIndex).getChoiceId());
    }

    // Runs when the server has confirmed the answer: the next question, or the thanks for a while.
    private void showNextSurveyQuestion(){
        // Removes the answered head question from the list held by surveyData.
        surveyData.getSurvey().remove(surveyIndex);

        // If questions remain, the next head is shown; otherwise the thank-you stays for 2 seconds
        // before the whole survey card hides.
        if(surveyData.getSurvey().size() > 0) {
            showSurvey();
        }else{
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.hideViews(surveyView);
                            }
                        });
                    }catch (Exception ex){
                        AppLogger.debug(ex.getLocalizedMessage());
                    }
                }
            }, 2000);
        }

    }

    /**
     * Decides what the auto check-in card shows. With permission, detection starts only while the
     * gym is open ("1") and the user is not checked in ("0"). Without it, the permission card
     * shows, and the system request runs only when rationale is true, which comes from the enable
     * button; homeDataReceived passes false.
     */
    private void requestLocationPermission(boolean rationale){
        // Listener for the permission request below: on grant it repeats the granted-branch check,
        // on denial it keeps the permission card visible.
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
               // Same condition as the granted branch below, for a grant that arrives later
               // through the request.
               if(homeData.getIsFcOpen().equals("1") && homeData.getIsCheckedIn().equals("0")){
                   DialogUtils.showViews(acDetectionLayout, acLayout);
                   DialogUtils.hideViews(acPermissionLayout);
                   checkLocationSettings();
               }
                else {
                    DialogUtils.hideViews(acLayout);
                }
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                // On denial the detection view is hidden and the permission card is shown.
                DialogUtils.hideViews(acDetectionLayout);
                DialogUtils.showViews(acPermissionLayout,acLayout);
            }
        };

        if(hasLocationPermission()){
            if(homeData.getIsFcOpen().equals("1") && homeData.getIsCheckedIn().equals("0")){
                DialogUtils.showViews(acDetectionLayout, acLayout);
                DialogUtils.hideViews(acPermissionLayout);
                checkLocationSettings();
            }
            else {
                DialogUtils.hideViews(acLayout);
            }
        }else {
            DialogUtils.showViews(acLayout,acPermissionLayout);
            if(rationale == true)
                ((TedPermission.Builder) TedPermission.with(getActivity())
                    .setPermissionListener(permissionListener)
                    .setDeniedTitle("Permission denied")
                    .setDeniedMessage("If you reject this permission, you will be unable to use this service\n\nPlease turn on permissions in Settings")
                    .setGotoSettingButtonText("Go To Settings")
                    .setPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}))
                    .check();

        }
    }

    /**
     * Measures the screen, binds every view and hides the data-driven sections until results
     * arrive. It then starts the first home load, wires clicks and builds the location objects.
     * Subscriber methods are registered only later, in onStart.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
// Inflate the layout for this fragment
        AppLogger.debug("Acitivity Class name: " + getActivity().getClass().getName());
        AppLogger.debug("Class name: " + getClass().getName());


        // Width comes from the default display's metrics, so it is the full screen width, not the
        // width of this fragment's view.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        View v = inflater.inflate(R.layout.fragment_home, parent, false);
        notificationBtn = (ImageView) v.findViewById(R.id.notificationBtn);
        offerBtn = (TextView) v.findViewById(R.id.offerBtn);
        offerDescriptionLabel = (TextView) v.findViewById(R.id.offerDescription);
        offerTitleLabel = (TextView) v.findViewById(R.id.offerTitle);
        offerHeaderLayout = (LinearLayout) v.findViewById(R.id.offerHeaderLayout);
        offerLayout = (CardView) v.findViewById(R.id.offerLayout);
        offerDescription = (TextView) v.findViewById(R.id.offerDescription);
        offerTitle = (TextView) v.findViewById(R.id.offerTitle);
        offerHeaderTxt = (TextView) v.findViewById(R.id.offerHeaderTxt);
        starPerformerLayout = (CardView) v.findViewById(R.id.starPerformerLayout);
        spRecyclerView = (RecyclerView) v.findViewById(R.id.spRecyclerView);
        spTitle = (TextView) v.findViewById(R.id.spTitle);
        spImg = (ImageView) v.findViewById(R.id.spImg);
        acLayout = (CardView) v.findViewById(R.id.acLayout);
        acDetectionLayout = (LinearLayout) v.findViewById(R.id.acDetectionLayout);
        acDetectionTxt = (TextView) v.findViewById(R.id.acDetectionTxt);
        acPermissionLayout = (RelativeLayout) v.findViewById(R.id.acPermissionLayout);
        acPermissionDismissBtn = (TextView) v.findViewById(R.id.acPermissionDismissBtn);
        acEnableBtn = (TextView) v.findViewById(R.id.acEnableBtn);
        acPermissionDescriptionTxt = (TextView) v.findViewById(R.id.acPermissionDescriptionTxt);
        acPermissionTitleTxt = (TextView) v.findViewById(R.id.acPermissionTitleTxt);
        extraNotificationTxt = (TextView) v.findViewById(R.id.extraNotificationTxt);
        notificationsCard = (RelativeLayout) v.findViewById(R.id.notificationsCard);
        notificationTxt = (TextView) v.findViewById(R.id.notificationTxt);
        thisWeekLayout = (CardView) v.findViewById(R.id.thisWeekLayout);
        horizontalRV2 = (RecyclerView) v.findViewById(R.id.horizontalRV2);
        thisWeekCard = (LinearLayout) v.findViewById(R.id.thisWeekCard);
        sponsoredFeedRV = (RecyclerView) v.findViewById(R.id.sponsoredFeedRV);
        sponsoredFeedTitle = (TextView) v.findViewById(R.id.sponsoredFeedTitle);
        ptUpgradeBtn = (TextView) v.findViewById(R.id.ptUpgradeBtn);
        ptImg = (ImageView) v.findViewById(R.id.ptImg);
        ptInfoL = (TextView) v.findViewById(R.id.ptInfoL);
        ptHeaderL = (TextView) v.findViewById(R.id.ptHeaderL);
        ptUpsellLayout = (CardView) v.findViewById(R.id.ptUpsellLayout);
        scanQRCard = (CardView) v.findViewById(R.id.scanQRCard);
        scanQRImg = (ImageView) v.findViewById(R.id.scanQRImg);
        scanQRLabel = (TextView) v.findViewById(R.id.scanQRLabel);
        scanQRTitle = (TextView) v.findViewById(R.id.scanQRTitle);
        liveTrainerLayout = (LinearLayout) v.findViewById(R.id.liveTrainerLayout);
        liveTrainersRV = (RecyclerView) v.findViewById(R.id.liveTrainersRV);
        liveTrainerHeader = (TextView) v.findViewById(R.id.liveTrainerHEader);
        appUpdateLayout = (RelativeLayout) v.findViewById(R.id.appUpdateLayout);
        appUpdateBtn = (TextView) v.findViewById(R.id.appUpdateBtn);
        updateTitle = (TextView) v.findViewById(R.id.updateTitle);
        gymStatusCard = (RelativeLayout) v.findViewById(R.id.gymStatusCard);
        gymStatusTxt = (TextView) v.findViewById(R.id.gymStatusTxt);
        currentStatsCard = (LinearLayout) v.findViewById(R.id.currentStatsCard);
        statsDaysRV = (RecyclerView) v.findViewById(R.id.statsDaysRV);
        weekActivityLabel = (TextView) v.findViewById(R.id.weekActivityLabel);
        currentStatsView = (LinearLayout) v.findViewById(R.id.currentStatsView);
        userGoalLabel = (TextView) v.findViewById(R.id.userGoalLabel);
        userGoalTxt = (TextView) v.findViewById(R.id.userGoalTxt);
        currentWeightL = (TextView) v.findViewById(R.id.currentWeightL);
        currentWeight = (TextView) v.findViewById(R.id.currentWeight);
        totalWOChecksL = (TextView) v.findViewById(R.id.totalWOChecksL);
        totalWOChecks = (TextView) v.findViewById(R.id.totalWOChecks);
        scroller = (NestedScrollView) v.findViewById(R.id.scroller);
        subscriptionExpireAlertCard = (CardView) v.findViewById(R.id.subscriptionExpireAlertCard);
        subscriptionExpireBtn = (TextView) v.findViewById(R.id.subscriptionExpireBtn);
        subscriptionExpireImg = (ImageView) v.findViewById(R.id.subscriptionExpireImg);
        subscriptionExpireLabel = (TextView) v.findViewById(R.id.subscriptionExpireLabel);
        sunscriptionExpireHeader = (TextView) v.findViewById(R.id.sunscriptionExpireHeader);
        quickActionsLayout = (LinearLayout) v.findViewById(R.id.quickActionsLayout);
        statsQABtn = (TextView) v.findViewById(R.id.statsQABtn);
        statsQAImg = (ImageView) v.findViewById(R.id.statsQAImg);
        calculatorsQABtn = (TextView) v.findViewById(R.id.calculatorsQABtn);
        calculatorsQAImg = (ImageView) v.findViewById(R.id.calculatorsQAImg);
        checkInQABtn = (TextView) v.findViewById(R.id.checkInQABtn);
        checkInQAImg = (ImageView) v.findViewById(R.id.checkInQAImg);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refreshLayout);
        trafficDetails = (TextView) v.findViewById(R.id.trafficDetails);
        headerLayout = (RelativeLayout) v.findViewById(R.id.headerLayout);
        container = (RelativeLayout) v.findViewById(R.id.container);
        verticalRV = (RecyclerView) v.findViewById(R.id.verticalRV);
        blogsHeader = (TextView) v.findViewById(R.id.blogsHeader);
        imageCard = (CardView) v.findViewById(R.id.imageCard);
        img = (ImageView) v.findViewById(R.id.img);
        checkInCard = (CardView) v.findViewById(R.id.checkInCard);
        checkinWOBtn = (TextView) v.findViewById(R.id.checkinWOBtn);
        checkInImg = (ImageView) v.findViewById(R.id.checkInImg);
        checkInLabel = (TextView) v.findViewById(R.id.checkInLabel);
        checkInTitle = (TextView) v.findViewById(R.id.checkInTitle);
        checkInHeader = (TextView) v.findViewById(R.id.checkInHeader);
        fcTrafficCard = (LinearLayout) v.findViewById(R.id.fcTrafficCard);
        txtTrafficInfo = (TextView) v.findViewById(R.id.txtTrafficInfo);
        txtTrafficTitle = (TextView) v.findViewById(R.id.txtTrafficTitle);
        fcTrafficLayout = (RelativeLayout) v.findViewById(R.id.fcTrafficLayout);
        trafficTimeTxt = (TextView) v.findViewById(R.id.trafficTimeTxt);
        femaleCount = (TextView) v.findViewById(R.id.femaleCount);
        femaleImg = (ImageView) v.findViewById(R.id.femaleImg);
        maleCount = (TextView) v.findViewById(R.id.maleCount);
        maleImg = (ImageView) v.findViewById(R.id.maleImg);
        trafficCardHeader = (TextView) v.findViewById(R.id.trafficCardHeader);
        personalizeWOCard = (CardView) v.findViewById(R.id.personalizeWOCard);
        personalizeBtn = (TextView) v.findViewById(R.id.personalizeBtn);
        personalizeImg = (ImageView) v.findViewById(R.id.personalizeImg);
        personalizeLabel = (TextView) v.findViewById(R.id.personalizeLabel);
        personalizeHeader = (TextView) v.findViewById(R.id.personalizeHeader);
        horizontalRV = (RecyclerView) v.findViewById(R.id.horizontalRV);
        rdUserImage = (ImageView) v.findViewById(R.id.rdUserImage);
        txtTitle = (TextView) v.findViewById(R.id.txtTitle);
        txtCurrentTask = (TextView) v.findViewById(R.id.txtCurrentTask);
        txtSurveyTitle = (TextView) v.findViewById(R.id.txtSurveyTitle);
        positiveTxt = (TextView) v.findViewById(R.id.positiveTxt);
        negativeTxt = (TextView) v.findViewById(R.id.negativeTxt);
        neutralTxt = (TextView) v.findViewById(R.id.neutralTxt);
        options = (RelativeLayout) v.findViewById(R.id.options);
        surveyView = (CardView) v.findViewById(R.id.surveyView);
        trafficMeter = (TrafficMeter) v.findViewById(R.id.snake);

        // The meter gets its range and value cap, and six fixed points are added before any
        // traffic data arrives.
        trafficMeter.setMinValue(0);
        trafficMeter.setMaxValue(100);
        trafficMeter.setMaximumNumberOfValues(10);
        trafficMeter.addValue(22);
        trafficMeter.addValue(30);
        trafficMeter.addValue(0);
        trafficMeter.addValue(78);
        trafficMeter.addValue(50);
        trafficMeter.addValue(40);

        // The avatar loads here once if a URL is stored; onResume reloads it when the stored URL
        // changes.
        profileImageUrl = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_DP_URL, "");
        AppPrefs.getInstance().getString(AppPrefs.KEY_USER_STATUS, "");

        if (!profileImageUrl.equals("")) {
            DialogUtils.loadRoundedImage(getContext(), rdUserImage, profileImageUrl, false, true);

        }

        // Sponsored cards, star performers and live trainers scroll horizontally. Blogs and the
        // sponsored feed are vertical with nested scrolling turned off, so the outer
        // NestedScrollView does the scrolling.
        horizontalRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        spRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        liveTrainersRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        verticalRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        verticalRV.setNestedScrollingEnabled(false);

        sponsoredFeedRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        sponsoredFeedRV.setNestedScrollingEnabled(false);

        // Data-driven sections start hidden; bindHomeData and the subscribers reveal them as
        // results arrive.
        DialogUtils.hideViews(horizontalRV,liveTrainerLayout,verticalRV,blogsHeader,
           personalizeWOCard, checkInHeader, checkInCard, fcTrafficCard,
                subscriptionExpireAlertCard,gymStatusCard,weekActivityLabel,statsDaysRV,surveyView,ptUpsellLayout,
                notificationsCard, extraNotificationTxt, acDetectionLayout, acLayout, starPerformerLayout, offerLayout);

        // First load, behind the blocking loader; the listeners below are wired after the request
        // is sent.
        refreshHomeData();

        txtCurrentTask.setOnClickListener(this);
        checkinWOBtn.setOnClickListener(this);
        checkInCard.setOnClickListener(this);
        personalizeBtn.setOnClickListener(this);
        personalizeWOCard.setOnClickListener(this);
        rdUserImage.setOnClickListener(this);
        checkInQABtn.setOnClickListener(this);
        checkInQAImg.setOnClickListener(this);
        calculatorsQABtn.setOnClickListener(this);
        calculatorsQAImg.setOnClickListener(this);
        statsQABtn.setOnClickListener(this);
        statsQAImg.setOnClickListener(this);
        subscriptionExpireAlertCard.setOnClickListener(this);
        fcTrafficCard.setOnClickListener(this);
        currentWeight.setOnClickListener(this);
        userGoalTxt.setOnClickListener(this);
        positiveTxt.setOnClickListener(this);
        negativeTxt.setOnClickListener(this);
        neutralTxt.setOnClickListener(this);
        scanQRCard.setOnClickListener(this);
        appUpdateBtn.setOnClickListener(this);
        ptUpsellLayout.setOnClickListener(this);
        thisWeekCard.setOnClickListener(this);
        statsDaysRV.setOnClickListener(this);
        weekActivityLabel.setOnClickListener(this);
        thisWeekLayout.setOnClickListener(this);
        notificationsCard.setOnClickListener(this);
        extraNotificationTxt.setOnClickListener(this);
        totalWOChecks.setOnClickListener(this);
        totalWOChecksL.setOnClickListener(this);
        notificationBtn.setOnClickListener(this);
        // Swipe refresh stays disabled until the first home payload or a tagged error re-enables
        // it.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(this);
        acPermissionDismissBtn.setOnClickListener(this);
        acEnableBtn.setOnClickListener(this);

        applyFonts();
        // Builds the location objects before any homeDataReceived can call
        // requestLocationPermission.
        setupLocationUpdates();

        return v;
    }

    /**
     * Handles the QR scanner started by onCheckInClicked with request code 9001; a scan started
     * from the scan-QR card uses startActivity and never reaches here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9001) {
            // SUCCESS with data marks the user checked in locally, flips the button, refreshes
            // silently and notifies the host. SUCCESS without data, and result codes other than
            // 45, only log; result code 45 opens the workout plan through the host.
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    AppApplication.checkedIn = true;
                    AppApplication.checkInTime = new Date();
                    checkInQABtn.setText("CHECK OUT");
                    checkInQAImg.setImageResource(R.drawable.checkout_qa_icon);
                    refreshHome(false);
                    listener.onCheckInSuccess();
                } else {
                    AppLogger.debug("No barcode captured, intent data is null");
                }
            } else if (resultCode == 45) {
              listener.openWorkoutPlan();
            }else {
                AppLogger.debug("No barcode captured, intent data is null");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The host must implement HomeFragmentListener; otherwise attaching throws RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeFragmentListener) {
            listener = (HomeFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Refreshes without the blocking loader; the spinner stops in homeDataReceived or when the
     * fragment is shown again.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        refreshHome(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Runs when a transaction hides or shows this fragment. On show it stops any spinner and
     * restarts the traffic refresh at once when both payloads are present. It also shows the
     * membership-expiry card only when the stored flag is "1".
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        if(!hidden){
            refreshLayout.setRefreshing(false);
            if(homeData != null && trafficData != null) {
                scheduleTrafficRefresh(true);
            }

            if(AppPrefs.getInstance().getString(AppPrefs.KEY_WILL_MEMBERSHIP_EXPIRE, "0").equals("1"))
                DialogUtils.showViews(subscriptionExpireAlertCard);
            else
                DialogUtils.hideViews(subscriptionExpireAlertCard);

        }
    }

    /**
     * Subscriber methods receive events only between this registration and the unregister call in
     * onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every registered view routes here by id; ids with the same destination share one case.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.acEnableBtn:
                requestLocationPermission(true);
                break;
            case R.id.acPermissionDismissBtn:
                DialogUtils.hideViews(acPermissionLayout,acLayout, acDetectionLayout);
                break;
            case R.id.appUpdateBtn: {
                // Opens the app's store listing by package name through the market scheme, and
                // falls back to the store's web page when no app handles that scheme.
                final String appPackageName = getActivity().getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            }
            case R.id.calculatorsQABtn:
            case R.id.calculatorsQAImg:
                startActivity(new Intent(getActivity(), CalculatorsListingActivity.class));
                break;
            case R.id.checkInCard:
            case R.id.checkInQABtn:
            case R.id.checkInQAImg:
            case R.id.checkinWOBtn:
                onCheckInClicked();
                break;
            case R.id.currentWeight:
            case R.id.personalizeBtn:
            case R.id.personalizeWOCard:
            case R.id.userGoalTxt:
                listener.openWorkoutPlan();
                break;
            case R.id.extraNotificationTxt:
                // Only the link value "TRANSFORMATION" opens a screen; any other value does
                // nothing.
                switch (homeData.getExtraNotifications().getNotificationLink()){
                    case "TRANSFORMATION":
                        startActivity(new Intent(getActivity(),ClientTestimonials.class));
                        break;
                    default:
                        break;
                }
                break;
            case R.id.fcTrafficCard:
                if(trafficData != null) {
                    // Traffic is serialized with Gson and passed as the "data" extra; taps before
                    // the first traffic result do nothing.
                    Gson gson = new Gson();
                    Intent trafficIntent = new Intent(getActivity(),
                            FCTrafficActivity.class);
                    trafficIntent.putExtra("data",gson.toJson(trafficData));
                    startActivity(trafficIntent);
                }
                break;
            // Survey choices map by position: positive is 0, negative 1, neutral 2.
            case R.id.negativeTxt:
                submitSurveyAnswer(1);
                break;
            case R.id.neutralTxt:
                submitSurveyAnswer(2);
                break;
            case R.id.notificationBtn:
                startActivity(new Intent(getActivity(), NotificationsActivity.class));
                break;
            case R.id.notificationsCard:
                startActivity(new Intent(getActivity(), NotificationsActivity.class));
                break;
            case R.id.positiveTxt:
                submitSurveyAnswer(0);
                break;
            case R.id.ptUpsellLayout:
                startActivity(new Intent(getActivity(), TrainersListActivity.class));
                break;
            case R.id.rdUserImage:
                startActivity(new Intent(getActivity(), UserProfileActivity.class));
                break;
            case R.id.scanQRCard:
                startActivity(new Intent(getActivity(),QRScanner.class));
                break;
            case R.id.statsDaysRV:
            case R.id.statsQABtn:
            case R.id.statsQAImg:
            case R.id.thisWeekCard:
            case R.id.thisWeekLayout:
            case R.id.weekActivityLabel:
                startActivity(new Intent(getActivity(),ProfileStatisticsActivity.class));
                break;
            case R.id.subscriptionExpireAlertCard:
                startActivity(new Intent(getActivity(),UserSubscriptionsActivity.class));
                break;
            case R.id.totalWOChecks:
            case R.id.totalWOChecksL: {
                Intent bodyMetricsIntent = new Intent(getActivity(), BodyStatsDetailsActivity.class);
                bodyMetricsIntent.putExtra("title","Workout Checkins");
                bodyMetricsIntent.putExtra("type","TOTAL_CHECKINS");
                startActivity(bodyMetricsIntent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * An empty list hides the live trainers section, and a null list throws in the first try and
     * is logged; otherwise the section shows and the list is bound.
     */
    @Subscribe
    public void onTrainersRecieved(List<Trainer> trainers){
        Trainer t;
        try {
            if (trainers.size() <= 0) {
                DialogUtils.hideViews(liveTrainerLayout);
                return;
            }
            t = trainers.get(0);
        }catch (Exception e){
            try {
                AppLogger.error(e.getLocalizedMessage());
            }catch (Exception ex){
                AppLogger.error(ex.getLocalizedMessage());
            }
            return;}

        try {
            DialogUtils.showViews(liveTrainerLayout);
            liveTrainersRV.setAdapter(new TrainerListAdapter(getActivity(), trainers));
        }catch (Exception e){
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    /**
     * Stores each traffic event and redraws; a failure in updateTrafficCard is logged and also
     * skips the queueing of the next refresh at its end.
     */
    @Subscribe
    public void trafficReceived(Traffic trafficData){
        try{
            this.trafficData = trafficData;
            updateTrafficCard();
        }catch (Exception e){
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    /**
     * Ends the spinner, enables swipe refresh and binds the payload, then loads traffic only while
     * none is held. It then updates the radius and permission text and re-checks auto check-in
     * without prompting for permission.
     */
    @Subscribe
    public void homeDataReceived(HomeData homeData) {
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
        this.homeData = homeData;
        bindHomeData();
        if(trafficData == null){
            loadTraffic();
        }

        // A missing or empty server value keeps the previous radius, so the default "25" holds
        // until a real value arrives.
        if(this.homeData.getAutoCheckInRadius() != null && !this.homeData.getAutoCheckInRadius().equals("")){
            checkInRadius = this.homeData.getAutoCheckInRadius();
        }



        // Example: with radius "25" the text ends "within 25 meters of the Fitness Center
        // premises".
        acPermissionDescriptionTxt.setText("App will use your location to auto check-in you if you are within "+checkInRadius+" meters of the Fitness Center premises");
        requestLocationPermission(false);
    }

    /**
     * When isCheckedOut is "0", the checkout screen opens for the last check-in id with
     * autocheckout set to true; any other value does nothing, and errors such as a null field are
     * logged.
     */
    @Subscribe
    public void checkoutStateReceived(CheckinState checkinState){
        try{
            if(checkinState.getIsCheckedOut().equals("0")) {
                Intent checkoutIntent = new Intent(getActivity(), CheckoutActivity.class);
                checkoutIntent.putExtra("checkInID", checkinState.getLastCheckedInId());
                checkoutIntent.putExtra("autocheckout", true);
                getActivity().startActivity(checkoutIntent);
            }
        }catch (Exception e){
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    /**
     * Completes a check-out: clears the static session state, records the session title and
     * check-in id from the feedback, restores the CHECK IN button and opens the checkout screen
     * for that id.
     */
    @Subscribe
    public void onCheckout(SessionFeedback sessionFeedback){
        DialogUtils.hideLoader(getActivity());
        try {

            // Resets the static session fields: no active check-in, body parts marked for reload
            // and the logged workout and body-part ids cleared.
            AppApplication.checkedIn = false;
            AppApplication.checkInTime =  null;
            AppApplication.reloadBodyParts = true;
            AppApplication.workoutLogged = false;
            AppApplication.loggedBodyPartIds = "";
            AppApplication.loggedWorkoutTitle = sessionFeedback.getSessionRecorded();
            AppApplication.checkInId = sessionFeedback.getCheckedInId();
            checkInQAImg.setImageResource(R.drawable.qr_code_qa_icon);

            checkInQABtn.setText("CHECK IN");
            Intent checkoutIntent = new Intent(getActivity(), CheckoutActivity.class);
            checkoutIntent.putExtra("checkInID", sessionFeedback.getCheckedInId());
            getActivity().startActivity(checkoutIntent);
        }catch (Exception e){
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    /**
     * Handles only errors whose class name equals this class's name, the tag given to repositories
     * built here with getClass().getName(); it re-enables swipe refresh and hides the loader.
     */
    @Subscribe
    public void onError(ErrorResponse errorResponse) {

        if (errorResponse.getClassName().equals(getClass().getName())) {
            AppLogger.error("error in home");
            refreshLayout.setEnabled(true);
            DialogUtils.hideLoader(getActivity());
        }
    }

    /**
     * Hides the loader for every ApiResponse. The survey advances only on status "success"
     * together with the exact choice-added message text, so a different server message leaves the
     * thank-you text in place.
     */
    @Subscribe
    public void onSuccessEvent(ApiResponse response) {
        DialogUtils.hideLoader(getActivity());
        try {
            if(response.getStatus().equals("success") && response.getMessage().equals("Choice has been added sucessfully.")){
                showNextSurveyQuestion();

            }
        }catch (Exception ex){
            AppLogger.error(ex.getLocalizedMessage());
        }
    }

    /**
     * Only a survey with at least one question replaces the current one and is shown; an empty one
     * leaves any current survey untouched.
     */
    @Subscribe
    public void onSurveyEvent(Survey surveyData){
        try{
            if(surveyData.getSurvey().size() > 0 ){
                this.surveyData = surveyData;
                surveyId = surveyData.getSurveyId();
                showSurvey();
            }

        }catch (Exception ex){
            AppLogger.error(ex.getLocalizedMessage());
        }

    }

    /**
     * EventBus dispatches by parameter type, so this overload runs only for CheckIn events. It
     * records the check-in id and time, flips the button, refreshes silently and notifies the
     * host.
     */
    @Subscribe
    public void onSuccessEvent(CheckIn checkInBody) {
        try {
            DialogUtils.hideLoader(getActivity());
            AppApplication.checkInId = checkInBody.getCheckedInId();
            AppApplication.checkedIn = true;
            AppApplication.checkInTime = new Date();
            checkInQABtn.setText("CHECK OUT");
            checkInQAImg.setImageResource(R.drawable.checkout_qa_icon);
            refreshHome(false);
            listener.onCheckInSuccess();

        } catch (Exception ex) {
            AppLogger.error(ex.getLocalizedMessage());
        }
    }


    /**
     * Both this method and onSuccessEvent(Feed) receive every Feed event. This one keeps only
     * "HomePage" feeds with items, but it hides the loader for every feed, blog feeds included.
     */
    @Subscribe
    public void onFeedsRecieved(Feed feedData){
        DialogUtils.hideLoader(getActivity());
        try {
            if(feedData.getScreenName().equals("HomePage")  && feedData.getSponsoredFeed() != null && feedData.getSponsoredFeed().size() > 0){
                DialogUtils.showViews(sponsoredFeedRV, sponsoredFeedTitle);
                sponsoredFeedTitle.setText(feedData.getFeedTitle());
                // The title is shown first and hidden again when null or empty, so the list can
                // appear without a header.
                if(feedData.getFeedTitle() == null || feedData.getFeedTitle().equals(""))
                    DialogUtils.hideViews(sponsoredFeedTitle);
                sponsoredFeedRV.setAdapter(new HorizontalCardAdapter(getActivity(), feedData.getSponsoredFeed(), false, screenWidth));
            }


        }catch (Exception ex){
            AppLogger.error(ex.getLocalizedMessage());
        }
    }

    /**
     * Handles only "HomepageBlogsSection" feeds; an empty or null list returns without replacing
     * the blogs already shown.
     */
    @Subscribe
    public void onSuccessEvent(Feed feedData){


        try {
            if(feedData.getScreenName().equals("HomepageBlogsSection")){
                List<Blog> blogs = feedData.getSponsoredFeed();
                try {
                    if (blogs.size() <= 0) {
                        return;
                    }
                    Blog b = blogs.get(0);
                } catch (Exception e) {
                    AppLogger.error(e.getLocalizedMessage());
                    return;
                }
                this.blogs = blogs;
                showBlogs();
            }
        }catch (Exception e){
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    /**
     * Refreshes the greeting and avatar from preferences on each resume. A silent home refresh
     * runs only once a payload exists, because onCreateView already started the first load.
     */
    @Override
    public void onResume() {
        super.onResume();

        txtTitle.setText("Welcome " + AppPrefs.getInstance().getString(AppPrefs.KEY_USER_F_NAME, ""));


        // Reloads the avatar only when the stored URL differs from the one shown, saving a reload
        // on every resume.
        if (!profileImageUrl.equals(AppPrefs.getInstance().getString(AppPrefs.KEY_USER_DP_URL, ""))) {
            profileImageUrl = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_DP_URL, "");
            DialogUtils.loadRoundedImage(getContext(), rdUserImage, profileImageUrl, false, true);
        }
        if(homeData != null)
            refreshHome(false);



    }

    /**
     * Stops location updates whenever the screen leaves the foreground; a new detection run starts
     * with the next homeDataReceived.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopLocationUpdates();
    }

    /**
     * Callbacks the host must provide: onCheckInSuccess after a scanner success or a CheckIn
     * event, and openWorkoutPlan from the personalize, weight and goal taps and from scanner
     * result code 45.
     */
    public interface HomeFragmentListener {
        void onCheckInSuccess();
        void openWorkoutPlan();
    }

}

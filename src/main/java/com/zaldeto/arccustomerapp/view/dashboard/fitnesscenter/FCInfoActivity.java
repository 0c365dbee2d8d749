/*
 * Displays a fitness center's profile screen: its name, logo, cover, open status, address,
 * facilities, gallery, trainers, social links, website and video. It also offers buttons that
 * dial, mail, open maps, browse memberships, sign in or log out. onCreate binds the views and
 * decides which cards show from intent extras and login state. It then either copies the cached
 * AppApplication.centerInfo into gymDetails or starts a repository load, whose FitnessCenterInfo
 * or ErrorResponse reaches the EventBus subscribers registered between onStart and onStop.
 * populateViews is the one place that pushes gymDetails into the views and fills the contact
 * lists, coordinates and URLs that onClick later reads.
 */
package com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.common.SessionStore;
import com.zaldeto.arccustomerapp.catalog.Facility;
import com.zaldeto.arccustomerapp.catalog.FitnessCenterInfo;
import com.zaldeto.arccustomerapp.catalog.GymTiming;
import com.zaldeto.arccustomerapp.catalog.OpeningHours;
import com.zaldeto.arccustomerapp.catalog.SocialLink;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.view.dashboard.general.ZoomImageActivity;
import com.zaldeto.arccustomerapp.view.dashboard.home.adapters.TrainerListAdapter;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.SubscriptionCategoryActivity;
import com.zaldeto.arccustomerapp.view.signin.ArcSignIn;
import com.zaldeto.arccustomerapp.viewModel.fitnesscenter.api.FitnessCenterRepository;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yourdeadlift.fyngym.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the fitness center's details and routes every button through one onClick. Data comes from
 * AppApplication.centerInfo when cached, otherwise from a FitnessCenterRepository load
 * answered over EventBus.
 */
public class FCInfoActivity extends AppCompatActivity implements View.OnClickListener {

    private String htmlQuote = "&quot;";

    /**
     * Set either from the cached AppApplication.centerInfo in onCreate or from onSuccessEvent, and
     * null until one of those runs; populateViews and the timings case in onClick read it
     * directly.
     */
    private FitnessCenterInfo gymDetails;

    /**
     * Filled by populateViews with the center's mobile and email and handed to showContactChooser
     * as the dialog items; each populateViews call appends one entry to each list rather than
     * replacing its contents.
     */
    private List<String> phoneNumbers = new ArrayList<>();
    private List<String> emailAddresses = new ArrayList<>();
    /**
     * Copied from gymDetails in populateViews and read by onClick to build the geo: URI shared by
     * the location and directions buttons.
     */
    private String latitude = "", longitude = "";

    /**
     * Set by populateViews and parsed as URIs by the website and video clicks; the visibility
     * rules in populateViews decide whether those controls can be seen at all.
     */
    private String websiteUrl, videoUrl;

    /**
     * Used as the anchor view for the retry Snackbar in onErrorEvent.
     */
    private NestedScrollView scrollContainer;
    private RelativeLayout detailsLayout;
    private ImageButton backButton, locationButton, mailButton, callButton;
    private RelativeLayout navBarLayout;
    private TextView servicesText, aboutUsText, tagLineText, nameText, caterToText,
            servicesLabel, aboutUsLabel, caterToLabel;
    private ImageView bannerImage, logoImage;
    private CardView websiteCard;

    private TextView addressTitleText, addressText, timingText, browseMembershipsButton,
            websiteText, directionsButton, websiteButton, timingButton, openStatusText, signUpButtonText,
            branchNameText, facilitiesLabel, socialsLabel, trainersLabel, membershipLabel, videoLabel,
            galleryLabel, signUpLabel, testimonialsButton, trainersButton, logoutButton;
    private RecyclerView facilitiesList, socialsList, galleryList, trainersList;
    private CardView signUpCard, membershipCard;
    private RelativeLayout videoLayout;

    private View firstDivider, secondDivider, thirdDivider, fourthDivider,
            fifthDivider, sixthDivider, seventhDivider, eighthDivider, ninthDivider,
            trainersDivider, membershipsPadding, galleryDivider, testimonialsDivider;

    /**
     * Builds a list dialog from the given strings, where the tapped index i selects items[i].
     * viewId picks the action: the call button opens the dialer prefilled through a tel: URI. Any
     * other id, which from onClick can only be the mail button, sends a plain-text ACTION_SEND
     * through a chooser addressed to that one recipient.
     */
    private void showContactChooser(final int viewId, final List<String> list){
        AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Select an option");
        // The array is fixed when the dialog is built and is final so the anonymous listener can
        // index it by the clicked position.
        final String[] items=list.toArray(new String[list.size()]);
        dialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (viewId) {
                    case R.id.callBtn:
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to place the call.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + items[i]));
                        startActivity(callIntent);
                        break;
                    default:
                        Intent mailIntent = new Intent(Intent.ACTION_SEND);
                        mailIntent.setType("text/plain");
                        // EXTRA_EMAIL takes an array of recipient addresses, hence the one-element
                        // array around the chosen entry.
                        mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{items[i]});
                        startActivity(Intent.createChooser(mailIntent, "Send mail"));
                        break;
                }
            }
        });
        dialogBuilder.show();
    }


    /**
     * Shows the blocking loader before the request starts. It is hidden again by onSuccessEvent,
     * by onErrorEvent when the error names this class, or by onDestroy. The retry action calls
     * this again, which repeats the whole request with a fresh repository.
     */
    private void loadGymDetails(){
        DialogUtils.showDefaultLoader(this);
        FitnessCenterRepository fitnessCenterRepository=new FitnessCenterRepository(this);
        fitnessCenterRepository.loadFitnessCenterInfo();
    }

    /**
     * Binds gymDetails into every section in a fixed order. The whole body sits in one try, so the
     * first exception abandons the remaining steps and is only logged. For example, an empty
     * today-status list fails at get(0), and every section after it keeps the state the layout or
     * onCreate gave it.
     */
    private void populateViews() {
        try{

            // Publishes name, logo and coordinates to SessionStore before any view is touched;
            // loadAll runs only after all four setters.
            SessionStore.getInstance().setFcName(gymDetails.getName());
            SessionStore.getInstance().setFcImage(gymDetails.getLogo());
            SessionStore.getInstance().setFcLat(gymDetails.getLat());
            SessionStore.getInstance().setFcLng(gymDetails.getLng());
            SessionStore.getInstance().loadAll();


            nameText.setText(gymDetails.getName());
            branchNameText.setText(gymDetails.getCity());
            tagLineText.setText(gymDetails.getTagLine());
            // Only the first entry of the today-status list is used, and that one entry drives
            // both the badge here and the timing line further down.
            OpeningHours todayTimings = gymDetails.getTodayOpenStatus().get(0);
            // The open flag is a string compared case-sensitively with "True", so any other value,
            // "true" included, takes the closed branch. That branch strips the badge background
            // and recolors its text instead of changing its visibility.
            if(todayTimings.getIsOpen().equals("True")){
                openStatusText.setVisibility(View.VISIBLE);
            }else{
                openStatusText.setBackground(null);
                openStatusText.setText("Closed");
                openStatusText.setTextColor(getResources().getColor(R.color.textColorPrimaryLight));
            }

            DialogUtils.loadImage(this, bannerImage, gymDetails.getCover(), false);
            DialogUtils.loadImage(this, logoImage, gymDetails.getLogo(), false);

            aboutUsText.setText(gymDetails.getDescription());
            servicesText.setText(gymDetails.getCategory());


            // Each contact list receives exactly one value from the center record per bind.
            emailAddresses.add(gymDetails.getEmail());

            phoneNumbers.add(gymDetails.getMobile());

            latitude = gymDetails.getLat();
            longitude = gymDetails.getLng();


            // Facilities are bound with no null or size check, unlike the gallery, trainers and
            // socials sections below.
            facilitiesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            final FacilitiesAdapter facilitiesAdapter = new FacilitiesAdapter(gymDetails.getFacilities(), this);
            facilitiesList.setAdapter(facilitiesAdapter);

            // The display width is measured only when there are images, so GalleryAdapter can size
            // cards relative to the screen. A null or empty gallery hides its label, list and
            // divider together.
            if(gymDetails.getGallery() != null && gymDetails.getGallery().size() > 0){
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                DialogUtils.showViews(galleryLabel, galleryList, galleryDivider);
                galleryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                GalleryAdapter galleryAdapter = new GalleryAdapter(gymDetails.getGallery(), this, width);
                galleryList.setAdapter(galleryAdapter);
            }else{
                DialogUtils.hideViews(galleryLabel, galleryList, galleryDivider);
            }

            // Trainers are shown only for a non-empty list; there is no else branch, so in any
            // other case their visibility stays as the layout set it.
            if(gymDetails.getTrainers() != null && gymDetails.getTrainers().size() > 0){
                trainersList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                trainersList.setAdapter(new TrainerListAdapter(this, gymDetails.getTrainers()));
                DialogUtils.showViews(trainersLabel, trainersList, trainersDivider);
            }

            // Socials follow the gallery pattern: label, list and eighthDivider are shown for a
            // non-empty list and hidden together otherwise.
            if(gymDetails.getSocialLinks()!=null && gymDetails.getSocialLinks().size() > 0) {
                socialsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                SocialsAdapter socialsAdapter = new SocialsAdapter(gymDetails.getSocialLinks(), this);
                socialsList.setAdapter(socialsAdapter);
                DialogUtils.showViews(socialsLabel, socialsList, eighthDivider);
            }else{
                DialogUtils.hideViews(socialsLabel, socialsList, eighthDivider);
            }


            addressTitleText.setText(gymDetails.getName());
            // Parts are joined with spaces, with a hyphen between city and pincode. Street1 "12
            // Park Rd", street2 "Block B", city "Town", pincode "500001", state "State" and
            // country "Country" give "12 Park Rd Block B Town-500001 State Country".
            addressText.setText(gymDetails.getStreet1() + " "
                    + gymDetails.getStreet2() + " " + gymDetails.getCity() + "-" + gymDetails.getPincode() + " "
                    + gymDetails.getState() + " " + gymDetails.getCountry());

            // Repeats the badge's open check. An open center shows only its closing time, such as
            // "Open Now - Closes at 21:00", while a closed one shows the range, such as "06:00 -
            // 21:00".
            if(todayTimings.getIsOpen().equals("True")){
                timingText.setText("Open Now - Closes at " + todayTimings.getTodayCloseTime());
            }else{
                timingText.setText(todayTimings.getTodayOpenTime() + " - " + todayTimings.getTodayCloseTime());
            }

            websiteUrl = gymDetails.getWebsite();

            // Null is tested first so the equals calls never run on null. The literal "None" is
            // treated like a missing site and hides the divider, button and text.
            if(websiteUrl==null || websiteUrl.equals("") || websiteUrl.equals("None")){
                DialogUtils.hideViews(seventhDivider, websiteButton, websiteText);
            }else{
                websiteText.setText(websiteUrl);
                DialogUtils.showViews(seventhDivider, websiteButton, websiteText);
            }

            videoUrl = gymDetails.getVideo();

            // Unlike the website, the video has no "None" check: any non-empty value shows the
            // video row, whose click parses videoUrl as given.
            if(videoUrl==null || videoUrl.equals("")){
                DialogUtils.hideViews(ninthDivider, videoLayout);
            }else{
                DialogUtils.showViews(ninthDivider, videoLayout);
            }

        } catch (Exception e) {
            AppLogger.error("FCInfoActivity, setUpView: " + e.getLocalizedMessage());
        }
    }

    /**
     * Called once from onCreate, before any data arrives. Headings and buttons get the bold face
     * and body text gets the regular face.
     */
    private void applyFonts(){
        DialogUtils.applyBoldFont(this, nameText, aboutUsLabel, servicesLabel,
                facilitiesLabel, addressTitleText, directionsButton, timingButton, websiteButton,
                socialsLabel, videoLabel, galleryLabel, browseMembershipsButton, signUpButtonText,
                testimonialsButton);
        DialogUtils.applyRegularFont(this, branchNameText, tagLineText,
                openStatusText , aboutUsText, servicesText, addressText, timingText, websiteText,
                signUpLabel, membershipLabel);

    }

    /**
     * Single dispatcher for every listener set in onCreate. Cases that share an action are
     * stacked, and ids not listed fall to the empty default.
     */
    @Override
    public void onClick(View view) {
        int viewId=view.getId();
        switch (view.getId()){
            case R.id.callBtn:
            case R.id.mailBtn:
                // One chooser serves both buttons. The ternary hands it the phone list for callBtn
                // and the email list otherwise, and viewId is passed on so the dialog can choose
                // between dial and mail.
                showContactChooser(viewId, viewId==R.id.callBtn ? phoneNumbers : emailAddresses);
                break;
            case R.id.locationBtn:
            case R.id.btnDirections:
                // Latitude "12.97" and longitude "77.59" give "geo:12.97,77.59", which ACTION_VIEW
                // passes to an app that handles geo URIs.
                String geoUri = "geo:" + latitude + "," + longitude;
                Intent mapsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
                startActivity(mapsIntent);
                break;
            case R.id.backBtn:
                finish();
                break;
            case R.id.btnWebsite:
                // The website button is only visible when populateViews found a value other than
                // null, empty or "None".
                Intent websiteIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(websiteUrl));
                startActivity(websiteIntent);
                break;
            case R.id.btnTiming:
                Intent intent=new Intent(FCInfoActivity.this, FCTimingsActivity.class);
                // Timings travel as a JSON string extra under "data". The TypeToken gives Gson the
                // full List<GymTiming> type instead of the erased runtime class.
                Gson gson=new Gson();
                Type type=new TypeToken<List<GymTiming>>(){}.getType();
                intent.putExtra("data", gson.toJson(gymDetails.getTimings(), type));
                startActivity(intent);
                break;
            case R.id.services:
            case R.id.servicesLabel:
                Intent servicesIntent = new Intent(this, SubscriptionCategoryActivity.class);
                // While the membership card is visible, the subscription screen gets the same two
                // sign-up extras the membership card sends. isFromFCInfo is added in either case.
                if(membershipCard.getVisibility()==View.VISIBLE){
                    servicesIntent.putExtra("from", "signup");
                    servicesIntent.putExtra("isFromSignUp", true);
                }
                servicesIntent.putExtra("isFromFCInfo", true);
                startActivity(servicesIntent);
                break;
            case R.id.viewVideo:
                Intent videoIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                startActivity(videoIntent);
                break;
            case R.id.signUpCard:
                Intent signinIntent = new Intent(this, ArcSignIn.class);
                startActivity(signinIntent);
                break;
            case R.id.buyMembershipCard:
                // Sends the same sign-up extras as the services case does when the membership card
                // is visible, but without isFromFCInfo.
                Intent subscriptionIntent = new Intent(this, SubscriptionCategoryActivity.class);
                subscriptionIntent.putExtra("from", "signup");
                subscriptionIntent.putExtra("isFromSignUp", true);
                startActivity(subscriptionIntent);
                break;
            case R.id.btnTestimonials:
                startActivity(new Intent(this, ClientTestimonials.class));
                break;
            case R.id.btnTrainers:
                startActivity(new Intent(this, TrainersListActivity.class));
                break;
            case R.id.btnLogout:
                // Only the positive button acts. It resets all preferences, opens sign-in with
                // isSignIn set, and finishes this screen so that back does not return to it.
                DialogUtils.showConfirmDialog(this, "Are you sure?", "Log out", "YES", "NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(which==DialogInterface.BUTTON_POSITIVE){
                            AppPrefs.getInstance().resetPreferences();
                            Intent intent=new Intent(FCInfoActivity.this, ArcSignIn.class);
                            intent.putExtra("isSignIn", true);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
                break;
            default:break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gym_details);
        try{
            scrollContainer=(NestedScrollView) findViewById(R.id.mainContainer);
            detailsLayout=(RelativeLayout) findViewById(R.id.detailsLayout);
            caterToText=(TextView) findViewById(R.id.caterTo);
            caterToLabel=(TextView) findViewById(R.id.caterToLabel);
            servicesText=(TextView) findViewById(R.id.services);
            servicesLabel=(TextView) findViewById(R.id.servicesLabel);
            aboutUsText=(TextView) findViewById(R.id.aboutUs);
            aboutUsLabel=(TextView) findViewById(R.id.aboutUsLabel);
            tagLineText=(TextView) findViewById(R.id.fcTagLine);
            logoImage=(ImageView) findViewById(R.id.fcLogo);
            nameText=(TextView) findViewById(R.id.fcName);
            bannerImage=(ImageView) findViewById(R.id.fcBanner);
            navBarLayout=(RelativeLayout) findViewById(R.id.navBarLayout);
            mailButton=(ImageButton) findViewById(R.id.mailBtn);
            locationButton=(ImageButton) findViewById(R.id.locationBtn);
            callButton=(ImageButton) findViewById(R.id.callBtn);
            backButton=(ImageButton) findViewById(R.id.backBtn);
            websiteCard=(CardView) findViewById(R.id.cardView2);
            websiteText=(TextView) findViewById(R.id.fcWebsite);
            websiteButton=(TextView) findViewById(R.id.btnWebsite);
            seventhDivider=findViewById(R.id.div7);
            timingButton=(TextView) findViewById(R.id.btnTiming);
            timingText=(TextView) findViewById(R.id.fcTiming);
            sixthDivider=findViewById(R.id.div6);
            addressText=(TextView) findViewById(R.id.fcAddress);
            directionsButton=(TextView) findViewById(R.id.btnDirections);
            addressTitleText=(TextView) findViewById(R.id.addressTitle);
            fifthDivider=findViewById(R.id.div5);
            facilitiesList=(RecyclerView) findViewById(R.id.facilities);
            facilitiesLabel=(TextView) findViewById(R.id.facilitiesLabel);
            fourthDivider=findViewById(R.id.div4);
            thirdDivider=findViewById(R.id.div3);
            secondDivider=findViewById(R.id.div2);
            firstDivider=findViewById(R.id.div1);
            eighthDivider=findViewById(R.id.div8);
            socialsList=(RecyclerView) findViewById(R.id.socials);
            socialsLabel=(TextView) findViewById(R.id.socialLabel);
            signUpCard=(CardView) findViewById(R.id.signUpCard);
            signUpButtonText=(TextView) findViewById(R.id.btnSignUp);
            signUpLabel=(TextView) findViewById(R.id.signUpL);
            openStatusText=(TextView) findViewById(R.id.fcOpenStatus);
            branchNameText=(TextView) findViewById(R.id.fcBranchName);
            galleryDivider=findViewById(R.id.galleryDiv);
            galleryList=(RecyclerView) findViewById(R.id.gallery);
            galleryLabel=(TextView) findViewById(R.id.galleryLabel);
            ninthDivider=findViewById(R.id.div9);
            videoLayout=(RelativeLayout) findViewById(R.id.viewVideo);
            videoLabel=(TextView) findViewById(R.id.viewVideoLabel);
            trainersDivider=findViewById(R.id.trainersDiv);
            trainersList=(RecyclerView) findViewById(R.id.trainers);
            trainersLabel=(TextView) findViewById(R.id.trainersL);
            membershipCard=(CardView) findViewById(R.id.buyMembershipCard);
            browseMembershipsButton=(TextView) findViewById(R.id.browseMemberShipsBtn);
            membershipLabel=(TextView) findViewById(R.id.membershipL);
            membershipsPadding=findViewById(R.id.membershipsBtnPadding);
            testimonialsDivider=findViewById(R.id.testimonialsDiv);
            testimonialsButton=(TextView) findViewById(R.id.btnTestimonials);
            trainersButton=(TextView) findViewById(R.id.btnTrainers);
            logoutButton=(TextView) findViewById(R.id.btnLogout);


            // Every clickable view here routes to this activity's onClick.
            backButton.setOnClickListener(this);
            callButton.setOnClickListener(this);
            locationButton.setOnClickListener(this);
            mailButton.setOnClickListener(this);
            directionsButton.setOnClickListener(this);
            timingButton.setOnClickListener(this);
            websiteButton.setOnClickListener(this);
            videoLayout.setOnClickListener(this);
            signUpCard.setOnClickListener(this);
            membershipCard.setOnClickListener(this);
            testimonialsButton.setOnClickListener(this);
            trainersButton.setOnClickListener(this);
            servicesText.setOnClickListener(this);
            servicesLabel.setOnClickListener(this);
            logoutButton.setOnClickListener(this);

            // Visibility is decided in three passes, and their order matters: the two intent
            // extras set a starting state and the login check then overrides it. The sign-up card
            // ends up visible only with isFromSignUp and no logged-in user. The membership card is
            // visible only with showMembershipBtn and a logged-in user. Logout follows
            // showMembershipBtn alone, and the back button is hidden in that mode.
            if(getIntent().getBooleanExtra("isFromSignUp", false)){
                DialogUtils.showViews(signUpCard);
            }else{
                DialogUtils.hideViews(signUpCard);
            }

            if(getIntent().getBooleanExtra("showMembershipBtn", false)){
                DialogUtils.hideViews(backButton);
                DialogUtils.showViews(membershipCard, logoutButton);
            }else{
                DialogUtils.showViews(backButton);
                DialogUtils.hideViews(membershipCard, logoutButton);
            }
            if(!AppPrefs.getInstance().getBoolean(AppPrefs.KEY_USER_LOGGED_IN, false)) {
                DialogUtils.hideViews(membershipCard);
            }else{
                DialogUtils.hideViews(signUpCard);
            }

            applyFonts();

            // Use the cached details if they were already loaded
            if (AppApplication.centerInfo == null) {
                loadGymDetails();
            } else {
                gymDetails = AppApplication.centerInfo;
                populateViews();
            }

        } catch (Exception e) {
            AppLogger.error("FCInfoActivity: " + e.getLocalizedMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Hides the loader in case the screen closes while a load started by loadGymDetails is
        // still pending.
        super.onDestroy();
        DialogUtils.hideLoader(this);
    }

    /**
     * Handles only ErrorResponse events whose className equals this activity's fully qualified
     * class name and ignores the rest. The retry action calls loadGymDetails, which shows the
     * loader again.
     */
    @Subscribe
    public void onErrorEvent(ErrorResponse errorResponse){
        if(errorResponse.getClassName().equals(getClass().getName())) {
            DialogUtils.hideLoader(this);
            DialogUtils.showSnackbarWithAction(scrollContainer, "Unable to load data", Snackbar.LENGTH_LONG, "RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadGymDetails();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both subscribers receive events only between onStart and onStop. Registration and
        // unregistration must stay paired, because EventBus refuses to register the same
        // subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Caches the result in AppApplication.centerInfo first, so a later onCreate takes the cached
     * branch, then hides the loader and binds. Unlike the error handler, this subscriber does not
     * check which class requested the data, so any FitnessCenterInfo posted while the screen is
     * started rebinds it.
     */
    @Subscribe
    public void onSuccessEvent(FitnessCenterInfo fitnessCenterInfo){
        AppApplication.centerInfo = fitnessCenterInfo;
        DialogUtils.hideLoader(this);
        gymDetails = fitnessCenterInfo;
        populateViews();
    }

    /**
     * Renders each facility as an icon plus a name in facilities_row_item. The list is kept as
     * passed, so getItemCount reads its size live each time.
     */
    class FacilitiesAdapter extends RecyclerView.Adapter<FacilitiesAdapter.FacilitiesViewHolder> {

        List<Facility> facilities;
        Context context;

        public FacilitiesAdapter(List<Facility> facilities, Context context) {
            this.facilities = facilities;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return facilities.size();
        }

        /**
         * onCreateViewHolder and onBindViewHolder only forward to inflateHolder and bindItem, and
         * the other two adapters follow the same shape.
         */
        @Override
        public FacilitiesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(FacilitiesViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public void bindItem(FacilitiesViewHolder holder, int position) {
            DialogUtils.loadImage(context, holder.iconImage, facilities.get(position).getImage(), false);
            // The title is set only for a non-empty name, so for an empty name the row keeps
            // whatever text its view already holds.
            if (!facilities.get(position).getName().equals("")) {
                holder.titleText.setText(facilities.get(position).getName());
            }
        }

        public FacilitiesViewHolder inflateHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.facilities_row_item, parent, false);
            return new FacilitiesViewHolder(v);
        }

        public class FacilitiesViewHolder extends RecyclerView.ViewHolder {

            private TextView titleText;
            private ImageView iconImage;


            public FacilitiesViewHolder(View v) {
                super(v);
                titleText = (TextView) v.findViewById(R.id.title);
                iconImage = (ImageView) v.findViewById(R.id.image);

                // The font is applied once, when the holder is created, not on every bind.
                DialogUtils.applyRegularFont(context, titleText);
            }
        }
    }

    /**
     * Shares the facilities_row_item layout with the facilities list and adds a click that opens
     * the tapped row's link.
     */
    class SocialsAdapter extends RecyclerView.Adapter<SocialsAdapter.SocialsViewHolder> {

        List<SocialLink> socials;
        Context context;

        public SocialsAdapter(List<SocialLink> socials, Context context) {
            this.socials = socials;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return socials.size();
        }

        @Override
        public SocialsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(SocialsViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public void bindItem(SocialsViewHolder holder, int position) {
            DialogUtils.loadImage(context, holder.iconImage, socials.get(position).getImage(), false);
            if (!socials.get(position).getName().equals("")) {
                holder.titleText.setText(socials.get(position).getName());
            }

            // The position is stored in the tag and read back in the listener, so after recycling
            // a click opens the link of the row currently bound to this holder.
            holder.container.setTag(position);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position=(int)view.getTag();
                    // Because this is an inner class, startActivity resolves to the enclosing
                    // activity.
                    Intent socialLinkIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(socials.get(position).getLink()));
                    startActivity(socialLinkIntent);
                }
            });

        }

        public SocialsViewHolder inflateHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.facilities_row_item, parent, false);
            return new SocialsViewHolder(v);
        }

        public class SocialsViewHolder extends RecyclerView.ViewHolder {

            private TextView titleText;
            private ImageView iconImage;
            private LinearLayout container;

            public SocialsViewHolder(View v) {
                super(v);
                titleText = (TextView) v.findViewById(R.id.title);
                iconImage = (ImageView) v.findViewById(R.id.image);
                container=(LinearLayout) v.findViewById(R.id.container);

                DialogUtils.applyRegularFont(context, titleText);

            }
        }
    }

    /**
     * Lays out horizontal image cards sized from the screen width that populateViews measured;
     * tapping an image opens ZoomImageActivity.
     */
    class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

        List<String> imageUrls;
        Context context;
        private int screenWidth;

        public GalleryAdapter(List<String> imageUrls, Context context, int screenWidth) {
            this.imageUrls = imageUrls;
            this.context = context;
            this.screenWidth = screenWidth;

        }

        @Override
        public int getItemCount() {
            return imageUrls.size();
        }

        @Override
        public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(GalleryViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public void bindItem(GalleryViewHolder holder, int position) {
            // Leave roughly 10% of the screen width so the next image peeks in
            int cardWidth = screenWidth - screenWidth / 100 * 10;
            // A single image keeps the layout's own card params. Only with two or more images is
            // each card narrowed and given 16-pixel margins on all sides, since setMargins takes
            // pixels.
            if(imageUrls.size() > 1){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cardWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(16, 16, 16, 16);
                holder.cardLayout.setLayoutParams(layoutParams);
            }
            DialogUtils.loadImage(context, holder.imageView, imageUrls.get(position), false);

            holder.imageView.setTag(position);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position=(int)view.getTag();
                    // Empty URLs open nothing. Otherwise the zoom screen receives the URL under
                    // "url" and is started from the adapter's context.
                    if(!imageUrls.get(position).equals("")) {
                        Intent zoomIntent = new Intent(context, ZoomImageActivity.class);
                        zoomIntent.putExtra("url", imageUrls.get(position));
                        context.startActivity(zoomIntent);
                    }
                }
            });
        }

        public GalleryViewHolder inflateHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gallery_list_item, parent, false);
            return new GalleryViewHolder(v);
        }

        public class GalleryViewHolder extends RecyclerView.ViewHolder {

            private ImageView imageView;
            private LinearLayout cardLayout;


            public GalleryViewHolder(View v) {
                super(v);
                imageView = (ImageView) v.findViewById(R.id.image);
                cardLayout = (LinearLayout) v.findViewById(R.id.galleryCard);
            }
        }
    }

}

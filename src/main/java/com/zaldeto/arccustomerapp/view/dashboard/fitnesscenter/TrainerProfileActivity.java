/*
 * Shows one trainer's profile, which it fetches by the id passed in the launching intent, and lets
 * a logged-in user rate that trainer. onCreate binds the views and wires the buttons, then asks
 * FitnessCenterRepository to load the trainer and shows a loader. The result comes back through
 * EventBus: a Trainer event is drawn by bindTrainer, an ApiResponse after a rating triggers a
 * reload, and an ErrorResponse addressed to this class shows a snackbar. The isSubmittingRating
 * flag, set by submitRating and cleared by the handlers, tells the error handler whether a rating
 * submit or a profile load failed.
 */
package com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.apimodels.ApiResponse;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.catalog.FacilityItem;
import com.zaldeto.arccustomerapp.catalog.Trainer;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.view.dashboard.general.ZoomImageActivity;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.FCMembershipsActivity;
import com.zaldeto.arccustomerapp.viewModel.fitnesscenter.api.FitnessCenterRepository;
import com.yourdeadlift.fyngym.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TrainerProfileActivity extends AppCompatActivity {
    private TextView userNameText;
    private TextView ageGenderText;
    private TextView goalText;
    private ImageView userImage;
    private LinearLayout nameImageCard;
    private TextView experienceText;
    private TextView experienceLabel;
    private TextView specsText;
    private TextView specsLabel;
    private LinearLayout experienceLayout;
    private TextView testimonialsButton;
    private View testimonialsDivider;
    private LinearLayout levelLayout;
    private View divider2;
    private TextView aboutLabel;
    private TextView emailLabel;
    private TextView emailText;
    private TextView phoneLabel;
    private TextView phoneText;
    private LinearLayout aboutLayout;
    private TextView membershipLabel;
    private TextView browseMembershipsButton;
    private CardView buyMembershipCard;
    private View divider1;
    private TextView timingsText;
    private TextView timingsLabel;
    private ImageButton backButton;
    private LinearLayout navBarLayout;
    private RelativeLayout mainContainer;
    private TextView certLabel;
    private RecyclerView certsRecycler;
    private View certsDivider;
    private TextView awardLabel;
    private RecyclerView awardsRecycler;
    private View awardsDivider;
    private View timingsDivider;
    private ImageView certifiedImage;
    private RatingBar ratingBar;
    private View ratingsDivider;
    private LinearLayout ratingsLayout;
    private TextView addRatingButton;
    private TextView submitRatingButton;
    private TextView dismissRatingButton;
    private RatingBar addRatingBar;
    private TextView titleText;
    private ImageView titleImage;
    /**
     * Shown and hidden by toggleRatingForm. It starts hidden in onCreate whenever a trainer id is
     * present.
     */
    CardView addRatingCard;
    private TextView ratingInfoText;
    /**
     * Comes from the "TrainerId" intent extra. It is used for loading, rating, and the extras sent
     * to the testimonials and memberships screens, and stays null if that extra is missing.
     */
    String trainerId;
    private LinearLayout ratingBarContainer;

    /**
     * Holds the last rating the user submitted, as read from addRatingBar. It is only written,
     * never read, within this class.
     */
    Float selectedRating;

    /**
     * Set true while a rateTrainer request is pending so onErrorEvent reports a failed submit
     * instead of a failed load. It is cleared on either outcome.
     */
    boolean isSubmittingRating = false;

    /**
     * Fills the profile views from a loaded Trainer and decides which sections are visible.
     * Everything runs inside one try, so the first exception (for example a non-numeric ratings
     * string in parseFloat, or a null isPersonalTraining) stops binding there and is only logged,
     * leaving the later views unchanged.
     */
    private void bindTrainer(Trainer trainer) {

        try {
            DialogUtils.loadRoundedImage(this, userImage, trainer.getTrainerProfilePic(), false, true);
            DialogUtils.loadImageOptions(this, certifiedImage, trainer.getCertifiedImage(), false, true);
            userNameText.setText(trainer.getTrainerName());
            ageGenderText.setText(trainer.getTrainerAge() + " " + trainer.getTrainerGender());
            goalText.setText(trainer.getTrainerMotivationMsg());
            experienceText.setText(trainer.getTrainerExperience() + " " + trainer.getTrainerExperienceUnits());
            specsText.setText(trainer.getTrainerSpecialisation());
            timingsText.setText(trainer.getTrainerTiming());

            // Hides the timings row, label and divider when the server sent no timing or an empty
            // one.
            if (trainer.getTrainerTiming() == null || timingsText.getText().toString().equals("")) {
                DialogUtils.hideViews(timingsText, timingsLabel, timingsDivider);
            }

            // Certificates and awards each get their own horizontal FacilityAdapter. Their whole
            // section, including the label and divider, is hidden when the list is null or empty.
            if (trainer.getTrainerCerts() != null && trainer.getTrainerCerts().size() > 0) {
                DialogUtils.showViews(certLabel, certsRecycler, certsDivider);
                certsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                FacilityAdapter certsAdapter = new FacilityAdapter(trainer.getTrainerCerts(), this);
                certsRecycler.setAdapter(certsAdapter);
            } else {
                DialogUtils.hideViews(certLabel, certsRecycler, certsDivider);
            }

            if (trainer.getTrainerAwards() != null && trainer.getTrainerAwards().size() > 0) {
                DialogUtils.showViews(awardLabel, awardsRecycler, awardsDivider);
                awardsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                FacilityAdapter awardsAdapter = new FacilityAdapter(trainer.getTrainerAwards(), this);
                awardsRecycler.setAdapter(awardsAdapter);
            } else {
                DialogUtils.hideViews(awardLabel, awardsRecycler, awardsDivider);
            }

            // "-" stands in for a missing email or phone. The click handlers below treat it as
            // "nothing to act on".
            emailText.setText(trainer.getTrainerEmailId() != null ? trainer.getTrainerEmailId() : "-");
            phoneText.setText(trainer.getTrainerPhoneNo() != null ? trainer.getTrainerPhoneNo() : "-");

            phoneText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the dialer prefilled with the shown number. The call is not placed
                    // automatically.
                    if (!phoneText.getText().equals("") && !phoneText.getText().equals("-")) {
                        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneText.getText().toString().trim()));
                        startActivity(i);
                    }
                }
            });
            emailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends a plain-text ACTION_SEND with the address in EXTRA_EMAIL through a
                    // chooser, so the user picks the mail app.
                    if (!emailText.getText().equals("") && !emailText.getText().equals("-")) {
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{emailText.getText().toString().trim()});
                        startActivity(Intent.createChooser(i, "Send mail"));
                    }
                }
            });

            // The membership card is shown only when isPersonalTraining is exactly "1". The login
            // check that follows runs afterwards and hides it again for logged-out users, so both
            // conditions must hold.
            if (trainer.getIsPersonalTraining().equals("1")) {
                DialogUtils.showViews(buyMembershipCard);
            } else {
                DialogUtils.hideViews(buyMembershipCard);
            }

            if (!AppPrefs.getInstance().getBoolean(AppPrefs.KEY_USER_LOGGED_IN, false)) {
                DialogUtils.hideViews(buyMembershipCard);
            }

            // The read-only bar shows the average rating. The server sends it as a string, for
            // example "4.5" gives four and a half stars.
            ratingBar.setRating(Float.parseFloat(trainer.getTrainerRatings()));

            // A count of "0" hides the caption. Otherwise the wording follows the count, for
            // example "1" gives "1 Customer has rated this trainer" and "3" gives "3 Customers
            // have rated this trainer".
            if (trainer.getTrainerRatingsCount().equals("0")) {
                DialogUtils.hideViews(ratingInfoText);
            } else {
                DialogUtils.showViews(ratingInfoText);
                String have_has = trainer.getTrainerRatingsCount().equals("1") ? " has" : "s have";
                ratingInfoText.setText(trainer.getTrainerRatingsCount() + " Customer" + have_has + " rated this trainer");
            }

        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    /**
     * Marks a submit as pending and shows the loader. The outcome arrives later as ratingAdded or
     * onErrorEvent.
     */
    private void submitRating(String rating) {
        isSubmittingRating = true;
        DialogUtils.showLoader(this, true);
        FitnessCenterRepository fitnessCenterRepository = new FitnessCenterRepository(this);
        fitnessCenterRepository.rateTrainer(trainerId, rating);
    }

    /**
     * Starts an asynchronous fetch for trainerId, which onSuccessEvent or onErrorEvent answers. It
     * is also the retry action and the refresh after a rating.
     */
    private void loadTrainer() {
        DialogUtils.showLoader(this, true);
        FitnessCenterRepository fitnessCenterRepository = new FitnessCenterRepository(this);
        fitnessCenterRepository.loadTrainer(trainerId);
    }

    private void applyFonts() {

        DialogUtils.applyBoldFont(this, userNameText, ageGenderText, goalText, experienceText, specsText, certLabel, awardLabel, timingsLabel,
                aboutLabel, testimonialsButton, browseMembershipsButton, addRatingButton);
        DialogUtils.applyRegularFont(this, experienceLabel, specsLabel, timingsText, emailLabel, emailText,
                phoneText, phoneLabel, membershipLabel);
        DialogUtils.applyRegularFont(this, ratingInfoText);
    }

    /**
     * Opens or closes the add-rating card, and does nothing for logged-out users. Each time the
     * card opens, the star bar is reset to zero and the dismiss and submit listeners are set
     * again.
     */
    private void toggleRatingForm() {
        if (!AppPrefs.getInstance().getBoolean(AppPrefs.KEY_USER_LOGGED_IN, false)) {
            return;
        }

        if (addRatingCard.getVisibility() == View.VISIBLE) {
            DialogUtils.hideViews(addRatingCard);
        } else {
            DialogUtils.showViews(addRatingCard);
            // Scroll so the rating card comes into view
            addRatingCard.getParent().requestChildFocus(addRatingCard, testimonialsButton);
            addRatingBar.setRating(0);

            dismissRatingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.hideViews(addRatingCard);
                }
            });

            submitRatingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A zero rating is not sent, but the card still closes. For example, 4 stars
                    // is sent as "4.0" because Float.toString is used.
                    if (addRatingBar.getRating() > 0) {
                        selectedRating = addRatingBar.getRating();
                        submitRating(Float.toString(addRatingBar.getRating()));
                    }
                    DialogUtils.hideViews(addRatingCard);
                }
            });
        }

    }

    /**
     * Shows certificate or award items as image-plus-title rows in a horizontal list. Tapping an
     * image opens it in ZoomImageActivity.
     */
    class FacilityAdapter extends RecyclerView.Adapter {

        List<FacilityItem> items;
        Context context;

        public FacilityAdapter(List<FacilityItem> items, Context context) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return inflateViewHolder(viewGroup, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            FacilityViewHolder holder = (FacilityViewHolder) viewHolder;

            bindFacility(holder, position);
        }

        public void bindFacility(FacilityViewHolder holder, int position) {
            DialogUtils.loadImage(context, holder.imageView, items.get(position).getImage(), false);

            // The title is set only when it is non-empty. Otherwise the row keeps whatever text
            // the view already holds.
            if (!items.get(position).getTitle().equals("")) {
                holder.titleText.setText(items.get(position).getTitle());
            }

            // The position is stored on the image as a tag so the click listener reads the item at
            // click time instead of capturing the loop value.
            holder.imageView.setTag(position);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    // An empty image URL makes the tap do nothing. Otherwise the URL is passed
                    // under the "url" extra.
                    if (!items.get(position).getImage().equals("")) {
                        Intent intent = new Intent(context, ZoomImageActivity.class);
                        intent.putExtra("url", items.get(position).getImage());
                        context.startActivity(intent);
                    }
                }
            });

        }

        public FacilityViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.facilities_row_item, parent, false);
            return new FacilityViewHolder(v);
        }

        public class FacilityViewHolder extends RecyclerView.ViewHolder {
            private TextView titleText;
            private ImageView imageView;

            public FacilityViewHolder(View itemView) {
                super(itemView);

                titleText = (TextView) itemView.findViewById(R.id.title);
                imageView = (ImageView) itemView.findViewById(R.id.image);

                DialogUtils.applyRegularFont(context, titleText);

            }
        }
    }

    /**
     * Binds the views, sets up the navigation buttons and fonts, and then starts loading only if
     * the "TrainerId" extra is present. Optional "Image" and "Name" extras fill the header right
     * away, so it is not blank while the fetch runs. Any exception during setup is logged and the
     * rest of setup is skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainer_profile);

        try {
            mainContainer = (RelativeLayout) findViewById(R.id.mainContainer);
            navBarLayout = (LinearLayout) findViewById(R.id.navBarLayout);
            backButton = (ImageButton) findViewById(R.id.backBtn);
            buyMembershipCard = (CardView) findViewById(R.id.buyMembershipCard);
            browseMembershipsButton = (TextView) findViewById(R.id.browseMemberShipsBtn);
            membershipLabel = (TextView) findViewById(R.id.membershipL);
            aboutLayout = (LinearLayout) findViewById(R.id.aboutLayout);
            phoneText = (TextView) findViewById(R.id.phone);
            phoneLabel = (TextView) findViewById(R.id.phoneLabel);
            emailText = (TextView) findViewById(R.id.email);
            emailLabel = (TextView) findViewById(R.id.emailLabel);
            aboutLabel = (TextView) findViewById(R.id.aboutLabel);
            divider2 = findViewById(R.id.div2);
            levelLayout = (LinearLayout) findViewById(R.id.levelLayout);
            testimonialsDivider = findViewById(R.id.testimonialsDiv);
            testimonialsButton = (TextView) findViewById(R.id.btnTestimonials);
            timingsText = (TextView) findViewById(R.id.timings);
            timingsLabel = (TextView) findViewById(R.id.timingsL);
            divider1 = findViewById(R.id.div1);
            experienceLayout = (LinearLayout) findViewById(R.id.expView);
            specsLabel = (TextView) findViewById(R.id.specsL);
            specsText = (TextView) findViewById(R.id.specs);
            experienceLabel = (TextView) findViewById(R.id.expL);
            experienceText = (TextView) findViewById(R.id.exp);
            nameImageCard = (LinearLayout) findViewById(R.id.nameImgCard);
            userImage = (ImageView) findViewById(R.id.userImage);
            goalText = (TextView) findViewById(R.id.txtGoal);
            ageGenderText = (TextView) findViewById(R.id.txtAgeGender);
            userNameText = (TextView) findViewById(R.id.txtUserName);
            awardsDivider = findViewById(R.id.awardsDiv);
            awardsRecycler = (RecyclerView) findViewById(R.id.awardsRV);
            awardLabel = (TextView) findViewById(R.id.awardL);
            certsDivider = findViewById(R.id.certsDiv);
            certsRecycler = (RecyclerView) findViewById(R.id.certsRV);
            certLabel = (TextView) findViewById(R.id.certL);
            timingsDivider = findViewById(R.id.timingsDiv);
            certifiedImage = (ImageView) findViewById(R.id.certfiedImg);
            ratingsDivider = findViewById(R.id.divRatings);
            ratingsLayout = (LinearLayout) findViewById(R.id.ratingsLayout);
            ratingBar = (RatingBar) findViewById(R.id.rating);
            addRatingButton = (TextView) findViewById(R.id.btnAddRating);

            submitRatingButton = (TextView) findViewById(R.id.btnSubmit);
            dismissRatingButton = (TextView) findViewById(R.id.btnDismissRating);

            addRatingBar = (RatingBar) findViewById(R.id.ratingBar);
            titleText = (TextView) findViewById(R.id.title);
            titleImage = (ImageView) findViewById(R.id.image);
            addRatingCard = (CardView) findViewById(R.id.addRatingLayout);
            ratingInfoText = (TextView) findViewById(R.id.ratingInfo);
            ratingBarContainer = (LinearLayout) findViewById(R.id.ratingBarContainer);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            testimonialsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(TrainerProfileActivity.this, ClientTestimonials.class);
                    intent.putExtra("trainerId", trainerId);
                    startActivity(intent);
                }
            });

            buyMembershipCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(TrainerProfileActivity.this, FCMembershipsActivity.class);
                    intent.putExtra("trainerId", trainerId);
                    startActivity(intent);
                }
            });

            applyFonts();

            if (getIntent().getStringExtra("TrainerId") != null) {
                trainerId = getIntent().getStringExtra("TrainerId");
                loadTrainer();

                if (getIntent().getStringExtra("Image") != null) {
                    DialogUtils.loadRoundedImage(this, userImage, getIntent().getStringExtra("Image"), false, true);
                }

                if (getIntent().getStringExtra("Name") != null) {
                    userNameText.setText(getIntent().getStringExtra("Name"));
                }

                // Logged-out users never see the contact section or the add-rating button.
                if (!AppPrefs.getInstance().getBoolean(AppPrefs.KEY_USER_LOGGED_IN, false)) {
                    DialogUtils.hideViews(aboutLayout);
                }

                ratingBar.setEnabled(false);
                ratingBar.setIsIndicator(false);

                addRatingButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleRatingForm();
                    }
                });
                DialogUtils.hideViews(addRatingCard);

                if (!AppPrefs.getInstance().getBoolean(AppPrefs.KEY_USER_LOGGED_IN, false)) {
                    DialogUtils.hideViews(addRatingButton);
                }

            }

        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loader if the activity closes while a request is still running.
        DialogUtils.hideLoader(this);
    }

    @Subscribe
    public void onErrorEvent(ErrorResponse errorResponse) {

        // Errors are broadcast on the shared bus, so only those tagged with this class's name are
        // handled here.
        if (errorResponse.getClassName().equals(this.getClass().getName())) {
            DialogUtils.hideLoader(this);

            if (isSubmittingRating) {
                isSubmittingRating = false;
                DialogUtils.showSnackbar(mainContainer, "Failed to submit rating", Snackbar.LENGTH_LONG);
            } else {
                DialogUtils.showSnackbarWithAction(mainContainer, "Unable to load data", Snackbar.LENGTH_LONG, "RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadTrainer();
                    }
                });
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop. A response posted while the
        // activity is stopped is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Takes any Trainer posted on the bus while registered, hides the loader and binds it.
     */
    @Subscribe
    public void onSuccessEvent(Trainer trainer) {
        DialogUtils.hideLoader(this);
        bindTrainer(trainer);
    }

    /**
     * Runs after a rating is accepted. It clears the pending flag and reloads the trainer, so the
     * average and the count reflect the new rating.
     */
    @Subscribe
    public void ratingAdded(ApiResponse response) {
        isSubmittingRating = false;
        DialogUtils.hideLoader(this);
        loadTrainer();
    }
}

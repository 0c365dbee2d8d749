/*
 * Shows one membership plan's details. onCreate reads the membershipId extra, asks
 * FitnessCenterRepository to load that subscription and shows a loader. The answer comes back as
 * EventBus events, not as a return value: onSuccessEvent receives a PlanSummary, hides the loader
 * and fills the text views through showSubscription, while onErrorEvent hides the loader and shows
 * a snackbar. The activity is registered on the default EventBus only between onStart and onStop,
 * so the view fields bound in onCreate are set before any event handler can run.
 */
package com.zaldeto.arccustomerapp.view.dashboard.subscriptions;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.catalog.model.PlanSummary;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.viewModel.fitnesscenter.api.FitnessCenterRepository;
import com.yourdeadlift.fyngym.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserSubscriptionDetailActivity extends AppCompatActivity {

    private RelativeLayout mainContainer;
    private TextView pricing,pricingLabel,tenure,tenureLabel,pricingHeader;
    private TextView terms,termsLabel,category,categoryLabel,description,descriptionLabel;
    private TextView basicDetailsHeader,planDescription,planName;
    private LinearLayout navBarLayout;
    private TextView navBarTitle;
    private ImageButton backButton;
    private String membershipId;

    /**
     * show subscription details
     * @param planSummary {@link PlanSummary}
     */
    private void showSubscription(PlanSummary planSummary){
        planName.setText(planSummary.getPlanName());
        planDescription.setText(planSummary.getPlanDescription());
        description.setText(planSummary.getDescription());
        category.setText(planSummary.getCategory());
        terms.setText(planSummary.getTermsAndCondition());
        // Period length and unit are joined with one space, so a length of 3 with units "Months"
        // shows "3 Months".
        tenure.setText(planSummary.getPlanPeriodLength() + " "+planSummary.getPlanPeriodUnits());
        // The pricing view is always set to an empty string here, whatever the plan holds.
        pricing.setText("");
    }

    /**
     * apply custom fonts to views
     */
    private void applyTextStyles(){
        // Labels and headers get the bold font and their matching value views the regular one;
        // this runs once, at the end of onCreate's setup.
        DialogUtils.applyBoldFont(
                this,
                navBarTitle,
                planName,basicDetailsHeader,descriptionLabel,categoryLabel,
                termsLabel,pricingHeader,tenureLabel,
                pricingLabel
        );

        DialogUtils.applyRegularFont(
                this,
                planDescription,
                description, category,terms,tenure,
                pricing
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is only logged, so a failure partway skips the remaining
        // steps, such as sending the request or applying fonts.
        try{
            setContentView(R.layout.activity_user_subscription_detail);
            this.mainContainer = (RelativeLayout)findViewById(R.id.mainContainer);
            this.pricing = (TextView)findViewById(R.id.txtPricing);
            this.pricingLabel = (TextView)findViewById(R.id.txtPricingL);
            this.tenure = (TextView)findViewById(R.id.txtTenure);
            this.tenureLabel = (TextView)findViewById(R.id.txtTenureL);
            this.pricingHeader = (TextView)findViewById(R.id.pricingHeader);
            this.terms = (TextView)findViewById(R.id.txtTerms);
            this.termsLabel = (TextView)findViewById(R.id.txtTermsL);
            this.category = (TextView)findViewById(R.id.txtCategory);
            this.categoryLabel = (TextView)findViewById(R.id.txtCategoryL);
            this.description = (TextView)findViewById(R.id.txtDescription);
            this.descriptionLabel = (TextView)findViewById(R.id.txtDescriptionL);
            this.basicDetailsHeader = (TextView)findViewById(R.id.basicDetailsHeader);
            this.planDescription = (TextView)findViewById(R.id.txtPlanDescription);
            this.planName = (TextView)findViewById(R.id.txtPlanName);
            this.navBarLayout = (LinearLayout)findViewById(R.id.navBarLayout);
            this.navBarTitle = (TextView)findViewById(R.id.navBarTitle);
            this.backButton = (ImageButton)findViewById(R.id.backBtn);

            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserSubscriptionDetailActivity.this.finish();
                }
            });

            this.membershipId = getIntent().getStringExtra("membershipId");
            // A null or empty membershipId sends no request and shows no loader, so the snackbar
            // is the only feedback.
            if(membershipId!=null && !membershipId.equals("")){
                FitnessCenterRepository fitnessCenterRepository = new FitnessCenterRepository(UserSubscriptionDetailActivity.this);
                fitnessCenterRepository.loadSubscriptionDetail(this.membershipId);
                // The loader is shown after the request starts; onSuccessEvent or a matching
                // onErrorEvent hides it.
                DialogUtils.showDefaultLoader(UserSubscriptionDetailActivity.this);
            }
            else {
                DialogUtils.showSnackbar(
                        this.mainContainer,
                        "OOPS! Failed to find the subscription details",
                        Snackbar.LENGTH_LONG
                );
            }
            applyTextStyles();
        }
        catch (Exception e){
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hiding the loader here keeps it from outliving the activity when no event arrived before
        // it was destroyed.
        DialogUtils.hideLoader(this);
    }

    @Subscribe
    public void onErrorEvent(ErrorResponse error){
        // Only errors whose class name equals this activity's fully qualified class name are
        // handled, so failures tagged for other screens are ignored here.
        if(error.getClassName().equals(this.getClass().getName())){
            DialogUtils.hideLoader(this);
            DialogUtils.showSnackbar(
                    this.mainContainer,
                    "Failed to load data",
                    Snackbar.LENGTH_LONG
            );
        }
    }

    @Override
    protected void onStart() {
        // Registration in onStart pairs with unregistration in onStop; events posted while the
        // activity is stopped are not delivered to it.
        super.onStart();

        //EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        //EventBus
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSuccessEvent(PlanSummary planSummary){
        // Any PlanSummary posted while registered is shown, with no check against membershipId;
        // the loader is hidden first, so a failing showSubscription still clears it.
        DialogUtils.hideLoader(this);
        try {
            showSubscription(planSummary);
        }
        catch (Exception e){
            AppLogger.error(e.getLocalizedMessage());
        }
    }
}

/*
 * Shows either the gym's rules or its notices, chosen by the intent's "type" extra: "RULES"
 * selects rules and any other value selects notices. onCreate sets the title and icon, shows a
 * loader and asks FitnessCenterRepository for the matching data. The result arrives over EventBus
 * in onDataRecieved, which stores it in the field for the current type and lets setupList pick the
 * matching adapter. onError shows a type-specific empty message instead. The type field is what
 * ties these steps together.
 */
package com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.catalog.GymNotice;
import com.zaldeto.arccustomerapp.catalog.GymRule;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter.adapters.RuleListAdapter;
import com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter.adapters.RulesAdapter;
import com.zaldeto.arccustomerapp.viewModel.fitnesscenter.api.FitnessCenterRepository;
import com.yourdeadlift.fyngym.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FCRulesNoticesActivity extends AppCompatActivity {

    private RelativeLayout mainContainer;
    private LinearLayout navBarLayout;
    private ImageButton backButton;
    private TextView titleView;
    private FitnessCenterRepository repository;
    private RecyclerView recyclerView;
    private List<GymNotice> notices;
    private List<GymRule> rules;
    private ImageView titleImage;
    /**
     * The default is replaced in onCreate by the extra, which must be present, because a null type
     * throws on the first equals call.
     */
    private String type = "RULES";
    private TextView emptyText;

    /**
     * Builds the adapter for the current type only; the list for the other type stays null.
     */
    private void setupList(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        if (type.equals("RULES"))
        	recyclerView.setAdapter(new RulesAdapter(this, rules));
        else
        	recyclerView.setAdapter(new RuleListAdapter(this, notices));
    }

    private void loadRules(){
        repository.loadRules();
    }

    private void loadNotices(){ repository.loadNotices(); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fcrules_notices);
        emptyText = (TextView) findViewById(R.id.emptyText);
        repository = new FitnessCenterRepository(this);
        titleView = (TextView) findViewById(R.id.navBarTitle);
        mainContainer = (RelativeLayout) findViewById(R.id.mainContainer);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        navBarLayout = (LinearLayout) findViewById(R.id.navBarLayout);
        backButton = (ImageButton) findViewById(R.id.backBtn);
        titleImage = (ImageView) findViewById(R.id.titleImg);
        backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

        type = getIntent().getStringExtra("type");

		// Shown before either request and hidden by both event handlers.
		DialogUtils.showDefaultLoader(this);
        DialogUtils.applyBoldFont(this, titleView);
        DialogUtils.applyRegularFont(this, emptyText);

        if (type.equals("RULES")){
            titleView.setText("Gym Rules");
            titleImage.setImageResource(R.drawable.rules_icon);
            loadRules();
        } else {
            titleView.setText("Gym Notices");
            titleImage.setImageResource(R.drawable.notes_icon);
            loadNotices();
        }
    }

    @Subscribe
	public void onDataRecieved(List<Object> list){
    	DialogUtils.hideLoader(this);
    	try {
			if (type.equals("RULES"))
				rules = (List) list;
			else
				notices = (List) list;

			setupList();
		} catch (Exception e){

		}
	}

	@Subscribe
	public void onError(ErrorResponse response){
    	// ErrorResponse reaches every registered subscriber for it, so only those tagged with this
    	// activity's class name are handled.
    	if (response.getClassName().equals(this.getClass().getName())) {
			DialogUtils.hideLoader(this);
			DialogUtils.hideViews(recyclerView);
			DialogUtils.showViews(emptyText);
			// The empty message follows the same RULES-or-other split as the title and the
			// request.
			if (type.equals("RULES"))
				emptyText.setText("No Rules found");
			else
				emptyText.setText("No Notices found");
		}
	}

    @Override
	protected void onStart() {
		super.onStart();
		// Events are received only between onStart and onStop.
		EventBus.getDefault().register(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}
}

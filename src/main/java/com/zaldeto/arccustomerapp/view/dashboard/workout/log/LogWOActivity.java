/*
 * Shows, adds, edits and deletes the logged sets for one exercise within a check-in. onCreate
 * reads the exercise id, the title and a check-in id, which falls back to
 * AppApplication.checkInId, then hides the add-set form and asks WorkoutClient for the log.
 * Results arrive through EventBus subscribers, which are registered only between onStart and
 * onStop. WorkoutLogData is stored in response and drives populateLists. ApiResponse, which
 * follows add, edit or delete, closes the form and reloads the log. ErrorResponse only hides the
 * loader. SetsAdapter rows call back into the activity to prefill the form for editing or to
 * delete a record.
 */
package com.zaldeto.arccustomerapp.view.dashboard.workout.log;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.apimodels.ApiResponse;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.workoutlog.WorkoutLogData;
import com.zaldeto.arccustomerapp.workoutlog.WorkoutRecord;
import com.zaldeto.arccustomerapp.viewModel.workout.client.WorkoutClient;
import com.yourdeadlift.fyngym.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LogWOActivity extends AppCompatActivity {
    /**
     * selectedSetId is empty for a new set and holds a record id after an edit click; clearSetForm
     * empties it again.
     */
    String exerciseId = "", checkInId = "", title = "", selectedSetId = "", setRef = "";
    private TextView lastLogDate, dismissButton, lastLogTitle, addNewSetButton, submitButton,
            addSetTitle, currentLogTitle;
    private RelativeLayout mainContainer;
    private CardView lastLogCard, addSetCard;
    private RecyclerView lastLogList, currentLogList;
    private LinearLayout currentLogLayout;
    private Spinner weightSpinner, timeUnitSpinner;
    private EditText repsInput, weightInput, timeInput;
    /**
     * Latest log received from the server; it is null until the first WorkoutLogData event, and
     * both populateLists and validateAndSave read its unit lists.
     */
    WorkoutLogData response;
    /**
     * Unit ids that validateAndSave matches from the spinner names just before saveSet sends them;
     * they are null until the first successful validation.
     */
    String selectedWeightId, selectedTimeId;

    /**
     * Only the three text fields are filled; both spinners keep their current selection, and the
     * caller must set selectedSetId beforehand.
     */
    private void showSetForEdit(WorkoutRecord setToEdit) {
        DialogUtils.showViews(addSetCard);
        repsInput.setText(setToEdit.getReps());
        weightInput.setText(setToEdit.getPoundage());
        timeInput.setText(setToEdit.getTime());
    }

    /**
     * The loader is hidden again by whichever subscriber receives the reply,
     * successResponse(ApiResponse) or onErrorEvent.
     */
    private void deleteSet(String recordId) {
        new WorkoutClient(LogWOActivity.this, getClass().getName()).deleteSet(recordId);
        DialogUtils.showDefaultLoader(LogWOActivity.this);
    }

    /**
     * The reply comes back as a WorkoutLogData event, which replaces response and rebuilds both
     * lists and spinners.
     */
    private void loadLastLog() {
        new WorkoutClient(LogWOActivity.this, getClass().getName()).loadWOLogDetails(checkInId, exerciseId);
        DialogUtils.showDefaultLoader(LogWOActivity.this);
    }

    /**
     * All three text values are trimmed before sending. selectedSetId and the two unit ids are
     * passed exactly as validateAndSave and the edit click left them.
     */
    private void saveSet() {
        new WorkoutClient(LogWOActivity.this, getClass().getName()).addSet(exerciseId, selectedSetId,
                repsInput.getText().toString().trim(), weightInput.getText().toString().trim(),
                timeInput.getText().toString().trim(), checkInId, setRef,selectedWeightId,selectedTimeId);
        DialogUtils.showDefaultLoader(LogWOActivity.this);
    }

    /**
     * Every call creates new adapters, so a reload fully replaces the rows instead of updating
     * them.
     */
    private void populateLists() {
        try {
            currentLogList.setAdapter(new SetsAdapter(LogWOActivity.this, response.getCurrentRecordLogs(),AppApplication.checkedIn));
            // Previous sets are shown read-only, and only when there is at least one and the user
            // is checked in; otherwise the whole card stays hidden.
            if (response.getPreviousRecordLogs().size() > 0&&AppApplication.checkedIn) {
                lastLogList.setAdapter(new SetsAdapter(LogWOActivity.this, response.getPreviousRecordLogs(),false));
                DialogUtils.showViews(lastLogCard);
                lastLogDate.setText(response.getLastCheckInDate());
            } else {
                DialogUtils.hideViews(lastLogCard);
            }
            // Each spinner gets "Select" at index 0, followed by the unit names in server order;
            // validateAndSave treats "Select" as no choice.
            ArrayList<String> spinnerArray = new ArrayList<String>();
            ArrayList<String> spinnerArray2= new ArrayList<String>();
            spinnerArray.add("Select");
            for (int i = 0; i < response.getPoundageUnits().size(); i++) {
                if(response.getPoundageUnits().size()!=0) {
                    spinnerArray.add(String.valueOf(response.getPoundageUnits().get(i).getName()));
                }
            }
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(LogWOActivity.this, android.R.layout.simple_spinner_dropdown_item, spinnerArray);
            weightSpinner.setAdapter(spinnerArrayAdapter);
            spinnerArray2.add("Select");
            for(int i=0;i<response.getTimeUnits().size();i++){
                if(response.getTimeUnits().size()!=0) {
                    spinnerArray2.add(String.valueOf(response.getTimeUnits().get(i).getName()));
                }
            }
            ArrayAdapter<String> spinnerArray2Adapter = new ArrayAdapter<String>(LogWOActivity.this, android.R.layout.simple_spinner_dropdown_item, spinnerArray2);
            timeUnitSpinner.setAdapter(spinnerArray2Adapter);
        } catch (Exception exception) {
            AppLogger.error(exception.getLocalizedMessage());
        }
    }

    /**
     * Checks run in a fixed order: reps, weight, weight unit, time, time unit. The first failure
     * shows its message and stops. For example, reps "10" with a blank weight sets "Enter Weight"
     * on the weight field and sends nothing. saveSet runs only when all five checks pass.
     */
    private void validateAndSave() {
        if (!repsInput.getText().toString().trim().equalsIgnoreCase("")) {
            if (!weightInput.getText().toString().trim().equalsIgnoreCase("")) {
                if (weightSpinner.getSelectedItem() != null && !weightSpinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                    if (!timeInput.getText().toString().trim().equalsIgnoreCase("")) {
                        if (timeUnitSpinner.getSelectedItem() != null && !timeUnitSpinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                            // Map the chosen unit names back to their ids
                            for(int i=0;i<response.getPoundageUnits().size();i++){
                                // Names are compared exactly. If two units share a name, the later
                                // one's value wins; if none matches, selectedWeightId keeps its
                                // earlier value, and the same holds for time below.
                                if(response.getPoundageUnits().get(i).getName().equals(weightSpinner.getSelectedItem().toString())){
                                    selectedWeightId=response.getPoundageUnits().get(i).getValue();
                                }
                            }
                            for(int i=0;i<response.getTimeUnits().size();i++){
                                if(response.getTimeUnits().get(i).getName().equals(timeUnitSpinner.getSelectedItem().toString())){
                                    selectedTimeId=response.getTimeUnits().get(i).getValue();
                                }
                            }
                            saveSet();
                        } else {
                            DialogUtils.showSnackbar(mainContainer, "Select Time Unit", -1);
                        }
                    } else {
                        timeInput.setError("Enter Time");
                    }
                } else {
                    DialogUtils.showSnackbar(mainContainer, "Select Weight Unit", -1);
                }
            } else {
                weightInput.setError("Enter Weight");
            }
        } else {
            repsInput.setError("Enter Reps");
        }
    }

    /**
     * Clearing first ensures an opened form always starts as a new set, even right after an edit.
     */
    private void showAddSet() {
        clearSetForm();
        DialogUtils.showViews(addSetCard);
    }

    /**
     * Resetting selectedSetId is what turns the next submit back into a new set; the unit spinners
     * are left as they were.
     */
    private void clearSetForm() {
        selectedSetId = "";
        weightInput.setText("");
        repsInput.setText("");
        timeInput.setText("");
    }

    /**
     * Clearing on hide means an abandoned edit does not carry its record id into the next add.
     */
    private void hideAddSet() {
        DialogUtils.hideViews(addSetCard);
        clearSetForm();
    }

    private void applyStyling() {
        DialogUtils.applyBoldFont(LogWOActivity.this, currentLogTitle, addSetTitle, addNewSetButton, submitButton, lastLogTitle);
        DialogUtils.applyRegularFont(LogWOActivity.this, lastLogDate, repsInput, timeInput, weightInput);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_log_wo);
            lastLogDate = (TextView) findViewById(R.id.lastLogDateTxt);
            dismissButton = (TextView) findViewById(R.id.dismissBtn);
            mainContainer = (RelativeLayout) findViewById(R.id.mainContainer);
            lastLogCard = (CardView) findViewById(R.id.lastLogCard);
            lastLogList = (RecyclerView) findViewById(R.id.lastLogRV);
            lastLogTitle = (TextView) findViewById(R.id.lastLogTitleTxt);
            currentLogLayout = (LinearLayout) findViewById(R.id.currentLogLayout);
            addNewSetButton = (TextView) findViewById(R.id.addNewSetBtn);
            addSetCard = (CardView) findViewById(R.id.addSetCard);
            submitButton = (TextView) findViewById(R.id.btnSubmitSet);
            timeUnitSpinner = (Spinner) findViewById(R.id.spinnerTime);
            timeInput = (EditText) findViewById(R.id.etTime);
            weightSpinner = (Spinner) findViewById(R.id.spinnerWeight);
            weightInput = (EditText) findViewById(R.id.etWeight);
            repsInput = (EditText) findViewById(R.id.etReps);
            addSetTitle = (TextView) findViewById(R.id.addSetTitle);
            currentLogList = (RecyclerView) findViewById(R.id.currentLogRV);
            currentLogTitle = (TextView) findViewById(R.id.currentLogTitleTxt);
            findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            currentLogList.setLayoutManager(new LinearLayoutManager(LogWOActivity.this, LinearLayoutManager.VERTICAL, false));
            lastLogList.setLayoutManager(new LinearLayoutManager(LogWOActivity.this, LinearLayoutManager.VERTICAL, false));
            lastLogList.setNestedScrollingEnabled(false);
            currentLogList.setNestedScrollingEnabled(false);
            // Both values are null when the caller did not supply them; the adapter in
            // WorkoutListAdapter supplies both keys.
            exerciseId = getIntent().getStringExtra("excerciseId");
            title = getIntent().getStringExtra("title");
            currentLogTitle.setText(title + " Log");
            try {
                // getStringExtra returns null when the extra is absent, so the null check below is
                // what applies the checkInId fallback in that case.
                checkInId = getIntent().getStringExtra("checkInId");
            } catch (Exception ex) {
                checkInId = AppApplication.checkInId;
            }
            if (checkInId == null || checkInId.equals("")) {
                checkInId = AppApplication.checkInId;
            }
            // Runs before the first request so the form starts hidden and selectedSetId starts
            // empty.
            hideAddSet();
            // Stays hidden until populateLists decides there is a previous log to show.
            DialogUtils.hideViews(lastLogCard);
            loadLastLog();
            applyStyling();
            addNewSetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same button toggles the form, using its current visibility as the state.
                    if (addSetCard.getVisibility() == View.VISIBLE) {
                        hideAddSet();
                    } else {
                        showAddSet();
                    }
                }
            });
            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideAddSet();
                }
            });
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!(repsInput.getText()).equals("") || !(timeInput.getText()).equals("") || !(weightInput.getText()).equals("")) {
                        validateAndSave();
                    }
                }
            });
        } catch (Exception ex) {
            // A failure here is only logged, so views after the failing step stay unwired.
            AppLogger.error(ex.getLocalizedMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the loader is dismissed; the form, lists and cached response are left unchanged.
     */
    @Subscribe
    public void onErrorEvent(ErrorResponse response) {
        DialogUtils.hideLoader(LogWOActivity.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means replies that arrive while the
        // activity is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus chooses between the two successResponse overloads by the posted event's type.
     */
    @Subscribe
    public void successResponse(WorkoutLogData response) {
        try {
            DialogUtils.hideLoader(LogWOActivity.this);
            this.response = response;
            populateLists();
        } catch (Exception ex) {
            AppLogger.error(ex.getLocalizedMessage());
        }
    }

    /**
     * hideAddSet also clears selectedSetId. loadLastLog then fetches fresh data, which rebuilds
     * the lists through the WorkoutLogData subscriber.
     */
    @Subscribe
    public void successResponse(ApiResponse response) {
        try {
            DialogUtils.hideLoader(LogWOActivity.this);
            hideAddSet();
            loadLastLog();
        } catch (Exception ex) {
            AppLogger.error(ex.getLocalizedMessage());
        }
    }


    /**
     * This is an inner class so its click handlers can set the activity's selectedSetId and call
     * showSetForEdit and deleteSet.
     */
    class SetsAdapter extends RecyclerView.Adapter {
        Context context;
        List<WorkoutRecord> sets;
        /**
         * When false, the edit and delete icons are hidden on every row; the previous log always
         * uses false.
         */
        boolean editable;

        public SetsAdapter(Context context, List<WorkoutRecord> sets,boolean editable) {
            this.context = context;
            this.sets = sets;
            this.editable=editable;
        }

        @Override
        public int getItemCount() {
            return sets.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SetViewHolder myHolder = (SetViewHolder) holder;
            bindSet(myHolder, position);
        }

        public void bindSet(SetViewHolder holder, int position) {
            try {
                // Only the first row shows the column headers
                if (position == 0) {
                    DialogUtils.showViews(holder.headerLayout);
                } else {
                    DialogUtils.hideViews(holder.headerLayout);
                }
                // Visibility is set on both branches because holders are recycled between rows.
                if(editable){
                    DialogUtils.showViews(holder.editBtn,holder.deleteBtn);
                }else{
                    DialogUtils.hideViews(holder.editBtn,holder.deleteBtn);
                }
                // Set numbers are 1-based, so row 0 shows "1".
                holder.setNoValue.setText(Integer.toString(position + 1));
                WorkoutRecord setData = sets.get(position);
                holder.repsValue.setText(setData.getReps());
                // Value and unit are joined with a space; for example, poundage "20" with unit
                // "lbs" shows "20 lbs".
                holder.weightValue.setText(setData.getPoundage() + " "+setData.getPoundageUnit());
                holder.timeValue.setText(setData.getTime() + " "+setData.getTimeUnit());
                holder.editBtn.setTag(position);
                holder.deleteBtn.setTag(position);
                holder.editBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (int) v.getTag();
                        // The id is set before the form opens, and showSetForEdit does not clear
                        // it, so it lasts until submit or hideAddSet.
                        selectedSetId = sets.get(pos).getRecordId();
                        showSetForEdit(sets.get(pos));
                    }
                });
                holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (int) v.getTag();
                        DialogUtils.showConfirmDialog(context, "Are you sure?", "Delete Set", "Yes", "No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A record without an id sends no delete request, and the dialog
                                // simply closes.
                                if(sets.get(pos).getRecordId()!=null){
                                    deleteSet(sets.get(pos).getRecordId());
                                }
                            }
                        });
                    }
                });
            } catch (Exception ex) {
                AppLogger.error(ex.getLocalizedMessage());
            }
    }

        /**
         * The layout is inflated without attaching, and viewType is ignored because there is one
         * row layout.
         */
        public SetViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sets_list_item, parent, false);
            return new SetViewHolder(myView);
        }

        public class SetViewHolder extends RecyclerView.ViewHolder {
            private TextView repsValue, timeValue, weightValue, setNoValue;
            private TextView repsTitle, timeTitle, weightTitle, setNoTitle;
            private LinearLayout headerLayout;
            private ImageView editBtn, deleteBtn;
            private LinearLayout container;

            /**
             * No fonts are applied here, unlike the workout card holder; the title views are
             * looked up but not used by bindSet.
             */
            public SetViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.container);
                deleteBtn = itemView.findViewById(R.id.deleteBtn);
                editBtn = itemView.findViewById(R.id.editBtn);
                timeValue = itemView.findViewById(R.id.timeTxt);
                repsValue = itemView.findViewById(R.id.repsTxt);
                weightValue=itemView.findViewById(R.id.weightTxt);
                setNoValue=itemView.findViewById(R.id.setNoTxt);
                headerLayout=itemView.findViewById(R.id.headerLayout);
                timeTitle=itemView.findViewById(R.id.timeTitleTxt);
                repsTitle=itemView.findViewById(R.id.repsTitleTxt);
                weightTitle=itemView.findViewById(R.id.weightTitleTxt);
                setNoTitle=itemView.findViewById(R.id.setNoTitleTxt);
            }
        }
    }
}

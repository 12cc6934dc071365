/*
 * Edits one goal: the goal arrives as a JSON string in the fragment arguments, is shown in a form,
 * and is sent back as an update request when the user saves. newInstance stores the JSON, onCreate
 * parses it into goal, and onCreateView binds the views, attaches the spinner adapters, fills the
 * spinner lists and then copies the goal's values into the form. A save click checks the fields,
 * builds updateGoal from them and passes it to updateRequest, whose callbacks show the result and
 * re-enable the button. A goal with a null id is treated as a new goal: its state spinner is fixed
 * and no values are copied in.
 */
package it.elnetro.genio21giorni.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.Goal;
import it.elnetro.genio21giorni.net.RequestHandler;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EditGoalFragment extends Fragment implements View.OnClickListener {

    /**
     * Id given to the placeholder first entry of both spinners; a save with either spinner still
     * on this id fails validation.
     */
    private static final String EMPTY_VALUE = "-1";
    private static final String TAG = EditGoalFragment.class.getSimpleName();
    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.scrollView)
    protected ScrollView scrollView;
    @BindView(R.id.editText_title)
    protected EditText editTextTitle;
    @BindView(R.id.container_date)
    protected LinearLayout containerDate;
    @BindView(R.id.textView_date)
    protected TextView textViewDate;
    @BindView(R.id.editText_importance)
    protected EditText editTextImportance;
    @BindView(R.id.editText_have_to_do)
    protected EditText editTextHaveToDo;
    @BindView(R.id.editText_deserve)
    protected EditText editTextDeserve;
    @BindView(R.id.spinner_state)
    protected Spinner spinnerState;
    @BindView(R.id.spinner_type)
    protected Spinner spinnerType;
    @BindView(R.id.btn_save_changes)
    protected Button saveChangesBtn;
    Context context;
    FontHelper fontHelper;
    /**
     * Starts as a blank Goal so code can test getGoalId() without a null check when no JSON
     * argument was supplied.
     */
    private Goal goal = new Goal();
    /**
     * Rebuilt on each save that passes validation and read by updateRequest; it keeps the original
     * goal's id.
     */
    private Goal updateGoal;
    private List<Goal> goalStateList = new ArrayList<>();
    private List<Goal> goalTypeList = new ArrayList<>();
    /**
     * Display format for the date text view, also used to parse that text back on save; month
     * names follow the device locale.
     */
    private SimpleDateFormat formatDisplay = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
    /**
     * Format the date is converted to before it goes into updateGoal.
     */
    private SimpleDateFormat formatRequest = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    ArrayAdapter stateAdapter;
    ArrayAdapter typeAdapter;

    /**
     * The key "goal" must match the one read in onCreate.
     */
    public static EditGoalFragment newInstance(String goalJson) {
        EditGoalFragment fragment = new EditGoalFragment();
        Bundle args = new Bundle();
        args.putString("goal", goalJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments or an empty string, goal stays the blank default and the form opens
        // empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String goalJson = bundle.getString("goal");
            if (!Util.isEmpty(goalJson)) {
                Gson gson = new Gson();
                this.goal = gson.fromJson(goalJson, Goal.class);
            }
        }
        // Uses the context stored in onAttach, which runs before onCreate.
        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_goal, container, false);
        ButterKnife.bind(this, view);
        setCustomFont();
        // initList must run before the two option setters, because they call notifyDataSetChanged
        // on the adapters it creates; setData comes last since its spinner selections need the
        // lists already filled.
        initList();
        setStateOption();
        setTypeOption();
        setData();
        containerDate.setOnClickListener(this);
        saveChangesBtn.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity must be a DetailActivity or this cast throws ClassCastException.
        if (isAdded()) {
            ((DetailActivity) context).setToolbarTitle(R.string.goals);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        RequestQueue queue = RequestHandler.getInstance(context).getRequestQueue();
        if (queue != null) {
            // Cancels queued requests whose tag is this fragment.
            queue.cancelAll(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == containerDate) {
            // Disabled while the picker is open so repeated taps cannot open a second dialog; the
            // dismiss listener enables it again.
            containerDate.setEnabled(false);
            Calendar calendar = Calendar.getInstance();
            // The calendar starts at the current moment and serves both as the picker's initial
            // date and as the holder for the chosen date.
            DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogStyle, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    textViewDate.setText(formatDisplay.format(calendar.getTime()));
                }

            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    containerDate.setEnabled(true);
                }
            });
            // The minimum is the current time, so no past day can be picked.
            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
            datePickerDialog.show();

        }

        if (view == saveChangesBtn) {
            // Disabled to block double submission; it is enabled again when the validation dialog
            // is dismissed or the request finishes.
            saveChangesBtn.setEnabled(false);
            String title = editTextTitle.getText().toString().trim();
            String date = textViewDate.getText().toString().trim();
            String importance = editTextImportance.getText().toString().trim();
            String penance = editTextHaveToDo.getText().toString().trim();
            String deserve = editTextDeserve.getText().toString().trim();
            // Spinner items are Goal objects, so the cast holds; the placeholder entry yields
            // EMPTY_VALUE here.
            String state = ((Goal) spinnerState.getSelectedItem()).getGoalId();
            String type = ((Goal) spinnerType.getSelectedItem()).getGoalId();
            // Any blank field or any placeholder spinner choice shows the validation dialog
            // instead of sending.
            if (state.equals(EMPTY_VALUE) || type.equals(EMPTY_VALUE)
                    || title.length() == 0 || date.length() == 0
                    || importance.length() == 0 || penance.length() == 0
                    || deserve.length() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(true);
                builder.setMessage(R.string.form_validation_msg);
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        saveChangesBtn.setEnabled(true);
                    }
                });
                builder.show();

            } else {
                updateGoal = new Goal();
                updateGoal.setGoalId(goal.getGoalId());
                updateGoal.setGoalTitle(title);
                try {
                    // If the text does not match the display format, the stack trace is printed
                    // and the request is still sent without this method setting a date.
                    Date goalDate = formatDisplay.parse(date);
                    updateGoal.setGoalDate(formatRequest.format(goalDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                updateGoal.setGoalImportance(importance);
                updateGoal.setGoalPenance(penance);
                updateGoal.setGoalDeserve(deserve);
                updateGoal.setGoalState(state);
                updateGoal.setGoalType(type);
                updateRequest();

            }


        }


    }

    /**
     * Puts the placeholder at index 0 and then the options from Goal.setDataSpinnerState, so real
     * options start at index 1. The local variable hides the field, which is why the field is read
     * as this.goal.
     */
    private void setStateOption() {
        goalStateList.clear();
        Goal goal = new Goal();
        goal.setGoalId(EMPTY_VALUE);
        goal.setGoalTitle(getString(R.string.select_state_goal));
        goalStateList.add(goal);
        Goal stateData = new Goal();
        goalStateList.addAll(stateData.setDataSpinnerState(context));
        stateAdapter.notifyDataSetChanged();
        // For a new goal the state is locked to the first real option.
        if(this.goal.getGoalId()==null){
            spinnerState.setSelection(1);
            spinnerState.setEnabled(false);
        }
    }

    private void setTypeOption() {
        goalTypeList.clear();
        Goal goal = new Goal();
        goal.setGoalId(EMPTY_VALUE);
        goal.setGoalTitle(getString(R.string.select_type_goal));
        goalTypeList.add(goal);
        Goal typeData = new Goal();
        goalTypeList.addAll(typeData.setDataSpinnerType(context));
        typeAdapter.notifyDataSetChanged();
    }

    /**
     * Copies the goal into the form only when it has an id; empty optional values leave the
     * matching field as laid out.
     */
    private void setData() {
        if (this.goal.getGoalId() != null) {
            editTextTitle.setText(this.goal.getGoalTitle());
            if (!Util.isEmpty(this.goal.getGoalDate()))
                textViewDate.setText(this.goal.getGoalDate());
            if (!Util.isEmpty(this.goal.getGoalImportance()))
                editTextImportance.setText(this.goal.getGoalImportance());
            if (!Util.isEmpty(this.goal.getGoalPenance()))
                editTextHaveToDo.setText(this.goal.getGoalPenance());
            if (!Util.isEmpty(this.goal.getGoalDeserve()))
                editTextDeserve.setText(this.goal.getGoalDeserve());
            // spinner positions are shifted by one because of the placeholder entry
            if (!Util.isEmpty(this.goal.getGoalState())) {
                // The stored state is an index into the real options, so a state of "2" selects
                // spinner position 3; a non-numeric value makes Integer.valueOf throw
                // NumberFormatException.
                int pos = Integer.valueOf(this.goal.getGoalState());
                spinnerState.setSelection(pos + 1);

            }
            if (!Util.isEmpty(this.goal.getGoalType())) {
                // The type uses the same index-plus-one mapping as the state.
                int pos = Integer.valueOf(this.goal.getGoalType());
                spinnerType.setSelection(pos + 1);
            }


        }
    }

    private void initList() {
        // The adapters wrap the same list objects the option setters later clear and refill, so
        // notifyDataSetChanged is enough to show new entries.
        stateAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, goalStateList);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerState.setAdapter(stateAdapter);
        typeAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, goalTypeList);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerType.setAdapter(typeAdapter);
    }

    /**
     * Shows a wait label and hides the keyboard, then sends updateGoal; both callbacks end by
     * restoring the button.
     */
    private void updateRequest() {
        saveChangesBtn.setText(R.string.wait);
        Util.hideSoftKeyboard((AppCompatActivity) context);
        VolleyRequest.performUpdateGoal(context, updateGoal, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                // Responses that arrive after the fragment is detached are ignored, so the button
                // is also left untouched.
                if (isAdded()) {
                    try {
                        // A response without a "success" key shows no message, but the button is
                        // still restored below.
                        if (response.has("success")) {
                            // The value is turned into a string first, so both a JSON boolean true
                            // and the string "true" (any case) count as success.
                            if (Boolean.valueOf(String.valueOf(response.get("success")))) {
                                ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setCancelable(true);
                                        builder.setMessage(R.string.update_success);
                                        // Dismissing the dialog by any route, including the
                                        // go-back button or a cancel, leaves the screen through
                                        // onBackPressed.
                                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {

                                                ((AppCompatActivity) context).onBackPressed();
                                            }
                                        });
                                        builder.setPositiveButton(R.string.go_back, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.show();
                                    }
                                });
                            } else {
                                Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG)
                                        .show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG)
                                .show();
                    }

                    // Posted to the button's message queue so the reset runs on the UI thread.
                    saveChangesBtn.post(new Runnable() {
                        @Override
                        public void run() {
                            saveChangesBtn.setEnabled(true);
                            saveChangesBtn.setText(R.string.save_changes);
                        }
                    });
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    // Any network or server error shows the same general error message as a failed
                    // update.
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG)
                            .show();
                    saveChangesBtn.post(new Runnable() {
                        @Override
                        public void run() {
                            saveChangesBtn.setEnabled(true);
                            saveChangesBtn.setText(R.string.save_changes);
                        }
                    });
                }
            }
        });

    }

    private void setCustomFont() {
        // Only the title field gets the bold font.
        editTextTitle.setTypeface(fontHelper.getBoldFont());

    }
}

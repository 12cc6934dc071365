/*
 * Runs the answering half of a date memory game: it takes a JSON list of GameDate items, shuffles
 * it, and asks the user for each item's period in turn. onCreate decodes the arguments and
 * onCreateView shows the first question. The keyboard Enter or Done action grades the typed answer
 * through onEditorAction and sendGameAnswer, and the forward button either moves index on or ends
 * the game. The fields index, error, space and isCharAdded carry the state these steps share. The
 * host must be a GameActivity, because several paths cast the context to it and call finish.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.GameActivity;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.GameDate;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.GameHelper;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GameDateAskFragment extends Fragment implements TextView.OnEditorActionListener, TextWatcher {

    private static final String TAG = "GameDateAskFragment";

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;
    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;
    @BindView(R.id.scrollView)
    protected ScrollView scrollView;
    @BindView(R.id.textView_title)
    protected TextView textViewTitle;
    @BindView(R.id.textView_question)
    protected TextView textViewQuestion;
    @BindView(R.id.textView_period)
    protected TextView textViewPeriod;
    @BindView(R.id.textView_digit_answer)
    protected TextView textViewDigitAnswer;
    @BindView(R.id.container_answer)
    protected LinearLayout containerAnswer;
    @BindView(R.id.editText_answer)
    protected EditText editTextAnswer;
    @BindView(R.id.container_reaction)
    protected LinearLayout containerReaction;
    @BindView(R.id.reaction_photo)
    protected ImageView reactionPhoto;
    @BindView(R.id.reaction_title)
    protected TextView reactionTitle;
    @BindView(R.id.btn_forward)
    protected Button forwardBtn;

    Context context;

    FontHelper fontHelper;

    /**
     * Number of wrong or blank answers that ends the round early: once error reaches 2, the next
     * forward tap shows the alert instead of the next question.
     */
    private static final int MAX_ERROR = 2;

    /**
     * Level passed through to the score request; it stays 0 when no arguments were given.
     */
    private int level = 0;
    /**
     * Position in the shuffled gameDateList of the question on screen; it only grows, by one step
     * per forward tap.
     */
    private int index = 0;
    /**
     * Count of answers graded as not correct, blank ones included; only sendGameAnswer increments
     * it.
     */
    private int error = 0;
    /**
     * Length at which afterTextChanged inserts a dash. setNextDate sets it to the position of the
     * first dash in the expected period, or to -1 when the period has none, which turns the
     * insertion off.
     */
    private int space = -1;
    /**
     * Toggle that lets the user delete the auto-inserted dash: it is set when the dash is
     * appended, and cleared the next time the text is back at that length without a dash, so the
     * dash is not re-added straight away.
     */
    private boolean isCharAdded = false;
    private boolean isFromStudyPlan;

    /**
     * Starts empty so the size checks in onCreateView and onEditorAction still work when no
     * arguments were set; onCreate replaces it with the decoded list.
     */
    private List<GameDate> gameDateList = new ArrayList<>();

    //region STATIC INITIALIZER
    public static GameDateAskFragment newInstance(String gameDateList, int level, boolean isFromStudyPlan) {
        GameDateAskFragment fragment = new GameDateAskFragment();

        // These keys must match the ones read back in onCreate; the list travels as a JSON string
        // produced by the display fragment.
        Bundle args = new Bundle();
        args.putString("gameDateList", gameDateList);
        args.putInt("level", level);
        args.putBoolean("studyPlan", isFromStudyPlan);
        fragment.setArguments(args);

        return fragment;
    }
    //endregion

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Gson gson = new Gson();
            String json = getArguments().getString("gameDateList");
            // An anonymous TypeToken subclass keeps the generic List<GameDate> type, so Gson
            // builds GameDate objects instead of plain maps.
            Type collectionType = new TypeToken<List<GameDate>>() {
            }.getType();

            //converting json to object
            gameDateList = gson.fromJson(json, collectionType);
            level = getArguments().getInt("level");
            isFromStudyPlan = getArguments().getBoolean("studyPlan");
        }

        fontHelper = new FontHelper(context);
    }

    //region LIFECYCLE
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_date_ask, container, false);
        ButterKnife.bind(this, view);

        setCustomFont();

        if (gameDateList.size() > 0) {
            // Shuffling here means questions are asked in a different order from the one they were
            // shown in. An empty list skips setNextDate, so no item is read.
            Collections.shuffle(gameDateList);
            setNextDate();
        }

        editTextAnswer.addTextChangedListener(this);
        editTextAnswer.setOnEditorActionListener(this);
        forwardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reached after two graded errors, even when the current question is the last one.
                // The activity finishes when the alert is dismissed, and the score is sent only
                // outside the study plan.
                if (error >= MAX_ERROR) {
                    showAlertError();

                    if (!isFromStudyPlan)
                        sendGameScore();
                } else {
                    // On the last question the result goes either to the study plan state or to
                    // the server score, and the activity closes right away.
                    if (gameDateList.size() - 1 == index) {
                        if (isFromStudyPlan)
                            GameHelper.updateExerciseState(context);
                        else
                            sendGameScore();

                        ((GameActivity) context).finish();
                    } else {
                        // Hiding the reaction again is what re-enables grading in onEditorAction
                        // for the next question.
                        containerReaction.setVisibility(View.GONE);
                        editTextAnswer.setText("");
                        index++;
                        setNextDate();
                    }
                }
            }
        });

        return view;
    }
    //endregion

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // A hardware Enter arrives with a key event and the soft keyboard's Done with only the
        // action id, so both are accepted.
        if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
            // A visible reaction means the current question is already graded, so a second Enter
            // does not grade it again or add another error.
            if (gameDateList != null && gameDateList.size() > 0 && containerReaction.getVisibility() == View.GONE) {

                GameDate currentGameDate = gameDateList.get(index);
                editTextAnswer.clearFocus();
                Util.hideSoftKeyboard((AppCompatActivity) context);

                String answer = editTextAnswer.getText().toString().trim();

                // A blank answer is marked 0 and shown as a dash. sendGameAnswer treats anything
                // other than 1 as wrong, so it counts toward error.
                if (answer.length() == 0) {
                    currentGameDate.setGameDateFinalAnswer(0);
                    sendGameAnswer(currentGameDate, "-");
                } else {
                    // The comparison ignores case but nothing else. For a period of 1200-1300, the
                    // input 1200-1300 scores 1 and 1200 scores 2. If the item has no period,
                    // nothing is graded and only a snackbar is shown.
                    if (!Util.isEmpty(currentGameDate.getGameDatePeriod())) {
                        if (answer.equalsIgnoreCase(currentGameDate.getGameDatePeriod()))
                            currentGameDate.setGameDateFinalAnswer(1);
                        else
                            currentGameDate.setGameDateFinalAnswer(2);

                        sendGameAnswer(currentGameDate, answer);
                    } else {
                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        }

        // Returning false leaves the event unconsumed, so the system's default handling of the
        // action still runs.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trace for period 1200-1300, where space is 4. Typing 1200 reaches length 4, so the dash
        // is appended and isCharAdded is set. Deleting the dash gives length 4 again with the flag
        // set, so the flag is only cleared and no dash returns. Typing past that length and
        // deleting back to 1200 then appends the dash anew.
        if (!editable.toString().contains("-")) {
            if(space != -1 && editable.length() == space){
                if(!isCharAdded){
                    // The listener is detached around append because the insertion would otherwise
                    // call afterTextChanged again from inside itself.
                    editTextAnswer.removeTextChangedListener(this);
                    editTextAnswer.append("-");
                    editTextAnswer.addTextChangedListener(this);
                    isCharAdded = true;
                }else{
                    isCharAdded = false;
                }
            }
        }
    }

    /**
     * The range check keeps index within the list.
     */
    private void setNextDate() {
        if (gameDateList.size() - 1 >= index) {
            GameDate currentGameDate = gameDateList.get(index);
            isCharAdded = false;
            // Each item must carry a period by this point, since indexOf is called on it directly;
            // a period without a dash gives -1.
            space = currentGameDate.getGameDatePeriod().indexOf("-");
            textViewQuestion.setText(getString(R.string.corresponding_date_placeholder, currentGameDate.getGameDateName()));
            textViewPeriod.setTextColor(ContextCompat.getColor(context, R.color.azure));
            textViewPeriod.setText(R.string.question_mark);
            editTextAnswer.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            GameHelper.setAnswerFocus(context, editTextAnswer);
        }
    }

    /**
     * Updates the screen for a graded answer. The value 1 shows the green success reaction. Any
     * other value, 0 for blank or 2 for wrong, shows the red one and adds one to error. Either way
     * the question line is replaced by text built from the expected period.
     */
    private void sendGameAnswer(GameDate gameDate, String answer) {
        if (gameDate.getGameDateFinalAnswer() == 1) {
            textViewPeriod.setTextColor(ContextCompat.getColor(context, R.color.green));
            textViewQuestion.setText(getString(R.string.correct_answer, gameDate.getGameDatePeriod()));
            reactionPhoto.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_success_reaction));
            reactionTitle.setText(R.string.positive_reaction);
            containerReaction.setVisibility(View.VISIBLE);
        } else {
            textViewPeriod.setTextColor(ContextCompat.getColor(context, R.color.red));
            textViewQuestion.setText(getString(R.string.wrong_answer, gameDate.getGameDatePeriod()));
            reactionPhoto.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bad_reaction));
            reactionTitle.setText(R.string.keep_training_reaction);
            containerReaction.setVisibility(View.VISIBLE);
            error += 1;
        }

        // The period line shows what the user typed, or a dash for a blank answer, in the colour
        // chosen above.
        textViewPeriod.setText(answer);
    }

    private void sendGameScore() {
        // Reports the level and the final error count. On success the response is passed to
        // LogHelper; a network failure is ignored, and the game closes either way.
        VolleyRequest.setGameDateScore(context, level, error, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                try {
                    LogHelper.setCurrentLog(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    private void showAlertError() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        // Cancelable, so the back key also dismisses it, and the dismiss listener below then
        // finishes the activity just as OK does.
        alertDialog.setCancelable(true);
        alertDialog.setTitle(android.R.string.dialog_alert_title);
        alertDialog.setMessage(R.string.max_error_game_text);
        alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ((GameActivity) context).finish();
            }
        });

        alertDialog.show();
    }

    private void setCustomFont() {
        textViewTitle.setText(R.string.training_memo_date);

        // The fonts come from the FontHelper built in onCreate, so this must run after onCreate.
        textViewTitle.setTypeface(fontHelper.getBoldFont());
        textViewQuestion.setTypeface(fontHelper.getMediumFont());
        textViewPeriod.setTypeface(fontHelper.getBoldFont());
        textViewDigitAnswer.setTypeface(fontHelper.getMediumFont());
    }
}

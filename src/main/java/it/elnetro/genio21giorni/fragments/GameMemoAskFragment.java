/*
 * Runs the recall half of the memo-words game. It restores a GameMemo from the JSON passed in the
 * arguments, shuffles its word list and asks about one item at a time, either showing the number
 * and expecting the word or showing the word and expecting the number. The keyboard's Done/Enter
 * key grades the typed answer, reveals the hidden side and the reaction panel, and counts errors,
 * and the forward button then moves on. The shared index and error fields carry progress between
 * these handlers, and the reaction panel's visibility decides whether an answer can still be
 * graded. The game ends when the error count reaches the game's maximum or after the last item,
 * and the score is reported unless the game was launched from the study plan.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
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

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.GameActivity;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.GameMemo;
import it.elnetro.genio21giorni.models.MemoWord;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.GameHelper;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.Util;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class GameMemoAskFragment extends Fragment implements TextView.OnEditorActionListener {

    private static final String TAG = "GameMemoAskFragment";

    Context context;

    private GameMemo gameMemo;
    /**
     * True when the game was launched from the study plan; then no score is sent and the exercise
     * state is updated instead.
     */
    private boolean isFromStudyPlan;
    private int level; //level of MemoWords to load
    /**
     * Position, in the shuffled word list, of the item being asked; only the forward button
     * advances it.
     */
    private int index = 0;
    /**
     * Number of empty or wrong answers so far; it is compared with the game's maximum and sent as
     * the score.
     */
    private int error = 0;
    /**
     * Values of MemoWord's type: type 0 asks for the word of a shown number, and type 1 asks for
     * the number of a shown word.
     */
    private static final int GAME_TYPE_NUMBER = 0;
    private static final int GAME_TYPE_WORD = 1;

    FontHelper fontHelper;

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

    @BindView(R.id.textView_number)
    protected TextView textViewNumber;

    @BindView(R.id.textView_word)
    protected TextView textViewWord;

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

    /**
     * The three argument keys must match those read in onCreate; the game travels as a JSON string
     * so it fits in a Bundle.
     */
    public static GameMemoAskFragment newInstance(String gameMemo, int level, boolean isFromStudyPlan) {

        GameMemoAskFragment fragment = new GameMemoAskFragment();
        Bundle args = new Bundle();
        args.putString("gameMemo", gameMemo);
        args.putInt("level", level);
        args.putBoolean("studyPlan", isFromStudyPlan);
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

        Bundle bundle = getArguments();
        if (bundle != null) {
            Gson gson = new Gson();
            // Rebuilds the game, including its word list, from the JSON that the display fragment
            // serialized.
            gameMemo = gson.fromJson(bundle.getString("gameMemo"), GameMemo.class);
            level = bundle.getInt("level");
            isFromStudyPlan = bundle.getBoolean("studyPlan");
        }

        // Uses the context stored in onAttach, which runs before onCreate.
        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_game_memo_ask, container, false);
        ButterKnife.bind(this, view);

        setCustomFont();

        // The list is shuffled in place each time the view is created, so items are asked in a
        // different order than they were displayed. With an empty list nothing is shown and
        // onEditorAction ignores answers.
        if (gameMemo.getMemoWordList().size() > 0){
            Collections.shuffle(gameMemo.getMemoWordList());
            setNextMemo();
        }

        editTextAnswer.setOnEditorActionListener(this);

        forwardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check comes before the last-item case. With a maximum of 3, the third wrong
                // answer makes error 3, and the next press shows the alert instead of advancing,
                // even on the last item; dismissing the alert finishes the activity.
                if (error == gameMemo.getGameMemoMaxError()) {
                    showAlertError();
                    if (!isFromStudyPlan) {
                        sendGameScore();
                    }
                } else if (gameMemo.getMemoWordList().size()-1 == index) {
                    if (isFromStudyPlan) {
                        GameHelper.updateExerciseState(context);
                    } else {
                        sendGameScore();
                    }
                    ((GameActivity)context).finish();
                } else {
                    // Hiding the reaction panel re-enables grading in onEditorAction for the next
                    // item.
                    containerReaction.setVisibility(View.GONE);
                    editTextAnswer.setText("");
                    index++;
                    setNextMemo();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (!isFromStudyPlan) {
            LogHelper.sendLogStudent(context, "END", "Parole", "WORDS", null);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Acts on a hardware Enter key or the IME Done action, and only while the reaction panel
        // is hidden, so each item is graded once.
        if (((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE)
                && (gameMemo.getMemoWordList() != null) && gameMemo.getMemoWordList().size() > 0 && containerReaction.getVisibility() == View.GONE) {
            MemoWord memo = gameMemo.getMemoWordList().get(index);
            editTextAnswer.clearFocus();
            Util.hideSoftKeyboard((AppCompatActivity)context);
            String answer = editTextAnswer.getText().toString().trim();
            // An empty answer is stored as 0, which sendGameAnswer treats like a wrong answer and
            // counts as an error.
            if (answer.length() == 0) {
                memo.setMemoWordFinalAnswer(0);
                sendGameAnswer(memo, answer);
            } else if (!Util.isEmpty(memo.getMemoWordAnswer())){
                // The input is trimmed and case is ignored, so " Cane " matches an expected
                // "cane"; final answer 1 means correct and 2 means wrong.
                if (answer.equalsIgnoreCase(memo.getMemoWordAnswer())) {
                    memo.setMemoWordFinalAnswer(1);
                } else {
                    memo.setMemoWordFinalAnswer(2);
                }
                sendGameAnswer(memo, answer);
            } else {
                // When the item has no expected answer nothing is graded and the panel stays
                // hidden, so the user can submit again.
                Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
            }
        }
        // Returning false lets the default editor handling run as well.
        return false;
    }

    /**
     * Sets the expected answer from the item's type before showing it. For type 0 with position
     * "12" and name "cane", "12" is shown and "cane" is expected; for type 1 the roles swap. An
     * index past the end shows nothing.
     */
    private void setNextMemo() {
        if (gameMemo.getMemoWordList().size()-1 >= index) {
            MemoWord memo = gameMemo.getMemoWordList().get(index);
            if (memo.getMemoWordType() == GAME_TYPE_NUMBER) {
                memo.setMemoWordAnswer(memo.getMemoWordName());
                startNumberGame(memo.getMemoWordPosition());
            } else if (memo.getMemoWordType() == GAME_TYPE_WORD) {
                memo.setMemoWordAnswer(memo.getMemoWordPosition());
                startWordGame(memo.getMemoWordName());
            }
        }
    }

    /**
     * Shows the number in black with an azure question mark in place of the word, and switches the
     * field to a text keyboard.
     */
    private void startNumberGame(String number) {
        textViewQuestion.setText(R.string.corresponding_word);
        textViewNumber.setTextColor(ContextCompat.getColor(context, R.color.black));
        textViewNumber.setText(number);
        textViewWord.setTextColor(ContextCompat.getColor(context, R.color.azure));
        textViewWord.setText(R.string.question_mark);
        editTextAnswer.setInputType(InputType.TYPE_CLASS_TEXT);
        GameHelper.setAnswerFocus(context, editTextAnswer);

    }

    /**
     * Mirror of startNumberGame: shows the word, hides the number behind a question mark and asks
     * for a numeric keyboard.
     */
    private void startWordGame(String word) {
        textViewQuestion.setText(R.string.corresponding_number);
        textViewWord.setTextColor(ContextCompat.getColor(context, R.color.black));
        textViewWord.setText(word);
        textViewNumber.setTextColor(ContextCompat.getColor(context, R.color.azure));
        textViewNumber.setText(R.string.question_mark);
        editTextAnswer.setInputType(InputType.TYPE_CLASS_NUMBER);
        GameHelper.setAnswerFocus(context, editTextAnswer);
    }

    /**
     * Any final answer other than 1 is shown as wrong, quoting the typed text, and increments
     * error. In both cases the hidden side is then revealed in black with the expected answer.
     */
    private void sendGameAnswer(MemoWord memo, String answer) {
        if (memo.getMemoWordFinalAnswer() == 1) {
            textViewQuestion.setText(getString(R.string.correct_answer, memo.getMemoWordAnswer()));
            reactionPhoto.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_success_reaction));
            reactionTitle.setText(R.string.positive_reaction);
            containerReaction.setVisibility(View.VISIBLE);
        } else {
            textViewQuestion.setText(getString(R.string.wrong_answer_memo_word, answer));
            reactionPhoto.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bad_reaction));
            reactionTitle.setText(R.string.keep_training_reaction);
            containerReaction.setVisibility(View.VISIBLE);
            error++;
        }

        if (memo.getMemoWordType() == GAME_TYPE_NUMBER) {
            textViewWord.setTextColor(ContextCompat.getColor(context, R.color.black));
            textViewWord.setText(memo.getMemoWordAnswer());
        } else if (memo.getMemoWordType() == GAME_TYPE_WORD) {
            textViewNumber.setTextColor(ContextCompat.getColor(context, R.color.black));
            textViewNumber.setText(memo.getMemoWordAnswer());
        }
    }

    /**
     * Sends the level and the error count; a successful response becomes the current log, while an
     * error response changes nothing on screen.
     */
    private void sendGameScore() {
        VolleyRequest.setMemoWordScore(context, level, error, new VolleyCallback() {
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

    /**
     * Both the OK button and cancelling dismiss the dialog, and the dismiss listener finishes the
     * activity, so the game ends either way.
     */
    private void showAlertError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle(android.R.string.dialog_alert_title);
        builder.setMessage(R.string.max_error_game_text);
        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((GameActivity)context).finish();
            }
        });
        builder.show();
    }

    /**
     * Sets the title text as well as the fonts.
     */
    private void setCustomFont() {
        textViewTitle.setText(R.string.memo_words);
        textViewTitle.setTypeface(fontHelper.getBoldFont());
        textViewQuestion.setTypeface(fontHelper.getMediumFont());
        textViewNumber.setTypeface(fontHelper.getBoldFont());
        textViewWord.setTypeface(fontHelper.getBoldFont());
        textViewDigitAnswer.setTypeface(fontHelper.getMediumFont());
    }
}

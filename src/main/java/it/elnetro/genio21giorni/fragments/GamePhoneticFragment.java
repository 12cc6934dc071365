/*
 * Runs a phonetic practice round: it fetches a puzzle from the server, shows it as a word task or
 * a sentence task, grades the typed answer and reports the result. initGame loads the puzzle into
 * gamePhonetic and picks the word or sentence layout from its type. onEditorAction grades the
 * answer when Enter or Done is pressed and hands it to sendGameAnswer, which shows the reaction
 * panel and posts the result. The forward button clears the answer and the reaction and calls
 * initGame again, and onDestroy sends an end-of-game log.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.os.Bundle;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.GamePhonetic;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.GameHelper;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePhoneticFragment extends Fragment implements TextView.OnEditorActionListener {
    /**
     * Type codes read from the puzzle; any other value leaves both game containers as they were,
     * though the page is still shown.
     */
    private static final int GAME_TYPE_SENTENCE = 1;
    private static final int GAME_TYPE_WORD = 0;
    private static final String TAG = "GamePhoneticFragment";
    @BindView(R.id.container_answer)
    protected LinearLayout containerAnswer;
    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;
    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;
    @BindView(R.id.container_reaction)
    protected LinearLayout containerReaction;
    @BindView(R.id.container_sentence_game)
    protected LinearLayout containerSentenceGame;
    @BindView(R.id.container_word_game)
    protected LinearLayout containerWordGame;
    Context context;
    @BindView(R.id.editText_answer)
    protected EditText editTextAnswer;
    FontHelper fontHelper;
    @BindView(R.id.btn_forward)
    protected Button forwardBtn;
    private GamePhonetic gamePhonetic;
    @BindView(R.id.reaction_photo)
    protected ImageView reactionPhoto;
    @BindView(R.id.reaction_title)
    protected TextView reactionTitle;
    @BindView(R.id.scrollView)
    protected ScrollView scrollView;
    @BindView(R.id.textView_digit_answer)
    protected TextView textViewDigitAnswer;
    @BindView(R.id.textView_example)
    protected TextView textViewExample;
    @BindView(R.id.textView_question)
    protected TextView textViewQuestion;
    @BindView(R.id.textView_sentence)
    protected TextView textViewSentence;
    @BindView(R.id.textView_title)
    protected TextView textViewTitle;
    @BindView(R.id.textView_word)
    protected TextView textViewWord;
    /**
     * Sent with each puzzle request: 1 on the first load in this fragment instance, then 0 once a
     * load has succeeded.
     */
    private int isFirst = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_phonetic, container, false);
        ButterKnife.bind(this, view);
        setCustomFont();
        containerPage.setVisibility(View.GONE);
        initGame();
        editTextAnswer.setOnEditorActionListener(this);
        // Hides the page and the reaction panel before the next load, so the old puzzle and its
        // result are not visible while the request runs.
        forwardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                containerReaction.setVisibility(View.GONE);
                editTextAnswer.setText("");
                containerPage.setVisibility(View.GONE);
                initGame();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs whenever the fragment is destroyed, whether or not any puzzle was answered.
        LogHelper.sendLogStudent(context, "END", "Fonetica", "ESFONGAME", null);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Accepts either an Enter key event or the IME Done action.
        if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
            // With no puzzle loaded there is nothing to grade, and a visible reaction panel means
            // this puzzle was already answered, which blocks a second submission.
            if (gamePhonetic != null && containerReaction.getVisibility() == View.GONE) {
                editTextAnswer.clearFocus();
                // The cast assumes the host activity is an AppCompatActivity.
                Util.hideSoftKeyboard((AppCompatActivity) context);
                String answer = editTextAnswer.getText().toString().trim();
                // Final answer codes: 0 for an empty answer, 1 for an exact, case-sensitive match
                // after trimming, 2 for anything else. For example, with "12" expected, typing "
                // 12 " gives 1 and typing "13" gives 2.
                if (answer.length() == 0) {
                    gamePhonetic.setGamePhoneticFinalAnswer(0);
                    sendGameAnswer();
                } else if (!Util.isEmpty(gamePhonetic.getGamePhoneticAnswer())) {
                    if (answer.equals(gamePhonetic.getGamePhoneticAnswer())) {
                        gamePhonetic.setGamePhoneticFinalAnswer(1);
                    } else {
                        gamePhonetic.setGamePhoneticFinalAnswer(2);
                    }
                    sendGameAnswer();
                } else {
                    // When the puzzle has no expected answer, a typed reply cannot be graded, so
                    // only an error shows and nothing is sent.
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                }
            }
        }
        // Returning false leaves the editor action unconsumed, so the default handling still runs.
        return false;
    }

    private void initGame() {
        containerProgress.setVisibility(View.VISIBLE);
        VolleyRequest.getPhoneticGame(context, isFirst, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                if (isAdded()) {
                    try {
                        // Same success check as in the other fragments: the value is turned into a
                        // string and parsed, so both true and "true" pass.
                        if (response.has("success") && Boolean.valueOf(String.valueOf(response.get("success")))) {
                            // A new object is made for each puzzle, so an earlier final answer
                            // never carries over.
                            gamePhonetic = new GamePhonetic();
                            gamePhonetic.setCurrentGame(response, gamePhonetic);
                            if (gamePhonetic.getGamePhoneticType() == GAME_TYPE_WORD) {
                                startWordGame();
                            } else if (gamePhonetic.getGamePhoneticType() == GAME_TYPE_SENTENCE) {
                                startSentenceGame();
                            }
                            LogHelper.setCurrentLog(response);
                            // The flag is cleared only after a successful response, so a failed
                            // first request still sends 1 on the next try.
                            if (isFirst == 1) {
                                isFirst = 0;
                            }
                            containerPage.setVisibility(View.VISIBLE);
                            containerProgress.setVisibility(View.GONE);
                        } else {
                            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                            containerProgress.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        containerProgress.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    containerProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    private void startWordGame() {
        ((AppCompatActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                containerWordGame.setVisibility(View.VISIBLE);
                containerSentenceGame.setVisibility(View.GONE);
                textViewQuestion.setText(R.string.corresponding_number);
                textViewWord.setText(gamePhonetic.getGamePhoneticQuestion());
                textViewExample.setText(gamePhonetic.getGamePhoneticExample());
                GameHelper.setAnswerFocus(context, editTextAnswer);
            }
        });
    }

    private void startSentenceGame() {
        ((AppCompatActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                containerSentenceGame.setVisibility(View.VISIBLE);
                containerWordGame.setVisibility(View.GONE);
                textViewQuestion.setText(R.string.translate_sentence);
                textViewSentence.setText(gamePhonetic.getGamePhoneticQuestion());
                GameHelper.setAnswerFocus(context, editTextAnswer);
            }
        });
    }

    private void sendGameAnswer() {
        // Codes 0 and 2 both take the wrong branch, so an empty answer is also shown as wrong.
        if (gamePhonetic.getGamePhoneticFinalAnswer() == 1) {
            // The question line is reused to show the expected answer.
            textViewQuestion.setText(getString(R.string.correct_answer, gamePhonetic.getGamePhoneticAnswer()));
            reactionPhoto.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_success_reaction));
            reactionTitle.setText(R.string.positive_reaction);
            containerReaction.setVisibility(View.VISIBLE);
        } else {
            textViewQuestion.setText(getString(R.string.wrong_answer, gamePhonetic.getGamePhoneticAnswer()));
            reactionPhoto.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bad_reaction));
            reactionTitle.setText(R.string.negative_reaction);
            containerReaction.setVisibility(View.VISIBLE);
        }
        // The reaction is shown before the server replies; a failed post does nothing, and the
        // player can still move on.
        VolleyRequest.setPhoneticAnswerGame(context, gamePhonetic, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                // Unlike initGame, this callback has no isAdded check; it only logs the response.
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
     * Sets the title text too, and gives each text view a bold, medium or bold-italic face from
     * FontHelper.
     */
    private void setCustomFont() {
        textViewTitle.setText(R.string.try_phonetic_game);
        textViewTitle.setTypeface(fontHelper.getBoldFont());
        textViewQuestion.setTypeface(fontHelper.getMediumFont());
        textViewWord.setTypeface(fontHelper.getBoldFont());
        textViewExample.setTypeface(fontHelper.getMediumFont());
        textViewSentence.setTypeface(fontHelper.getBoldItalicFont());
        textViewDigitAnswer.setTypeface(fontHelper.getMediumFont());
    }
}

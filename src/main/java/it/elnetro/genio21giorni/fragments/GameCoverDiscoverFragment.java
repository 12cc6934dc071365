/*
 * Runs a memory exercise in which a hidden word is briefly revealed on request and the player
 * types it back. onCreateView binds the views, applies fonts, starts a repeating timer when not in
 * a study plan, and calls initGame, which fetches a game from the server and shows the first word
 * through setNextWord. Pressing Enter or Done, or tapping the end-game text, grades the answer in
 * onEditorAction and sendGameAnswer, which show a reaction and count errors. The forward button
 * then moves to the next word, or restarts or finishes once the error cap or the last word is
 * reached. The index, error, score, retry and time fields are shared across these callbacks and
 * reset on each restart.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.TypedValue;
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
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.GameActivity;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.GameCoverDiscover;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.CountDownTimer;
import it.elnetro.genio21giorni.util.GameHelper;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class GameCoverDiscoverFragment extends Fragment implements TextView.OnEditorActionListener, View.OnClickListener {

    private static final String TAG = "GameCoverDiscoverFragment";

    Context context;

    /**
     * Reveals allowed per word. setNextWord resets retry to this value, each reveal lowers it once
     * its delay ends, and a tap on show at zero grades the word as wrong.
     */
    private final static int DEFAULT_RETRY = 3;
    /**
     * 300,000 ms is five minutes, the period after which the timer's onFinish sends a request and
     * starts again.
     */
    private static final int TIMEOUT_MS = 300_000;

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;
    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;
    @BindView(R.id.container_custom_btn)
    protected RelativeLayout containerCustomBtn;
    @BindView(R.id.textView_show)
    protected TextView textViewShow;
    @BindView(R.id.textView_end_game)
    protected TextView textViewEndGame;
    @BindView(R.id.scrollView)
    protected ScrollView scrollView;
    @BindView(R.id.textView_title)
    protected TextView textViewTitle;
    @BindView(R.id.textView_question)
    protected TextView textViewQuestion;
    @BindView(R.id.textView_number)
    protected TextView textViewNumber;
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

    FontHelper fontHelper;

    CountDownTimer countDownTimer;

    private GameCoverDiscover gameCoverDiscover;

    /**
     * Per-word state reset in setNextWord. time is the reveal length in ms and grows by 100 after
     * each reveal, so a base of 1000 gives reveals of 1000, 1100 and 1200 ms.
     */
    private int retry;
    private int time;

    /**
     * index points into the word list, and error is compared with the game's maximum. score is
     * passed with the next fetch: 0 after a failed round, 1 after finishing every word.
     */
    private int index = 0;
    private int error = 0;
    private int score = 0;

    private int level;
    private int fontSize;
    private boolean isFromStudyPlan;
    /**
     * Set only when onStop pauses an existing timer, so onResume resumes a timer that was actually
     * paused.
     */
    private boolean onTimerStopped = false;

    public GameCoverDiscoverFragment() {
    }

    /**
     * Arguments go into a Bundle so they survive fragment recreation, and onCreate reads them back
     * under the same keys.
     */
    public static GameCoverDiscoverFragment newInstance(int level, int fontSize, boolean studyPlan) {
        GameCoverDiscoverFragment fragment = new GameCoverDiscoverFragment();
        Bundle args = new Bundle();
        args.putInt("level", level);
        args.putInt("fontSize", fontSize);
        args.putBoolean("studyPlan", studyPlan);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for later casts to AppCompatActivity and GameActivity, so the host activity must be
        // of those types.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();

        // Without arguments, level and fontSize stay 0 and isFromStudyPlan stays false.
        if (bundle != null) {
            level = bundle.getInt("level");
            fontSize = bundle.getInt("fontSize");
            isFromStudyPlan = bundle.getBoolean("studyPlan");
        }

        // Built here so it exists before onCreateView calls setCustomFont.
        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_game_cover_discover, container, false);
        ButterKnife.bind(this, view);

        setCustomFont();

        // Study-plan sessions have no timer, so countDownTimer stays null, which stopTimer,
        // restartTimer and cancelTimer check for.
        if (!isFromStudyPlan)
            setTimer();

        // The page stays hidden until initGame's response arrives and shows it.
        containerPage.setVisibility(View.GONE);

        initGame();

        editTextAnswer.setOnEditorActionListener(this);
        forwardBtn.setOnClickListener(this);
        textViewShow.setOnClickListener(this);
        textViewEndGame.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (onTimerStopped) {
            restartTimer();
            onTimerStopped = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the timer while the fragment is not visible. onResume resumes it through the
        // onTimerStopped flag.
        stopTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from rescheduling itself after the fragment is destroyed.
        cancelTimer();

        if (!isFromStudyPlan)
            LogHelper.sendLogStudent(context, "END", "Copri Scopri", "HIDESHOW", null);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Reacts to a hardware Enter key event or the IME Done action. textViewEndGame reaches
        // here by firing Done on the edit text.
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
            // Grades only when words are loaded and no reaction is shown, so a word already graded
            // cannot add a second error.
            if (gameCoverDiscover.getWordList() != null && gameCoverDiscover.getWordList().size() > 0 && containerReaction.getVisibility() == View.GONE) {
                String correctWord = gameCoverDiscover.getWordList().get(index);
                editTextAnswer.clearFocus();
                Util.hideSoftKeyboard((AppCompatActivity) context);

                String userAnswer = editTextAnswer.getText().toString().trim();

                // A blank answer is stored as 0, and sendGameAnswer treats anything other than 1
                // as wrong, so it counts as an error. The comparison is exact after trimming: "
                // cat " matches "cat", but "Cat" does not.
                if (userAnswer.length() == 0) {
                    gameCoverDiscover.setGameCoverDiscoverFinalAnswer(0);
                    sendGameAnswer();
                } else if (!Util.isEmpty(correctWord)) {
                    if (userAnswer.equals(correctWord)) {
                        gameCoverDiscover.setGameCoverDiscoverFinalAnswer(1);
                    } else {
                        gameCoverDiscover.setGameCoverDiscoverFinalAnswer(2);
                    }

                    sendGameAnswer();
                } else {
                    // An empty expected word grades nothing and only shows the error message.
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                }
            }
        }
        // Returning false leaves the editor's default action handling in place.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == forwardBtn) {
            // The error cap is checked first, so hitting it on the last word restarts the round
            // instead of completing it.
            if (error == gameCoverDiscover.getGameCoverDiscoverMaxError()) {
                // too many errors: leave or restart
                if (isFromStudyPlan) {
                    ((GameActivity) context).finish();
                } else {
                    // Restarts with score 0, which initGame sends with the request for the new
                    // game.
                    score = 0;
                    index = 0;
                    error = 0;
                    containerReaction.setVisibility(View.GONE);
                    editTextAnswer.setText("");
                    containerPage.setVisibility(View.GONE);
                    initGame();
                }
            } else if (gameCoverDiscover.getWordList().size() - 1 == index) {
                // end game
                if (isFromStudyPlan) {
                    GameHelper.updateExerciseState(context);
                    ((GameActivity) context).finish();
                } else {
                    // Completing all words restarts with score 1 for the next fetch.
                    score = 1;
                    index = 0;
                    error = 0;
                    containerReaction.setVisibility(View.GONE);
                    editTextAnswer.setText("");
                    containerPage.setVisibility(View.GONE);
                    initGame();
                }
            } else {
                // next word
                containerReaction.setVisibility(View.GONE);
                editTextAnswer.setText("");
                // This is the only place index advances. setNextWord then resets the per-word
                // state.
                index++;
                setNextWord();
            }
        }

        if (v == textViewShow) {
            // Disabled while the word is shown so taps cannot stack delayed hides. The posted
            // Runnable enables it again.
            textViewShow.setEnabled(false);
            if (retry != 0) {
                String correctWord = gameCoverDiscover.getWordList().get(index);
                textViewNumber.setText(correctWord);

                // After time ms the word is hidden again, the next reveal is made 100 ms longer
                // and one reveal is used up. With three reveals, the fourth tap takes the else
                // branch.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        textViewNumber.setText(R.string.question_mark);
                        time += 100;
                        retry--;
                        textViewShow.setEnabled(true);
                    }
                }, time);
            } else {
                // With no reveals left, the word is graded as wrong (2), so error goes up.
                textViewShow.setEnabled(true);
                editTextAnswer.clearFocus();
                Util.hideSoftKeyboard((AppCompatActivity) context);
                gameCoverDiscover.setGameCoverDiscoverFinalAnswer(2);
                sendGameAnswer();
            }
        }

        if (v == textViewEndGame) {
            // Sends Done to the edit text, which leads to the same grading path in onEditorAction.
            editTextAnswer.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
    }

    private void initGame() {
        containerProgress.setVisibility(View.VISIBLE);
        // score carries the outcome of the previous round to the server. Every branch of the
        // callback hides the progress view.
        VolleyRequest.getCoverDiscoverGame(context, level, isFromStudyPlan, score, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                // Ignores responses that arrive after the fragment is detached, when its views and
                // context can no longer be used.
                if (isAdded()) {
                    try {
                        // String.valueOf followed by Boolean.valueOf accepts both a JSON boolean
                        // true and the string "true" in any letter case.
                        if (response.has("success") && Boolean.valueOf(String.valueOf(response.get("success"))) && response.has("words")) {
                            // A fresh model replaces the previous round's and is filled from the
                            // response.
                            gameCoverDiscover = new GameCoverDiscover();
                            gameCoverDiscover.setCurrentGame(response, gameCoverDiscover);
                            setNextWord();
                            LogHelper.setCurrentLog(response);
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

    private void setNextWord() {
        // Does nothing if index is past the last word. The UI work is posted to the activity's UI
        // thread.
        if (gameCoverDiscover.getWordList().size() - 1 >= index) {
            ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textViewQuestion.setText(R.string.what_number_did_you_see);
                    textViewNumber.setTextColor(ContextCompat.getColor(context, R.color.azure));
                    textViewNumber.setText(R.string.question_mark);
                    containerCustomBtn.setVisibility(View.VISIBLE);

                    retry = DEFAULT_RETRY;
                    time = gameCoverDiscover.getGameCoverDiscoverTime();
                    // Clears any earlier grade so each word starts ungraded.
                    gameCoverDiscover.setGameCoverDiscoverFinalAnswer(0);

                    // Plain text input, so typed words are accepted.
                    editTextAnswer.setInputType(InputType.TYPE_CLASS_TEXT);
                    GameHelper.setAnswerFocus(context, editTextAnswer);
                }
            });
        }
    }

    private void setTimer() {
        // A five-minute countdown that ticks every 50 ms with no tick work. onFinish sends a
        // request and calls setTimer again, which replaces countDownTimer, so it repeats every
        // five minutes until cancelled.
        countDownTimer = new CountDownTimer(TIMEOUT_MS, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                VolleyRequest.setCoverDiscoverAnswer(context);
                setTimer();
            }
        }.start();
    }

    private void sendGameAnswer() {

        // Only an answer of 1 counts as correct. Both 0 (blank) and 2 (wrong or out of reveals)
        // raise error.
        if (gameCoverDiscover.getGameCoverDiscoverFinalAnswer() == 1) {
            textViewQuestion.setText(getString(R.string.correct_answer, gameCoverDiscover.getWordList().get(index)));
            reactionPhoto.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_success_reaction));
            reactionTitle.setText(R.string.positive_reaction);
            containerReaction.setVisibility(View.VISIBLE);
        } else {
            textViewQuestion.setText(getString(R.string.wrong_answer, gameCoverDiscover.getWordList().get(index)));
            reactionPhoto.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bad_reaction));
            reactionTitle.setText(R.string.keep_training_reaction);
            containerReaction.setVisibility(View.VISIBLE);
            error++;
        }
        // Shows the expected word in black whatever the outcome. setNextWord later restores the
        // azure question mark.
        textViewNumber.setTextColor(ContextCompat.getColor(context, R.color.black));
        textViewNumber.setText(gameCoverDiscover.getWordList().get(index));
        // The custom button container stays hidden until setNextWord shows it for the next word.
        containerCustomBtn.setVisibility(View.GONE);
    }

    private void restartTimer() {
        if (countDownTimer != null)
            countDownTimer.resume();
    }

    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.pause();
            onTimerStopped = true;
        }
    }

    private void cancelTimer() {
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    private void setCustomFont() {
        textViewTitle.setText(R.string.training_cover_and_discover);
        textViewTitle.setTypeface(fontHelper.getBoldFont());
        textViewQuestion.setTypeface(fontHelper.getMediumFont());
        textViewNumber.setTypeface(fontHelper.getBoldFont());
        // fontSize is a dimension resource id taken from the arguments and used as the largest
        // size. Auto-sizing shrinks the text from it down to font_size_mini in steps of
        // size_step_granularity.
        textViewNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(fontSize));
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textViewNumber, (int) getResources()
                .getDimension(R.dimen.font_size_mini), (int) getResources().getDimension(fontSize), (int) getResources()
                .getDimension(R.dimen.size_step_granularity), TypedValue.COMPLEX_UNIT_PX);
        textViewDigitAnswer.setTypeface(fontHelper.getMediumFont());
    }
}

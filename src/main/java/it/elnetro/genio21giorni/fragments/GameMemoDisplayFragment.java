/*
 * Runs the display half of the memo-words game. It requests a game for the level and language from
 * the server, then shows each number–word pair for a fixed time while text-to-speech reads the
 * number and then the word. An item ends when its countdown finishes or when the forward button is
 * pressed; both advance index and call setNextMemo. Past the last item the game is serialized to
 * JSON and handed to GameMemoAskFragment. The countdown is paused in onStop and resumed in
 * onResume through the onTimerStopped flag, while onDestroy cancels the timer and shuts the speech
 * engine down.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.GameActivity;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.graphics.PieProgressDrawable;
import it.elnetro.genio21giorni.models.GameMemo;
import it.elnetro.genio21giorni.models.MemoWord;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.CountDownTimer;
import it.elnetro.genio21giorni.util.LogHelper;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GameMemoDisplayFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "GameMemoDisplayFragment";

    Context context;

    private int level; //level of MemoWords to load
    private GameMemo gameMemo;
    private int index = 0;
    /**
     * Display time per item in milliseconds, set once the game is loaded.
     */
    private int millis = 0;
    private String language;
    private String word; //word, if any, sent with the request; set when coming from the study plan
    /**
     * Set when the timer is paused, so that onResume resumes it only after a pause.
     */
    private boolean onTimerStopped = false;

    FontHelper fontHelper;
    PieProgressDrawable pieProgressDrawable;
    CountDownTimer countDownTimer;
    TextToSpeech textToSpeech;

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

    @BindView(R.id.imageView_timer)
    protected ImageView imageViewTimer;

    @BindView(R.id.btn_forward)
    protected Button forwardBtn;


    /**
     * A null word is stored as is; a non-null word later marks the game as coming from the study
     * plan.
     */
    public static GameMemoDisplayFragment newInstance(int level, String language, @Nullable String word) {

        GameMemoDisplayFragment fragment = new GameMemoDisplayFragment();
        Bundle args = new Bundle();
        args.putInt("level", level);
        args.putString("language", language);
        args.putString("word", word);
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
            level = bundle.getInt("level");
            language = bundle.getString("language");
            word = bundle.getString("word");
        }

        fontHelper = new FontHelper(context);
        pieProgressDrawable = new PieProgressDrawable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_game_memo_display, container, false);
        ButterKnife.bind(this, view);

        setCustomFont();

        // The page stays hidden until the game is loaded and speech is ready.
        containerPage.setVisibility(View.GONE);

        initGame();

        forwardBtn.setOnClickListener(this);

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
        stopTimer();
        stopTextToSpeech();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimer();
        cancelTextToSpeech();
    }

    @Override
    public void onClick(View view) {
        // Pauses the current countdown and cuts off speech before moving to the next item.
        if (gameMemo.getMemoWordList().size() > 0) {
            stopTimer();
            stopTextToSpeech();
            index++;
            setNextMemo();
        }
    }

    private void initGame() {
        containerProgress.setVisibility(View.VISIBLE);
        VolleyRequest.getMemoWordGame(context, level, language, word, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject jsonObject) {
                // Skips all UI work when the response arrives after the fragment has been
                // detached.
                if (isAdded()) {
                    try {
                        // The success value is turned into a string and parsed, so both a boolean
                        // true and the text "true" pass; the "parole" key must also be present.
                        if (jsonObject.has("success") && Boolean.valueOf(String.valueOf(jsonObject.get("success")))
                                && jsonObject.has("parole")) {
                            gameMemo = new GameMemo();
                            gameMemo.setCurrentGame(jsonObject, gameMemo);

                            gameMemo.setGameMemoLanguage(new Locale(language));

                            // Game time is in seconds: 5 gives 5000 ms, and 0 falls back to 10
                            // seconds.
                            if (gameMemo.getGameMemoTime() != 0) {
                                millis = gameMemo.getGameMemoTime()*1000;
                            } else {
                                millis = 10*1000;
                            }

                            // Requests the Google speech engine by package name. Items start only
                            // once the engine reports it is ready; on failure the page stays
                            // hidden. The progress indicator is hidden in every outcome.
                            textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                                @Override
                                public void onInit(int status) {
                                    if (status != TextToSpeech.ERROR) {
                                        containerPage.setVisibility(View.VISIBLE);
                                        setNextMemo();
                                    } else {
                                        Snackbar.make(containerParent,R.string.general_error, Snackbar.LENGTH_LONG).show();
                                    }
                                    containerProgress.setVisibility(View.GONE);
                                }
                            }, "com.google.android.tts");

                            LogHelper.setCurrentLog(jsonObject);
                        } else {
                            Snackbar.make(containerParent,R.string.general_error, Snackbar.LENGTH_LONG).show();
                            containerProgress.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Snackbar.make(containerParent,R.string.general_error, Snackbar.LENGTH_LONG).show();
                        containerProgress.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    Snackbar.make(containerParent,R.string.general_error, Snackbar.LENGTH_LONG).show();
                    containerProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shows the item at index and starts its countdown; once index passes the last item, the game
     * is handed over instead.
     */
    private void setNextMemo() {
        if (gameMemo.getMemoWordList().size()-1 >= index) {
            MemoWord memo = gameMemo.getMemoWordList().get(index);
            textViewNumber.setText(memo.getMemoWordPosition());
            textViewWord.setText(memo.getMemoWordName());
            setTimer();
            textToSpeech.setLanguage(Locale.getDefault());
            // QUEUE_FLUSH drops anything still being spoken from the previous item. The number is
            // queued in the device locale, then half a second of silence, then the word in the
            // game's language.
            textToSpeech.speak(memo.getMemoWordPosition(), TextToSpeech.QUEUE_FLUSH, null, null);
            textToSpeech.playSilentUtterance(500, TextToSpeech.QUEUE_ADD, null);
            textToSpeech.setLanguage(gameMemo.getGameMemoLanguage());
            textToSpeech.speak(memo.getMemoWordName(), TextToSpeech.QUEUE_ADD, null, null);
        } else {
            Gson gson = new Gson();
            String gameString = gson.toJson(gameMemo);
            // A word argument means the game came from the study plan, which changes how the ask
            // fragment reports results.
            boolean isFromStudyPlan = word != null;
            ((GameActivity)context).replaceFragment(GameMemoAskFragment.newInstance(gameString, level, isFromStudyPlan), false);
        }
    }

    /**
     * Each item gets a new countdown that ticks every 50 ms; when it finishes it advances to the
     * next item, just as the forward button does.
     */
    private void setTimer() {
        imageViewTimer.setImageDrawable(pieProgressDrawable);
        updateProgress(0);
        countDownTimer = new CountDownTimer(millis,50) {

            @Override
            public void onTick(long l) {
                // Elapsed share of the time: with millis 10000 and 2500 ms left, 100 -
                // 250000/10000 gives 75. The long arithmetic keeps l*100 from overflowing an int.
                int percent = (int) (100L - (l * 100L) / millis);
                updateProgress(percent);
            }

            @Override
            public void onFinish() {
                updateProgress(100);
                index++;
                setNextMemo();
            }
        }.start();
    }

    /**
     * Resumes the paused countdown, if one has been created.
     */
    private void restartTimer() {
        if (countDownTimer != null) {
            countDownTimer.resume();
        }
    }

    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.pause();
            onTimerStopped = true;
        }
    }

    /**
     * Stops the current speech but keeps the engine for later items; cancelTextToSpeech is what
     * releases it.
     */
    private void stopTextToSpeech() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void cancelTextToSpeech() {
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }

    /**
     * Sets the pie drawable's level to the percent and redraws the timer image.
     */
    public void updateProgress(int percent) {
        pieProgressDrawable.setLevel(percent);
        imageViewTimer.invalidate();
    }

    private void setCustomFont() {
        textViewTitle.setText(R.string.memo_words);
        textViewTitle.setTypeface(fontHelper.getBoldFont());
        textViewQuestion.setTypeface(fontHelper.getMediumFont());
        textViewNumber.setTypeface(fontHelper.getBoldFont());
        textViewWord.setTypeface(fontHelper.getBoldFont());
    }
}

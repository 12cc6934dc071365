/*
 * Runs the display phase of a number-memory game: it fetches a list of numbers from the server,
 * then reveals them one at a time in a five-column grid and reads each one aloud. Each number
 * advances to the next when its countdown of length time finishes or when the forward button is
 * pressed. The shared cursor index points into gameNumberListAll. setNextNumber appends that entry
 * to the adapter's list, starts a new timer and speaks it. Once index passes the end, it hands the
 * whole list as JSON to GameNumberAskFragment through GameActivity. The timer is paused in onStop
 * and resumed in onResume, and both timer and speech are released in onDestroy.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.GameActivity;
import it.elnetro.genio21giorni.adapters.GameNumberAdapter;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.CountDownTimer;
import it.elnetro.genio21giorni.util.LogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameNumberDisplayFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = GameNumberDisplayFragment.class.getSimpleName();

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;

    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;

    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;

    @BindView(R.id.scrollView)
    protected NestedScrollView scrollView;

    @BindView(R.id.textView_title)
    protected TextView textViewTitle;

    @BindView(R.id.textView_question)
    protected TextView textViewQuestion;

    @BindView(R.id.recyclerView_game_number)
    protected RecyclerView recyclerViewGameNumber;

    @BindView(R.id.btn_forward)
    protected Button forwardBtn;

    Context context;

    FontHelper fontHelper;

    CountDownTimer countDownTimer;

    TextToSpeech textToSpeech;

    GameNumberAdapter gameNumberAdapter;
    RecyclerView.LayoutManager layoutManager;

    /**
     * Position of the number being shown; it is incremented before every setNextNumber call except
     * the first one from the speech engine's onInit.
     */
    private int index = 0;

    private int level;

    /**
     * Length given to each CountDownTimer, so every number stays on screen for the same span
     * unless forward is pressed.
     */
    private int time;

    /**
     * Count of numbers requested from the server in initGame.
     */
    private int numbers;

    private boolean isFromStudyPlan;

    /**
     * Set when stopTimer pauses an existing timer, so that onResume resumes it once and then
     * clears the flag.
     */
    private boolean onTimerStopped = false;

    /**
     * Cleared when the game moves on to the ask fragment, so onDestroy sends the END log only when
     * the player left before the list was finished.
     */
    private boolean sendLog = true;

    /**
     * gameNumberList is the list handed to the adapter and grows by one per shown number;
     * gameNumberListAll is the full list from the server.
     */
    private List<String> gameNumberList = new ArrayList<>();
    private List<String> gameNumberListAll = new ArrayList<>();

    /**
     * The keys "level", "time", "number" and "studyPlan" must match those read in onCreate.
     */
    public static GameNumberDisplayFragment newInstance(int level, int time, int numbers, boolean isStudyPlan) {
        GameNumberDisplayFragment gameNumberDisplayFragment = new GameNumberDisplayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("level", level);
        bundle.putInt("time", time);
        bundle.putInt("number", numbers);
        bundle.putBoolean("studyPlan", isStudyPlan);
        gameNumberDisplayFragment.setArguments(bundle);
        return gameNumberDisplayFragment;
    }

    public GameNumberDisplayFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults: 0 for the numbers and false for the
        // study-plan flag.
        if (bundle != null) {
            level = bundle.getInt("level");
            time = bundle.getInt("time");
            numbers = bundle.getInt("number");
            isFromStudyPlan = bundle.getBoolean("studyPlan");
        }

        // context comes from onAttach, which runs before onCreate, so it is already set here.
        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.fragment_game_number_display, container, false);
        ButterKnife.bind(this, viewRoot);
        setCustomFont();
        // initList must run before initGame, because the network callback path ends in
        // setNextNumber, which uses gameNumberAdapter; the page stays hidden until speech is
        // ready.
        initList();
        containerPage.setVisibility(View.GONE);
        initGame();
        forwardBtn.setOnClickListener(this);
        return viewRoot;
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
        // Skipped inside a study plan and once the game has handed off to the ask fragment.
        if (!isFromStudyPlan && sendLog)
            LogHelper.sendLogStudent(context, "END", "Numbers", "NUMBERS", null);
    }

    @Override
    public void onClick(View v) {
        // Before the list has loaded, it is empty and textToSpeech is still null, so presses are
        // ignored.
        if (gameNumberListAll.size() > 0) {
            stopTimer();
            stopTextToSpeech();
            index++;
            setNextNumber();
        }
    }

    private void initGame(){
        containerProgress.setVisibility(View.VISIBLE);
        VolleyRequest.getNumberGame(context, numbers, isFromStudyPlan, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject result) {
                // Responses that arrive after the fragment is no longer added are dropped, so they
                // don't touch views or context.
                if (isAdded()) {
                    try {
                        // Going through String.valueOf and Boolean.valueOf accepts success as
                        // either a JSON boolean or a string; for example "TRUE" gives true and
                        // "yes" gives false.
                        if (result.has("success") && Boolean.valueOf(String.valueOf(result.get("success"))) && result.has("numbers")) {
                            JSONArray gameNumbersArray = result.getJSONArray("numbers");
                            gameNumberListAll.clear();
                            for (int i = 0; i < gameNumbersArray.length(); i++) {
                                gameNumberListAll.add(gameNumbersArray.getString(i));
                            }
                            // The speech engine is created only after the list is filled, because
                            // its onInit shows the page and calls setNextNumber for index 0; the
                            // Google engine package is requested by name.
                            textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                                @Override
                                public void onInit(int status) {
                                    if(status != TextToSpeech.ERROR) {
                                        containerPage.setVisibility(View.VISIBLE);
                                        textToSpeech.setLanguage(Locale.getDefault());
                                        setNextNumber();
                                    } else {
                                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                                    }
                                    // The progress spinner is hidden whether or not speech
                                    // started.
                                    containerProgress.setVisibility(View.GONE);
                                }
                            }, "com.google.android.tts");
                            LogHelper.setCurrentLog(result);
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

    private void setNextNumber() {
        // Equivalent to index < size. With 3 numbers, index 0, 1 and 2 are shown, and index 3
        // takes the else branch.
        if(gameNumberListAll.size() - 1 >= index){

            gameNumberList.add(gameNumberListAll.get(index));
            // The inserted position equals index because gameNumberList gains exactly one entry
            // per shown number, so its size before the add equals index.
            gameNumberAdapter.notifyItemInserted(index);

            setTimer();

            // Send the message to text-to-speech
            textToSpeech.speak(gameNumberList.get(index), TextToSpeech.QUEUE_FLUSH, null, null);

            // Posted so the scroll runs after the grid has laid out the new item; otherwise it
            // would stop short of the last row.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        } else{
            // The full list, not only the shown part, is serialised and passed on, together with
            // level and the study-plan flag.
            sendLog = false;
            Gson gson = new Gson();
            String gameNumberListJson = gson.toJson(gameNumberListAll);
            ((GameActivity)context).replaceFragment(GameNumberAskFragment.newInstance(gameNumberListJson, level, isFromStudyPlan), false);
        }
    }

    private void setTimer(){
        // The 50 interval only drives onTick, which does nothing; only onFinish matters and moves
        // to the next number.
        countDownTimer = new CountDownTimer(time, 50){

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                index++;
                setNextNumber();
            }

        }.start();
    }

    private void restartTimer() {
        if (countDownTimer != null)
            countDownTimer.resume();
    }

    /**
     * Pauses instead of cancelling so that onResume can continue the same countdown.
     */
    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.pause();
            onTimerStopped = true;
        }
    }

    private void stopTextToSpeech() {
        if (textToSpeech != null)
            textToSpeech.stop();
    }

    private void cancelTimer() {
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * shutdown releases the speech engine entirely, unlike stop, which only halts the current
     * utterance; it therefore belongs in onDestroy.
     */
    private void cancelTextToSpeech() {
        if (textToSpeech != null)
            textToSpeech.shutdown();
    }

    private void initList() {
        gameNumberAdapter = new GameNumberAdapter(context, gameNumberList);
        // Numbers fill rows of five columns.
        layoutManager = new GridLayoutManager(context, 5);
        recyclerViewGameNumber.setLayoutManager(layoutManager);
        recyclerViewGameNumber.setAdapter(gameNumberAdapter);
        // With nested scrolling off, the outer NestedScrollView scrolls the whole page, which is
        // what fullScroll in setNextNumber relies on.
        recyclerViewGameNumber.setNestedScrollingEnabled(false);
    }

    private void setCustomFont() {
        // The title text is set here as well as the fonts.
        textViewTitle.setText(R.string.training_big_number);
        textViewTitle.setTypeface(fontHelper.getBoldFont());
        textViewQuestion.setTypeface(fontHelper.getMediumFont());
    }
}

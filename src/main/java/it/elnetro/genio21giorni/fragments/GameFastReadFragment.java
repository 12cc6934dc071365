/*
 * Runs a timed rhythm exercise in which twelve dots in a four-by-three grid light up one at a
 * time. They sweep forward to the last dot and back to the first, with a click sound on each beat
 * at bpm beats per minute. onCreateView hides the app bar, forces landscape, builds the dots,
 * starts a five-minute countdown and schedules the first beat one second later. onStop pauses the
 * countdown and the beats, onResume restarts what was stopped, and onDestroy cancels the
 * countdown. Outside the study plan, the start and end of the game are logged to the server, and
 * the timeout reports a score before ending the beats.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.GameActivity;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.CountDownTimer;
import it.elnetro.genio21giorni.util.GameHelper;
import it.elnetro.genio21giorni.util.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class GameFastReadFragment extends Fragment implements View.OnClickListener{
    private static final String TAG = GameFastReadFragment.class.getSimpleName();

    /**
     * Log types passed to sendGameLog from onCreate and onDestroy.
     */
    public static final int START_GAME = 1;
    public static final int END_GAME = 0;
    private static final int ROW_COUNT = 4;
    private static final int COLUMN_COUNT = 3;
    /**
     * 4 × 3 = 12 dots, tagged id_0 to id_11.
     */
    private static final int CELL_COUNT = (ROW_COUNT * COLUMN_COUNT);
    /**
     * 5 × 60 × 1000 = 300000 ms, five minutes of play.
     */
    private static final int TIMEOUT_MS = 5 * 60 * 1000;

    @BindView(R.id.container_parent) protected RelativeLayout containerParent;
    @BindView(R.id.container_game) protected GridLayout containerGame;
    @BindView(R.id.menu_back) protected ImageView menuBack; // MENU - BUTTON BACK
    @BindView(R.id.textView_bpm) protected TextView textViewBpm;

    /**
     * Set by stopMetronome and stopTimer, so onResume restarts only what was halted.
     */
    private boolean onMetronomeStopped = false;
    private boolean onTimerStopped = false;
    /**
     * Direction of the dot sweep: false moves forward, true moves back.
     */
    private boolean isEndReached = false;
    private boolean isFromStudyPlan;
    private long bpm;
    /**
     * Position of the lit dot, from 0 to CELL_COUNT - 1, shared by every run of the metronome
     * runnable.
     */
    int index = 0;

    CountDownTimer countDownTimer;
    private Handler metronomeHandler;
    private Runnable metronomeRunnable;

    Context context;
    FontHelper fontHelper;

    public GameFastReadFragment() {}

    /**
     * bpm sets the beat interval to 60000 / bpm ms, so it must be above zero.
     */
    public static GameFastReadFragment newInstance(long bpm, boolean isFromStudyPlan) {
        GameFastReadFragment fragment = new GameFastReadFragment();
        // Add bpm in order to initially set it
        Bundle args = new Bundle();
        args.putLong("bpm", bpm);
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
        if(bundle != null) {
            bpm = bundle.getLong("bpm");
            isFromStudyPlan = bundle.getBoolean("studyPlan");
        }
        fontHelper = new FontHelper(context);

        // Runs after the arguments are read, so isFromStudyPlan decides whether the log is sent.
        sendGameLog(START_GAME); // CALL LOG GAME
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_game_fast_read, container, false);
        ButterKnife.bind(this, v);
        ((GameActivity)context).findViewById(R.id.appbar).setVisibility(View.GONE); // Hide header
        // Force landscape orientation
        ((GameActivity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setCustomFont();
        // Dots must exist before the first beat, which looks them up by tag.
        setDots();
        setTimer();
        setMetronome();

        startMetronome();

        // Click listener
        menuBack.setOnClickListener(this);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(onTimerStopped) {
            restartTimer();
            onTimerStopped = false;
        }
        if(onMetronomeStopped) {
            startMetronome();
            onMetronomeStopped = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausing rather than cancelling keeps the remaining time for onResume.
        stopTimer();
        stopMetronome();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop timers
        cancelTimer();

        sendGameLog(END_GAME); // CALL LOG GAME
    }

    @Override
    public void onClick(View view) {
        // CLICK ON MENU BACK
        ((GameActivity)context).onBackPressed();
    }

    // GENERATE DOTS FOR GRID-LAYOUT
    private void setDots() {
        for (int i = 0; i < CELL_COUNT; i++) {
            View sdt = LayoutInflater.from(context).inflate(R.layout.dot_item, containerGame, false);
            // The tag is set on the inner dot view; findViewWithTag on the grid searches its
            // descendants to reach it.
            sdt.findViewById(R.id.simple_dot).setTag("id_" + i);
            containerGame.addView(sdt);
        }
    }

    private void setTimer() {
        // The 50 ms tick does nothing; only onFinish matters.
        countDownTimer = new CountDownTimer(TIMEOUT_MS, 50) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                // Study plan mode ends the game locally and marks the exercise done. Otherwise the
                // score is sent under the name PUNTINI and the game ends only after a successful
                // reply, so after an error the beats continue.
                if(isFromStudyPlan) {
                    // Show timeout massage
                    GameHelper.showAlert(context, R.string.timeout_game_text);
                    // Block the entire game
                    stopMetronome();
                    // Set habit as done
                    GameHelper.updateExerciseState(context);
                } else {
                    // CALL TO SERVER
                    VolleyRequest.setScoreGame(context, "PUNTINI", new VolleyCallback() {
                        @Override
                        public void onSuccessResponse(JSONObject result) {
                            if(isAdded()) {
                                // Show timeout massage
                                GameHelper.showAlert(context, R.string.timeout_game_text);
                                // Block the entire game
                                stopMetronome();
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
                }
            }
        }.start();
    }

    private void setMetronome() {
        metronomeHandler = new Handler();
        metronomeRunnable = new Runnable() {
            @Override
            public void run() {
                // Uses a new player for each beat, released once its sound completes, so
                // overlapping beats each use their own instance.
                MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.metronome);
                mediaPlayer.start(); // no need to call prepare(); create() does that for you
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                // DOTS ANIMATION
                if(!isEndReached) {
                    // Forward step: unlight the previous dot, light the current one, then advance.
                    // At index 11 the direction flips and the index stays at 11.
                    if (index > 0) {
                        containerGame.<View>findViewWithTag("id_" + (index - 1))
                                .setBackground(ContextCompat.getDrawable(context, R.drawable.dot_unselected_bg));
                    }
                    containerGame.<View>findViewWithTag("id_" + index)
                            .setBackground(ContextCompat.getDrawable(context, R.drawable.dot_selected_bg));
                    if (index + 1 == CELL_COUNT) {
                        isEndReached = true;
                    } else {
                        index++;
                    }
                } else {
                    // Backward step, traced from index 11: unlight 11, light 10, and the index
                    // becomes 10. At index 1, dot 0 is lit and the direction flips with the index
                    // left at 1, so the next forward step unlights 0 and lights 1.
                    containerGame.<View>findViewWithTag("id_" + index)
                            .setBackground(ContextCompat.getDrawable(context, R.drawable.dot_unselected_bg));
                    containerGame.<View>findViewWithTag("id_" + (index - 1))
                            .setBackground(ContextCompat.getDrawable(context, R.drawable.dot_selected_bg));
                    if (index - 1 == 0) {
                        isEndReached = false;
                    } else {
                        index--;
                    }
                }

                // Reschedules itself. At bpm 60 the delay is 60000 / 60 = 1000 ms, and at bpm 120
                // it is 500 ms. Integer division truncates, so bpm 70 gives 857 ms.
                metronomeHandler.postDelayed(this, ((60 * 1000)/bpm));
            }
        };
    }

    private void restartTimer() {
        if(countDownTimer != null) {
            countDownTimer.resume();
        }
    }

    private void stopTimer() {
        if(countDownTimer != null) {
            countDownTimer.pause();
            onTimerStopped = true;
        }
    }

    private void cancelTimer() {
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void startMetronome() {
        if (metronomeHandler != null) {
            // The one-second delay gives a lead-in before the first beat.
            metronomeHandler.postDelayed(metronomeRunnable, 1000);
        }
    }

    private void stopMetronome() {
        if (metronomeHandler != null) {
            // Removing the pending post stops the chain, because each run schedules the next.
            metronomeHandler.removeCallbacks(metronomeRunnable);
            onMetronomeStopped = true;
        }
    }

    // CALL TO SERVER TO SAVE GAME LOG
    private void sendGameLog(int type) {
        // Nothing is logged in study plan mode.
        if(!isFromStudyPlan) {
            VolleyRequest.setLogFastReadGame(context, type, new VolleyCallback() {
                @Override
                public void onSuccessResponse(JSONObject result) {
                    try {
                        LogHelper.setCurrentLog(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        }
    }

    // SET BPM TEXT AND CUSTOM FONT
    private void setCustomFont() {
        // Inserts the bpm value into the placeholder string.
        textViewBpm.setText(getString(R.string.bpm_placeholder, bpm));
        textViewBpm.setTypeface(fontHelper.getBoldFont());
    }
}

/*
 * Runs the rumble reading exercise: it loads one text image from the server, shows it
 * pinch-zoomable, and lets the user narrow or widen the visible row in ten levels. currentLv and
 * currentStep move together in onClick, and setSpaceWidth turns currentStep into the width of the
 * two spacer views on either side of the row. A five-minute countdown is started when the view is
 * built. It is paused in onStop and resumed in onResume only if it was paused, and it is cancelled
 * in onDestroy. When it runs out, the study-plan path shows an alert and updates exercise state,
 * while the training path posts a score first.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.GameActivity;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.CountDownTimer;
import it.elnetro.genio21giorni.util.GameHelper;
import it.elnetro.genio21giorni.util.GestureImageView;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.PicassoTrustAll;
import it.elnetro.genio21giorni.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class GameRumbleFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = GameRumbleFragment.class.getSimpleName();
    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;
    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;
    @BindView(R.id.imageView_text)
    protected ImageView imageViewText;
    @BindView(R.id.container_row)
    protected LinearLayout containerRow;
    @BindView(R.id.view_start_space)
    protected View startSpaceView;
    @BindView(R.id.view_end_space)
    protected View endSpaceView;
    @BindView(R.id.btn_back)
    protected ImageView backBtn;
    @BindView(R.id.imageView_less_lv)
    protected ImageView lessBtn;
    @BindView(R.id.textView_lv)
    protected TextView textViewLv;
    @BindView(R.id.imageView_more_lv)
    protected ImageView moreBtn;

    Context context;
    FontHelper fontHelper;
    CountDownTimer countDownTimer;

    /**
     * Width in pixels given to each spacer view; 0 at level 10 and 9 * step at level 1.
     */
    private int currentStep;
    /**
     * Pixels added to each spacer per level step; it stays 0 if no WindowManager was found, and
     * then the level buttons change the number but not the layout.
     */
    private int step;
    /**
     * Level in the range 1 to 10; the buttons are disabled at the ends, so onClick never moves it
     * out of that range.
     */
    private int currentLv;
    /**
     * 300000 ms is five minutes.
     */
    private static final int TIMEOUT_MS = 300000;
    private boolean isFromStudyPlan;
    private Display display;
    /**
     * Set only by stopTimer, so the first onResume after creation does not resume a timer that is
     * already running.
     */
    private boolean onTimerStopped = false;

    /**
     * The flag is stored under "studyPlan", the key that onCreate reads back.
     */
    public static GameRumbleFragment newInstance(boolean isFromStudyPlan) {
        GameRumbleFragment fragment = new GameRumbleFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("studyPlan", isFromStudyPlan);
        fragment.setArguments(bundle);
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

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            isFromStudyPlan = bundle.getBoolean("studyPlan");
        }
        // The display is needed only to measure the screen width for getStepSize, so it must be
        // set before that call.
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            display = wm.getDefaultDisplay();
            step = getStepSize();
        }
        // Starting at level 10 with no extra space means the row begins at its full width.
        currentStep = 0;
        currentLv = 10;
        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: views must be bound before fonts and settings touch them, and
        // initSettings must set the level text and spacer widths before initGame shows the page.
        View v = inflater.inflate(R.layout.fragment_game_rumble, container, false);
        ButterKnife.bind(this, v);
        ((GameActivity)context).findViewById(R.id.appbar).setVisibility(View.GONE);
        setCustomFont();
        initSettings();
        // The page stays hidden behind the progress view until the server response arrives.
        containerPage.setVisibility(View.GONE);
        initGame();
        imageViewText.setOnTouchListener(new GestureImageView(context));
        backBtn.setOnClickListener(this);
        lessBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer is resumed only after a pause by onStop, and the flag is cleared so that a
        // later resume without a stop does nothing.
        if(onTimerStopped) {
            restartTimer();
            onTimerStopped = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausing rather than cancelling lets the remaining time carry over when the fragment
        // comes back.
        stopTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so onFinish cannot fire after the fragment is gone, and an END
        // log entry is sent for the exercise.
        cancelTimer();
        LogHelper.sendLogStudent(context, "END", "Rombo", "Rombo", null);
    }

    @Override
    public void onClick(View view) {
        // The checks are separate ifs, but a click comes from one view, so at most one branch
        // runs.
        if(view == backBtn) {
            ((AppCompatActivity)context).onBackPressed();
        }
        if(view == lessBtn) {
            // Lowering the level widens each spacer by step; for example, going from level 10 to 9
            // with step 53 sets both spacers to 53 px, which narrows the row by 106 px.
            currentLv--;
            textViewLv.setText(String.valueOf(currentLv));
            currentStep+=step;
            setSpaceWidth();
            if(!moreBtn.isEnabled()) setEnabledMoreButton(true);
            // Any press of less re-enables more, and less is disabled once the level reaches 1.
            if(currentLv == 1) {
                setEnabledLessButton(false);
            } else {
                setEnabledLessButton(true);
            }
        }
        if(view == moreBtn) {
            currentLv++;
            textViewLv.setText(String.valueOf(currentLv));
            // Raising the level undoes one step of spacing, so at level 10 currentStep is back to
            // 0.
            currentStep-=step;
            setSpaceWidth();
            if(!lessBtn.isEnabled()) setEnabledLessButton(true);
            if(currentLv == 10) {
                setEnabledMoreButton(false);
            } else {
                setEnabledMoreButton(true);
            }
        }
    }

    private void initGame() {
        containerProgress.setVisibility(View.VISIBLE);
        // The progress view stays visible until one of the callbacks below hides it.
        VolleyRequest.getRumbleGame(context, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject result) {
                // Responses that arrive after the fragment has been detached are ignored, since
                // the bound views and the context can no longer be used.
                if(isAdded()) {
                    try {
                        // The success value is turned into a string before it is parsed, so both a
                        // JSON boolean true and the string "true" count as success.
                        if (result.has("success") && Boolean.valueOf(String.valueOf(result.get("success"))) && result.has("rombo")) {
                            JSONObject rumbleData = result.getJSONObject("rombo");
                            if(rumbleData.has("immagine")) {
                                String text = rumbleData.getString("immagine");
                                if(!Util.isEmpty(text)) {
                                    // An empty image value shows plain white instead, while a
                                    // missing "immagine" key shows an error but still reveals the
                                    // page below.
                                    PicassoTrustAll.getInstance(context).load(text).into(imageViewText, new com.squareup.picasso.Callback.EmptyCallback() {
                                        @Override
                                        public void onSuccess() {
                                            final Drawable imageDrawable = imageViewText.getDrawable();
                                            if (imageDrawable != null) {
                                                // The ImageView size is not known until layout, so
                                                // the fit is done in a one-shot global layout
                                                // listener.
                                                imageViewText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                    @Override
                                                    public void onGlobalLayout() {
                                                        // The listener removes itself first so that the
                                                        // matrix is applied only once and not on every later
                                                        // layout pass.
                                                        imageViewText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                        Matrix m = new Matrix();
                                                        RectF drawableRect = new RectF(0, 0, imageDrawable.getIntrinsicWidth(), imageDrawable.getIntrinsicHeight());
                                                        RectF viewRect = new RectF(0, 0, imageViewText.getWidth(), imageViewText.getHeight());
                                                        // CENTER scales the image to fit inside the view
                                                        // while keeping its aspect ratio, and centres it;
                                                        // the result becomes the starting matrix for the
                                                        // touch listener's zoom.
                                                        m.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);
                                                        imageViewText.setImageMatrix(m);
                                                    }
                                                });
                                            }
                                        }
                                    });
                                } else {
                                    imageViewText.setImageResource(R.color.white);
                                }
                            }
                            else {
                                Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                            }
                            // The response is kept as the current log only on success, which lets
                            // later log calls refer to this exercise.
                            LogHelper.setCurrentLog(result);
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
                if(isAdded()) {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    containerProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initSettings() {
        textViewLv.setText(String.valueOf(currentLv));
        setSpaceWidth();
        setTimer();
        if(currentLv == 1) setEnabledLessButton(false);
        if(currentLv == 10) setEnabledMoreButton(false);

    }

    /**
     * Splits the usable width, the screen less 40 dp, into nine level steps and halves each one
     * because it is shared by two spacers. With a 1080 px screen and 120 px for 40 dp, this gives
     * (960 / 9) = 106 and then 106 / 2 = 53. At level 1 the two spacers together take 2 * 9 * 53 =
     * 954 px, which is about the whole usable width.
     */
    private int getStepSize() {
        Point size = new Point();
        display.getSize(size);
        return ((size.x - Util.dpToPx(40))/9)/2;
    }

    /**
     * Both spacers get the same width, so the row shrinks symmetrically around its centre.
     */
    private void setSpaceWidth() {
        ViewGroup.LayoutParams startParams = startSpaceView.getLayoutParams();
        startParams.width = currentStep;
        startSpaceView.setLayoutParams(startParams);

        ViewGroup.LayoutParams endParams = endSpaceView.getLayoutParams();
        endParams.width = currentStep;
        endSpaceView.setLayoutParams(endParams);
    }

    private void setEnabledLessButton(boolean isEnabled) {
        lessBtn.setEnabled(isEnabled);
        // Disabled buttons are dimmed to 40% opacity as a visual cue; the enabled state alone
        // blocks clicks.
        lessBtn.setAlpha(isEnabled?1f:0.4f);
    }

    private void setEnabledMoreButton(boolean isEnabled) {
        moreBtn.setEnabled(isEnabled);
        moreBtn.setAlpha(isEnabled?1f:0.4f);
    }

    private void setTimer() {
        // onTick is empty, and the 50 ms interval matters only for how the timer tracks pause and
        // resume.
        countDownTimer = new CountDownTimer(TIMEOUT_MS, 50) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The study-plan path updates the exercise state locally without posting a score.
                if(isFromStudyPlan){
                    GameHelper.showAlert(context, R.string.timeout_game_text);
                    GameHelper.updateExerciseState(context);
                } else {
                    // The training path posts a score for "ROMBO", shows the timeout alert only on
                    // success and only if the fragment is still attached, and shows nothing on
                    // failure.
                    VolleyRequest.setScoreGame(context, "ROMBO", new VolleyCallback() {

                        @Override
                        public void onSuccessResponse(JSONObject result) {
                            if(isAdded()) {
                                GameHelper.showAlert(context, R.string.timeout_game_text);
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

    private void restartTimer() {
        // The null check covers lifecycle calls that arrive before setTimer has run.
        if(countDownTimer != null) {
            countDownTimer.resume();
        }
    }

    private void stopTimer() {
        if(countDownTimer != null) {
            countDownTimer.pause();
            // The flag is set only when a timer actually exists, so onResume never tries to resume
            // a timer that was never started.
            onTimerStopped = true;
        }
    }

    private void cancelTimer() {
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void setCustomFont() {
        textViewLv.setTypeface(fontHelper.getBoldFont());
    }

}

/*
 * Lets the user pick a difficulty level and a count before the number game, then starts
 * GameActivity with those choices. onCreate restores the last seek bar position from Preferences,
 * and onCreateView binds the views, hides the page and asks the server for the level list. When
 * the list arrives, initSettings shows the first level and sets up the seek bar, and only then is
 * the page made visible. The less and more buttons move currentLv through levelList, the seek bar
 * keeps numbers in step with its snapped position, and the start button saves the position and
 * passes level, time and numbers on.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.GameActivity;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.Level;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.Preferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameNumberSettingsFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * The seek bar works on an offset from MIN_NUMBER, so the count the user can pick runs from 10
     * to 50.
     */
    public static final int MAX_NUMBER = 50;
    public static final int MIN_NUMBER = 10;
    private static final String TAG = "GameNumberSettingsFragment";
    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;
    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;
    Context context;
    /**
     * Index into levelList; the less and more buttons are disabled at the two ends, which keeps it
     * between 0 and levelList.size() - 1.
     */
    private int currentLv;
    FontHelper fontHelper;
    private boolean isFromStudyPlan;
    @BindView(R.id.imageView_less_lv)
    protected ImageView lessBtn;
    @BindView(R.id.imageView_more_lv)
    protected ImageView moreBtn;
    @BindView(R.id.seekBar_pairs)
    protected SeekBar seekBarPairs;
    @BindView(R.id.btn_start_game)
    protected Button startGameBtn;
    @BindView(R.id.textView_description_bottom)
    protected TextView textViewDescriptionBottom;
    @BindView(R.id.textView_description_top)
    protected TextView textViewDescriptionTop;
    @BindView(R.id.textView_difficult)
    protected TextView textViewDifficult;
    @BindView(R.id.textView_lv)
    protected TextView textViewLv;
    @BindView(R.id.textView_number_pairs)
    protected TextView textViewNumberPairs;
    @BindView(R.id.textView_title)
    protected TextView textViewTitle;
    /**
     * Seek bar position, from 0 to progressMax; Preferences stores this position, not the
     * displayed count.
     */
    private int progress = 0;
    private List<Level> levelList = new ArrayList<>();
    /**
     * 50 - 10 = 40, a multiple of 5, so both ends can be reached after snapping to steps of 5.
     */
    int progressMax = MAX_NUMBER - MIN_NUMBER;
    /**
     * Count handed to the game, kept equal to the position plus MIN_NUMBER; for example position
     * 15 gives 25.
     */
    int numbers = MIN_NUMBER;

    /**
     * The flag goes into the arguments Bundle, so onCreate can read it again when the system
     * recreates the fragment.
     */
    public static GameNumberSettingsFragment newInstance(boolean fromStudyPlan) {
        GameNumberSettingsFragment fragment = new GameNumberSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromStudyPlan", fromStudyPlan);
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
        Bundle arguments = getArguments();
        if (arguments != null) {
            isFromStudyPlan = arguments.getBoolean("fromStudyPlan", false);
        }
        // A stored 0 counts as nothing saved, and the defaults give the same result (position 0,
        // count 10); a stored 20 gives progress 20 and numbers 30.
        if (Preferences.getGameNumberPairs() != 0) {
            progress = Preferences.getGameNumberPairs();
            numbers = progress + MIN_NUMBER;
        }
        // The level choice is not remembered, so each creation starts at the first level.
        currentLv = 0;
        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_number_settings, container, false);
        ButterKnife.bind(this, view);
        setCustomFont();
        setDescription();
        // The page stays hidden until getLevels has loaded at least one level, so the level
        // controls never show with an empty list.
        containerPage.setVisibility(View.GONE);
        getLevels();
        textViewDescriptionTop.setOnClickListener(this);
        lessBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        seekBarPairs.setOnSeekBarChangeListener(this);
        startGameBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == textViewDescriptionTop) {
            // Tapping the top description, which may be shortened, replaces it with the full text.
            textViewDescriptionTop.setText(R.string.number_setting_description);
        }
        if (view == lessBtn) {
            // The index is decremented before the list is read, so this relies on lessBtn being
            // disabled at index 0; otherwise get would be called with -1.
            currentLv--;
            Level level = levelList.get(currentLv);
            textViewDifficult.setText(level.getLevelName());
            textViewLv.setText(level.getLevelNumber());
            if (!moreBtn.isEnabled()) {
                setEnabledMoreButton(true);
            }
            if (currentLv == 0) {
                setEnabledLessButton(false);
            }
        }
        if (view == moreBtn) {
            // Same as the less branch but forward; moreBtn is disabled on the last index, so get
            // never reads past the end.
            currentLv++;
            Level level = levelList.get(currentLv);
            textViewDifficult.setText(level.getLevelName());
            textViewLv.setText(level.getLevelNumber());
            if (!lessBtn.isEnabled()) {
                setEnabledLessButton(true);
            }
            if (currentLv == levelList.size() - 1) {
                setEnabledMoreButton(false);
            }
        }
        if (view == startGameBtn) {
            int level = Integer.valueOf(levelList.get(currentLv).getLevelNumber());
            int levelTime = levelList.get(currentLv).getLevelTime();
            // Stores the raw position, 0 to 40, and onCreate turns it back into a count by adding
            // MIN_NUMBER.
            Preferences.setGameNumberPairs(seekBarPairs.getProgress());
            Intent intent = new Intent(context, GameActivity.class);
            intent.putExtra("result", "GameNumber");
            intent.putExtra("studyPlan", isFromStudyPlan);
            intent.putExtra("level", level);
            intent.putExtra("time", levelTime);
            intent.putExtra("number", numbers);
            startActivity(intent);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        // Snap the seek bar to steps of 5
        int round = Math.round(value / 5.0f) * 5;
        // Rounding value / 5 picks the nearest multiple: 12 gives 2.4, rounded to 2, so position
        // 10 and a shown count of 20, while 13 gives 15 and 25. Setting the rounded position can
        // call this method again, but that call rounds to the same value, so it settles.
        seekBar.setProgress(round);
        textViewNumberPairs.setText(String.valueOf(round + MIN_NUMBER));
        // This also runs for the setProgress call in initSettings, so numbers follows the restored
        // position as well.
        numbers = round + MIN_NUMBER;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void getLevels() {
        // The spinner is shown for the request, and each branch of both callbacks hides it again.
        containerProgress.setVisibility(View.VISIBLE);
        VolleyRequest.getLevelsGameNumber(context, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                // The response can arrive after the fragment has been removed, and isAdded skips
                // the UI work in that case.
                if (isAdded()) {
                    try {
                        // "success" is turned into a string and parsed, so a JSON true and the
                        // text "true" in any letter case both pass; the "livelli" array must also
                        // be present.
                        if (response.has("success") && Boolean.valueOf(String.valueOf(response.get("success"))) && response.has("livelli")) {
                            JSONArray jsonArray = response.getJSONArray("livelli");
                            Level level = new Level();
                            // Clearing first stops a repeated load from adding the levels twice.
                            levelList.clear();
                            levelList.addAll(level.setDataNumber(jsonArray));
                            if (levelList.size() > 0) {
                                initSettings();
                                containerPage.setVisibility(View.VISIBLE);
                            } else {
                                // An empty level list shows an error and leaves the page hidden.
                                Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                            }
                            LogHelper.setCurrentLog(response);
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

    private void initSettings() {
        // Shows the level at currentLv, which is 0 on the first load.
        Level level = levelList.get(currentLv);
        textViewDifficult.setText(level.getLevelName());
        textViewLv.setText(level.getLevelNumber());
        // With a single level both checks are true, so both buttons end up disabled.
        if (currentLv == 0) {
            setEnabledLessButton(false);
        }
        if (currentLv == levelList.size() - 1) {
            setEnabledMoreButton(false);
        }
        // The max is set before the progress, so the restored position is applied within the 0..40
        // range.
        seekBarPairs.setMax(progressMax);
        seekBarPairs.setProgress(progress);
        textViewNumberPairs.setText(String.valueOf(numbers));
    }

    private void setEnabledLessButton(boolean enabled) {
        lessBtn.setEnabled(enabled);
        // A disabled button is dimmed to 40% opacity as well as made unclickable.
        lessBtn.setAlpha(enabled ? 1.0f : 0.4f);
    }

    private void setEnabledMoreButton(boolean enabled) {
        moreBtn.setEnabled(enabled);
        moreBtn.setAlpha(enabled ? 1.0f : 0.4f);
    }

    private void setDescription() {
        String description = getString(R.string.number_setting_description);
        // Only a description longer than 150 characters is cut, to its first 150 characters placed
        // in the ellipsis string; a shorter one leaves whatever text the layout gives the view.
        if (description.length() > 150) {
            textViewDescriptionTop.setText(getString(R.string.placeholder_ellipsis, description.substring(0, 150)));
        }
        // The bottom text depends on whether the fragment was opened from the study plan or from
        // training.
        textViewDescriptionBottom.setText(isFromStudyPlan ? R.string.number_setting_from_study : R.string.number_setting_from_training);
    }

    /**
     * Sets the title text as well as the bold faces.
     */
    private void setCustomFont() {
        textViewTitle.setText(R.string.how_does_it_work);
        textViewTitle.setTypeface(fontHelper.getBoldFont());
        textViewDifficult.setTypeface(fontHelper.getBoldFont());
        textViewLv.setTypeface(fontHelper.getBoldFont());
        textViewNumberPairs.setTypeface(fontHelper.getBoldFont());
    }
}

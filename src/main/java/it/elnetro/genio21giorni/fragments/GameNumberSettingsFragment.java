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
    private int progress = 0;
    private List<Level> levelList = new ArrayList<>();
    int progressMax = 40;
    int numbers = 10;

    public static GameNumberSettingsFragment newInstance(boolean fromStudyPlan) {
        GameNumberSettingsFragment gameNumberSettingsFragment = new GameNumberSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromStudyPlan", fromStudyPlan);
        gameNumberSettingsFragment.setArguments(bundle);
        return gameNumberSettingsFragment;
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.isFromStudyPlan = arguments.getBoolean("fromStudyPlan", false);
        }
        if (Preferences.getGameNumberPairs() != 0) {
            this.progress = Preferences.getGameNumberPairs();
            this.numbers = this.progress + 10;
        }
        this.currentLv = 0;
        this.fontHelper = new FontHelper(this.context);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_game_number_settings, viewGroup, false);
        ButterKnife.bind(this, inflate);
        setCustomFont();
        setDescription();
        this.containerPage.setVisibility(8);
        getLevels();
        this.textViewDescriptionTop.setOnClickListener(this);
        this.lessBtn.setOnClickListener(this);
        this.moreBtn.setOnClickListener(this);
        this.seekBarPairs.setOnSeekBarChangeListener(this);
        this.startGameBtn.setOnClickListener(this);
        return inflate;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view == this.textViewDescriptionTop) {
            this.textViewDescriptionTop.setText(R.string.number_setting_description);
        }
        if (view == this.lessBtn) {
            int previousLv = this.currentLv - 1;
            this.currentLv = previousLv;
            Level level = this.levelList.get(previousLv);
            this.textViewDifficult.setText(level.getLevelName());
            this.textViewLv.setText(level.getLevelNumber());
            if (!this.moreBtn.isEnabled()) {
                setEnabledMoreButton(true);
            }
            if (this.currentLv == 0) {
                setEnabledLessButton(false);
            }
        }
        if (view == this.moreBtn) {
            int nextLv = this.currentLv + 1;
            this.currentLv = nextLv;
            Level level2 = this.levelList.get(nextLv);
            this.textViewDifficult.setText(level2.getLevelName());
            this.textViewLv.setText(level2.getLevelNumber());
            if (!this.lessBtn.isEnabled()) {
                setEnabledLessButton(true);
            }
            if (this.currentLv == this.levelList.size() - 1) {
                setEnabledMoreButton(false);
            }
        }
        if (view == this.startGameBtn) {
            int intValue = Integer.valueOf(this.levelList.get(this.currentLv).getLevelNumber()).intValue();
            int levelTime = this.levelList.get(this.currentLv).getLevelTime();
            Preferences.setGameNumberPairs(this.seekBarPairs.getProgress());
            Intent intent = new Intent(this.context, GameActivity.class);
            intent.putExtra("result", "GameNumber");
            intent.putExtra("studyPlan", this.isFromStudyPlan);
            intent.putExtra("level", intValue);
            intent.putExtra("time", levelTime);
            intent.putExtra("number", this.numbers);
            startActivity(intent);
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        // Snap the seek bar to steps of 5
        int round = Math.round(value / 5.0f) * 5;
        seekBar.setProgress(round);
        this.textViewNumberPairs.setText(String.valueOf(round + 10));
        this.numbers = round + 10;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void getLevels() {
        this.containerProgress.setVisibility(0);
        VolleyRequest.getLevelsGameNumber(this.context, new VolleyCallback() {
            @Override // it.elnetro.genio21giorni.net.VolleyCallback
            public void onSuccessResponse(JSONObject jSONObject) {
                if (GameNumberSettingsFragment.this.isAdded()) {
                    try {
                        if (jSONObject.has("success") && Boolean.valueOf(String.valueOf(jSONObject.get("success"))).booleanValue() && jSONObject.has("livelli")) {
                            JSONArray jSONArray = jSONObject.getJSONArray("livelli");
                            Level level = new Level();
                            GameNumberSettingsFragment.this.levelList.clear();
                            GameNumberSettingsFragment.this.levelList.addAll(level.setDataNumber(jSONArray));
                            if (GameNumberSettingsFragment.this.levelList.size() > 0) {
                                GameNumberSettingsFragment.this.initSettings();
                                GameNumberSettingsFragment.this.containerPage.setVisibility(0);
                            } else {
                                Snackbar.make(GameNumberSettingsFragment.this.containerParent, R.string.general_error, 0).show();
                            }
                            LogHelper.setCurrentLog(jSONObject);
                            GameNumberSettingsFragment.this.containerProgress.setVisibility(8);
                        } else {
                            Snackbar.make(GameNumberSettingsFragment.this.containerParent, R.string.general_error, 0).show();
                            GameNumberSettingsFragment.this.containerProgress.setVisibility(8);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Snackbar.make(GameNumberSettingsFragment.this.containerParent, R.string.general_error, 0).show();
                        GameNumberSettingsFragment.this.containerProgress.setVisibility(8);
                    }
                }
            }

            @Override // it.elnetro.genio21giorni.net.VolleyCallback
            public void onErrorResponse(VolleyError volleyError) {
                if (GameNumberSettingsFragment.this.isAdded()) {
                    Snackbar.make(GameNumberSettingsFragment.this.containerParent, R.string.general_error, 0).show();
                    GameNumberSettingsFragment.this.containerProgress.setVisibility(8);
                }
            }
        });
    }

    private void initSettings() {
        Level level = this.levelList.get(this.currentLv);
        this.textViewDifficult.setText(level.getLevelName());
        this.textViewLv.setText(level.getLevelNumber());
        if (this.currentLv == 0) {
            setEnabledLessButton(false);
        }
        if (this.currentLv == this.levelList.size() - 1) {
            setEnabledMoreButton(false);
        }
        this.seekBarPairs.setMax(this.progressMax);
        this.seekBarPairs.setProgress(this.progress);
        this.textViewNumberPairs.setText(String.valueOf(this.numbers));
    }

    private void setEnabledLessButton(boolean enabled) {
        this.lessBtn.setEnabled(enabled);
        this.lessBtn.setAlpha(enabled ? 1.0f : 0.4f);
    }

    private void setEnabledMoreButton(boolean enabled) {
        this.moreBtn.setEnabled(enabled);
        this.moreBtn.setAlpha(enabled ? 1.0f : 0.4f);
    }

    private void setDescription() {
        String string = getString(R.string.number_setting_description);
        if (string.length() > 150) {
            this.textViewDescriptionTop.setText(getString(R.string.placeholder_ellipsis, string.substring(0, 150)));
        }
        this.textViewDescriptionBottom.setText(this.isFromStudyPlan ? R.string.number_setting_from_study : R.string.number_setting_from_training);
    }

    private void setCustomFont() {
        this.textViewTitle.setText(R.string.how_does_it_work);
        this.textViewTitle.setTypeface(this.fontHelper.getBoldFont());
        this.textViewDifficult.setTypeface(this.fontHelper.getBoldFont());
        this.textViewLv.setTypeface(this.fontHelper.getBoldFont());
        this.textViewNumberPairs.setTypeface(this.fontHelper.getBoldFont());
    }
}

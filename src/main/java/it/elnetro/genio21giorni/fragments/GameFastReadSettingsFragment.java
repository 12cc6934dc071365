/*
 * Lets the user choose a reading speed in beats per minute on a seek bar, then starts GameActivity
 * with that speed and the study-plan flag. The flag comes from newInstance's arguments and also
 * picks the bottom description. The top description starts out shortened and shows the full text
 * when tapped. The seek bar works in offsets from MIN_BPM, so every conversion between bar
 * progress and bpm adds or subtracts that minimum.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.GameActivity;
import it.elnetro.genio21giorni.graphics.FontHelper;

public class GameFastReadSettingsFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = GameFastReadSettingsFragment.class.getSimpleName();
    private static final int MIN_BPM = 60;
    private static final int MAX_BPM = 240;
    /**
     * This is the starting speed until the bar is moved. It is a long, so bpm and the intent extra
     * are longs too.
     */
    public static final long DEFAULT_BPM = 170;

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.textView_title)
    protected TextView textViewTitle;
    @BindView(R.id.textView_description_top)
    protected TextView textViewDescriptionTop;
    @BindView(R.id.textView_description_bottom)
    protected TextView textViewDescriptionBottom;
    @BindView(R.id.seekBar_bpm)
    protected SeekBar seekBarBpm;
    @BindView(R.id.textView_bpm)
    protected TextView textViewBpm;
    @BindView(R.id.btn_start_game)
    protected Button startGameBtn;

    Context context;
    FontHelper fontHelper;
    private boolean isFromStudyPlan;
    /**
     * This lives only as long as the instance and is not saved to state. A view rebuilt from the
     * back stack shows the last choice, because onCreateView sets the bar from it. A fragment
     * rebuilt by the system starts again at DEFAULT_BPM.
     */
    private long bpm = DEFAULT_BPM;

    public static GameFastReadSettingsFragment newInstance(boolean isFromStudyPlan) {
        GameFastReadSettingsFragment fragment = new GameFastReadSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromStudyPlan", isFromStudyPlan);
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
            isFromStudyPlan = bundle.getBoolean("fromStudyPlan", false);
        }
        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_game_fast_read_settings, container, false);
        ButterKnife.bind(this, v);
        setCustomFont();
        setDescription();
        // The bar runs from 0 to 180. With the default of 170 bpm, the progress becomes 110.
        seekBarBpm.setMax(MAX_BPM - MIN_BPM);
        seekBarBpm.setProgress((int) bpm - MIN_BPM);
        textViewBpm.setText(getString(R.string.bpm_placeholder, bpm));
        // The listener is attached after the initial progress is set, so setup does not go through
        // onProgressChanged.
        seekBarBpm.setOnSeekBarChangeListener(this);
        textViewDescriptionTop.setOnClickListener(this);
        startGameBtn.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View view) {
        if (view == textViewDescriptionTop) {
            // A tap swaps the shortened text for the full one. Later taps set the same text again.
            textViewDescriptionTop.setText(R.string.fast_read_setting_description);
        }
        if (view == startGameBtn) {
            Intent intent = new Intent(context, GameActivity.class);
            intent.putExtra("result", "GameFastRead");
            // This is put as a long, so the receiver has to read it with getLongExtra for the
            // value to come through.
            intent.putExtra("bpm", bpm);
            intent.putExtra("studyPlan", isFromStudyPlan);
            startActivity(intent);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        // For example, progress 40 gives 100 bpm. The bar's range keeps bpm between 60 and 240.
        bpm = value + MIN_BPM;
        textViewBpm.setText(getString(R.string.bpm_placeholder, bpm));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void setDescription() {
        String text = getString(R.string.fast_read_setting_description);
        // Text over 150 characters is cut to its first 150 and put into the ellipsis placeholder.
        // Shorter text leaves the view with whatever the layout gave it, until it is tapped.
        if (text.length() > 150) {
            textViewDescriptionTop.setText(getString(R.string.placeholder_ellipsis, text.substring(0, 150)));
        }
        textViewDescriptionBottom.setText(isFromStudyPlan ? R.string.fast_read_setting_from_study : R.string.fast_read_setting_from_training);
    }

    private void setCustomFont() {
        textViewTitle.setText(R.string.how_does_it_work);
        textViewTitle.setTypeface(fontHelper.getBoldFont());
    }
}

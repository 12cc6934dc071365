/*
 * Shows the explanation screen for the rumble game and starts the game activity from it. The
 * study-plan flag comes in through the fragment arguments, picks the bottom text and is passed on
 * as an intent extra. The top description is shortened to 150 characters at first, and tapping it
 * shows the full text.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.GameActivity;
import it.elnetro.genio21giorni.graphics.FontHelper;

public class GameRumbleSettingsFragment extends Fragment implements View.OnClickListener{

    private static final String TAG = GameRumbleSettingsFragment.class.getSimpleName();
    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.textView_title)
    protected TextView textViewTitle;
    @BindView(R.id.textView_description_top)
    protected TextView textViewDescriptionTop;
    @BindView(R.id.textView_description_bottom)
    protected TextView textViewDescriptionBottom;
    @BindView(R.id.btn_start_game)
    protected Button startGameBtn;

    Context context;
    FontHelper fontHelper;
    private boolean isFromStudyPlan;

    /**
     * The argument key here is "fromStudyPlan", while the extra sent to GameActivity is
     * "studyPlan", so the two must not be confused when either side is changed.
     */
    public static GameRumbleSettingsFragment newInstance(boolean isFromStudyPlan) {
        GameRumbleSettingsFragment fragment = new GameRumbleSettingsFragment();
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
            // A missing key defaults to false, which selects the training text.
            isFromStudyPlan = bundle.getBoolean("fromStudyPlan", false);
        }
        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_game_rumble_settings, container, false);
        ButterKnife.bind(this, v);
        setCustomFont();
        setDescription();
        textViewDescriptionTop.setOnClickListener(this);
        startGameBtn.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View view) {
        // A tap replaces the shortened text with the full description; further taps just set the
        // same text again.
        if(view == textViewDescriptionTop) {
            textViewDescriptionTop.setText(R.string.rumble_setting_description);
        }
        if(view == startGameBtn) {
            Intent intent = new Intent(context, GameActivity.class);
            // The "result" extra carries "GameRumble", the value passed to GameActivity for this
            // game.
            intent.putExtra("result", "GameRumble");
            intent.putExtra("studyPlan", isFromStudyPlan);
            startActivity(intent);
        }
    }

    private void setDescription() {
        String text = getString(R.string.rumble_setting_description);
        // For example, a 200-character description shows its first 150 characters inside the
        // placeholder_ellipsis format string. A text of 150 characters or fewer is never set here,
        // so the top view keeps whatever the layout gives it until it is tapped.
        if(text.length()>150) {
            textViewDescriptionTop.setText(getString(R.string.placeholder_ellipsis, text.substring(0, 150)));
        }
        textViewDescriptionBottom.setText(isFromStudyPlan ? R.string.rumble_setting_from_study : R.string.rumble_setting_from_training);
    }

    private void setCustomFont() {
        textViewTitle.setText(R.string.how_does_it_work);
        textViewTitle.setTypeface(fontHelper.getBoldFont());
    }
}

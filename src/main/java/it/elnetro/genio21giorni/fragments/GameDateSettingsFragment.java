/*
 * Shows a settings screen where the user steps through levels fetched from the server and then
 * starts GameActivity with the chosen one. onCreate reads the optional date and resets the level
 * index. onCreateView binds the views, shortens the description, hides the page and starts the
 * request. getLevels fills levelList and calls initSettings. After that, the less and more arrows
 * move currentLv and keep their enabled state matched to the ends of the list, and the start
 * button passes the date, the level number and its time to the game.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameDateSettingsFragment extends Fragment implements View.OnClickListener{
    private static final String TAG = GameDateSettingsFragment.class.getSimpleName();

    @BindView(R.id.container_parent) protected LinearLayout containerParent;
    @BindView(R.id.container_progress) protected RelativeLayout containerProgress;
    @BindView(R.id.container_page) protected RelativeLayout containerPage;
    @BindView(R.id.textView_title) protected TextView textViewTitle;
    @BindView(R.id.textView_description_top) protected TextView textViewDescriptionTop;
    @BindView(R.id.textView_description_bottom) protected TextView textViewDescriptionBottom;
    @BindView(R.id.textView_difficult) protected TextView textViewDifficult;
    @BindView(R.id.imageView_less_lv) protected ImageView lessBtn;
    @BindView(R.id.textView_lv) protected TextView textViewLv;
    @BindView(R.id.imageView_more_lv) protected ImageView moreBtn;
    @BindView(R.id.btn_start_game) protected Button startGameBtn;

    /**
     * Optional date from the arguments; null selects the training note in setDescription and is
     * passed unchanged to the game.
     */
    private String date;
    /**
     * Index into levelList of the level on screen; the arrows keep it between 0 and size minus one
     * by disabling themselves at either end.
     */
    private int currentLv;
    /**
     * Stays empty until a successful level response, while containerPage is kept hidden; each such
     * response replaces its contents.
     */
    private List<Level> levelList = new ArrayList<>();

    /**
     * Set in onAttach, which the lifecycle runs before onCreate, where FontHelper needs it.
     */
    Context context;
    FontHelper fontHelper;

    public GameDateSettingsFragment() {}

    /**
     * A null date is stored as well, and onCreate then reads it back as null.
     */
    public static GameDateSettingsFragment newInstance(String date) {
        GameDateSettingsFragment fragment = new GameDateSettingsFragment();
        // Set the optional Date
        Bundle args = new Bundle();
        args.putString("date", date);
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
            date = bundle.getString("date");
        }
        // Starts at the first level, so initSettings disables the less arrow.
        currentLv = 0;
        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_game_date_settings, container, false);
        // Binding has to come first, because the setup calls that follow all touch the bound
        // views.
        ButterKnife.bind(this, v);
        setCustomFont();
        // Depends on date having been read in onCreate to pick the bottom note.
        setDescription();
        // Fragment is still initializing
        containerPage.setVisibility(View.GONE);
        // The request is asynchronous; the page becomes visible only from its success callback.
        getLevels();

        // A tap on the description swaps the shortened text for the full string.
        textViewDescriptionTop.setOnClickListener(this);
        lessBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        startGameBtn.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View view) {
        if(view == textViewDescriptionTop) {
            textViewDescriptionTop.setText(R.string.memo_date_setting_description);
        }
        if(view == lessBtn){
            // Pre-decrement moves the index before reading. The less arrow is disabled at index 0,
            // so taps there do not arrive. Example: with three levels at index 2, one tap shows
            // level 1 and re-enables the more arrow.
            Level level = levelList.get(--currentLv);
            textViewDifficult.setText(level.getLevelName());
            textViewLv.setText(level.getLevelNumber());
            if(!moreBtn.isEnabled()) {
                setEnabledMoreButton(true);
            }
            if(currentLv == 0) {
                setEnabledLessButton(false);
            }
        }
        if(view == moreBtn){
            // Mirror of the less branch: after moving up, the more arrow is disabled once the last
            // index, size minus one, is reached.
            Level level = levelList.get(++currentLv);
            textViewDifficult.setText(level.getLevelName());
            textViewLv.setText(level.getLevelNumber());
            if(!lessBtn.isEnabled()) {
                setEnabledLessButton(true);
            }
            if(currentLv == (levelList.size() - 1)) {
                setEnabledMoreButton(false);
            }
        }
        if(view == startGameBtn){
            // The level number is parsed into an int for the extra, while the time is read as an
            // int directly.
            int level = Integer.valueOf(levelList.get(currentLv).getLevelNumber());
            int time = levelList.get(currentLv).getLevelTime();

            Intent main = new Intent(context, GameActivity.class);
            main.putExtra("result", "GameDate");
            // May be null when the fragment was created without a date.
            main.putExtra("date", date);
            main.putExtra("level", level);
            main.putExtra("time", time);
            startActivity(main);
        }
    }

    //CALL SERVER TO GET LEVELS
    private void getLevels() {
        // Progress stays visible until a callback hides it; every branch below hides it.
        containerProgress.setVisibility(View.VISIBLE);
        //CALL TO SERVER
        VolleyRequest.getLevelsGameDate(context, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject result) {
                // Skips all view work once the fragment is no longer added, since the response may
                // arrive after it has left its activity.
                if(isAdded()) {
                    try {
                        // The success value is turned into a string and parsed, so both a boolean
                        // true and the text true in any case pass. A missing livelli array counts
                        // as failure.
                        if (result.has("success") && Boolean.valueOf(String.valueOf(result.get("success"))) && result.has("livelli")) {
                            JSONArray levels = result.getJSONArray("livelli");
                            levelList.clear();
                            // Parsing is left to setDataDate on a fresh Level, and its returned
                            // list replaces the old contents.
                            Level istance = new Level();
                            levelList.addAll(istance.setDataDate(levels));

                            // An empty list leaves the page hidden and shows the generic error,
                            // since initSettings reads index 0.
                            if(levelList.size() > 0) {
                                initSettings();
                                containerPage.setVisibility(View.VISIBLE);
                            } else {
                                Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                            }

                            LogHelper.setCurrentLog(result);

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

    // INIT SETTINGS PAGE
    private void initSettings() {
        // With a single level both arrows end up disabled, because index 0 is also the last index.
        Level level = levelList.get(currentLv);
        textViewDifficult.setText(level.getLevelName());
        textViewLv.setText(level.getLevelNumber());

        if(currentLv == 0) {
            setEnabledLessButton(false);
        }
        if (currentLv == (levelList.size() - 1)) {
            setEnabledMoreButton(false);
        }
    }

    /**
     * Dims the arrow to 0.4 opacity when disabled and restores full opacity when enabled, so state
     * and look always change together.
     */
    private void setEnabledLessButton(boolean isEnabled) {
        lessBtn.setEnabled(isEnabled);

        lessBtn.setAlpha((isEnabled) ?
                1.0f
                :
                0.4f
        );
    }

    /**
     * Same pairing of enabled state and opacity as setEnabledLessButton, for the more arrow.
     */
    private void setEnabledMoreButton(boolean isEnabled) {
        moreBtn.setEnabled(isEnabled);

        moreBtn.setAlpha((isEnabled) ?
                1.0f
                :
                0.4f
        );
    }

    // SET CUSTOM DESCRIPTION
    private void setDescription() {
        // Shorten a long description; the full text is shown on click
        String description = getString(R.string.memo_date_setting_description);
        // Text over 150 characters is cut to its first 150 and wrapped in the ellipsis
        // placeholder; shorter text leaves the view as inflated.
        if (description.length() > 150) {
            textViewDescriptionTop.setText(getString(R.string.placeholder_ellipsis, description.substring(0, 150)));
        }

        // Set note
        textViewDescriptionBottom.setText(
                (date != null) ?
                        R.string.memo_date_setting_from_study
                        :
                        R.string.memo_date_setting_from_training
        );
    }

    // METHODS FOR SETTING CUSTOM FONT
    private void setCustomFont() {
        textViewTitle.setText(R.string.how_does_it_work); // TITLE FONT
        textViewTitle.setTypeface(fontHelper.getBoldFont());
        textViewDifficult.setTypeface(fontHelper.getBoldFont());
        textViewLv.setTypeface(fontHelper.getBoldFont());
    }
}

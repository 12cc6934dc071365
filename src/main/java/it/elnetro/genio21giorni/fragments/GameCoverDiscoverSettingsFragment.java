/*
 * Lets the user pick a level and a text size, then starts GameActivity with those choices. On view
 * creation it binds the views, sets fonts and the description texts, hides the settings page and
 * requests the level list over the network. A successful, non-empty response fills levelList, runs
 * initSettings and shows the page. The less and more arrows then step currentLv through levelList
 * and currentSize through the paired FONT_SIZE_TITLE and FONT_SIZE arrays, disabling an arrow at
 * each end so both indices stay in range. The start button reads both indices to build the intent
 * extras.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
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

public class GameCoverDiscoverSettingsFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "GameCoverDiscoverSettingsFragment";

    /**
     * Label for each text-size step; index i here pairs with index i in FONT_SIZE, so the two
     * arrays must keep the same length and order.
     */
    public static final int FONT_SIZE_TITLE[] = {R.string.small_size, R.string.medium_size, R.string.large_size};
    /**
     * Dimension resources for the three size steps, indexed by currentSize; the chosen resource id
     * itself, not a pixel value, is what goes to GameActivity as "fontSize".
     */
    public static final int FONT_SIZE[] = {R.dimen.font_size_game_small, R.dimen.font_size_game_medium, R.dimen.font_size_game_large};


    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;

    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;

    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;

    @BindView(R.id.textView_title)
    protected TextView textViewTitle;

    @BindView(R.id.textView_description_top)
    protected TextView textViewDescriptionTop;

    @BindView(R.id.textView_description_bottom)
    protected TextView textViewDescriptionBottom;

    @BindView(R.id.textView_difficult)
    protected TextView textViewDifficult;

    @BindView(R.id.imageView_less_lv)
    protected ImageView lessBtn;

    @BindView(R.id.textView_lv)
    protected TextView textViewLv;

    @BindView(R.id.imageView_more_lv)
    protected ImageView moreBtn;

    @BindView(R.id.imageView_less_size)
    protected ImageView lessSizeBtn;

    @BindView(R.id.textView_size)
    protected TextView textViewSize;

    @BindView(R.id.imageView_more_size)
    protected ImageView moreSizeBtn;

    @BindView(R.id.btn_start_game)
    protected Button startGameBtn;

    /**
     * Index into levelList for the selected level; it is only meaningful once levelList has been
     * filled.
     */
    private int currentLv;
    /**
     * Index into FONT_SIZE and FONT_SIZE_TITLE, kept between 0 and FONT_SIZE.length - 1 by
     * disabling the arrow at each end.
     */
    private int currentSize;

    /**
     * Filled by the levels request and empty until a successful response arrives.
     */
    private List<Level> levelList = new ArrayList<>();
    /**
     * Set in onAttach and used by onCreate for FontHelper, by the levels request and by the launch
     * intent.
     */
    Context context;
    FontHelper fontHelper;

    /**
     * Read from the "fromStudyPlan" argument; it picks the bottom description and is passed on as
     * the "studyPlan" extra.
     */
    private boolean isFromStudyPlan;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment GameCoverDiscoverSettingsFragment.
     */
    public static GameCoverDiscoverSettingsFragment newInstance(boolean isStudyPlan) {

        // The flag goes into the arguments bundle under "fromStudyPlan", the key that onCreate
        // reads back.
        GameCoverDiscoverSettingsFragment fragment = new GameCoverDiscoverSettingsFragment();
        Bundle args = new Bundle();
        args.putBoolean("fromStudyPlan", isStudyPlan);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so context is already set when FontHelper is built there.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, isFromStudyPlan keeps its default of false.
        Bundle args = getArguments();
        if (args != null) {
            isFromStudyPlan = args.getBoolean("fromStudyPlan", false);
        }

        // Each time the fragment is created, the selection starts at the first level and the
        // smallest size.
        currentLv = 0;
        currentSize = 0;

        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_game_cover_discover_settings, container, false);
        // Binding has to come before setCustomFont and setDescription, because both write to the
        // bound views.
        ButterKnife.bind(this, view);

        setCustomFont();
        setDescription();

        // The settings page stays hidden until the levels arrive and initSettings has filled it.
        containerPage.setVisibility(View.GONE);

        // The request is asynchronous, so its result reaches the callback only after this method
        // has returned the view.
        getLevels();

        textViewDescriptionTop.setOnClickListener(this);
        lessBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        lessSizeBtn.setOnClickListener(this);
        moreSizeBtn.setOnClickListener(this);
        startGameBtn.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {

        // Tapping the top description replaces the text that setDescription may have shortened
        // with the full string.
        if (v == textViewDescriptionTop) {
            textViewDescriptionTop.setText(R.string.cover_discover_setting_description);
        }

        if (v == lessBtn) {

            // The index is stepped first and the views refreshed after. lessBtn is disabled at 0,
            // so from 1 it goes to 0 and then turns itself off, which keeps get() in range.
            currentLv--;

            Level level = levelList.get(currentLv);
            textViewDifficult.setText(level.getLevelName());
            textViewLv.setText(level.getLevelNumber());

            // A step down always leaves a level above, so the more arrow comes back on if it had
            // been turned off at the top.
            if (!moreBtn.isEnabled()) {
                setEnabledMoreButton(true);
            }

            if (currentLv == 0) {
                setEnabledLessButton(false);
            }
        }

        if (v == moreBtn) {

            // This mirrors the less branch: with 3 levels, stepping from 1 to 2 reaches size - 1 =
            // 2, and moreBtn is disabled.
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

        if (v == lessSizeBtn) {

            // The size arrows change both the label and the real text size of textViewSize, so the
            // user sees a preview of the chosen size.
            currentSize--;

            textViewSize.setText(FONT_SIZE_TITLE[currentSize]);
            // getDimension returns pixels, hence COMPLEX_UNIT_PX.
            textViewSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(FONT_SIZE[currentSize]));

            if (!moreSizeBtn.isEnabled()) {
                setEnabledMoreSizeButton(true);
            }

            if (currentSize == 0) {
                setEnabledLessSizeButton(false);
            }
        }

        if (v == moreSizeBtn) {

            currentSize++;

            textViewSize.setText(FONT_SIZE_TITLE[currentSize]);
            textViewSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(FONT_SIZE[currentSize]));

            if (!lessSizeBtn.isEnabled()) {
                setEnabledLessSizeButton(true);
            }

            // With three entries, reaching index 2 disables moreSizeBtn.
            if (currentSize == FONT_SIZE.length - 1) {
                setEnabledMoreSizeButton(false);
            }
        }

        if (v == startGameBtn) {

            Level level = levelList.get(currentLv);
            // The level number is parsed for the "level" extra; Integer.valueOf throws
            // NumberFormatException on non-numeric text.
            int idLv = Integer.valueOf(level.getLevelNumber());

            Intent intent = new Intent(context, GameActivity.class);
            intent.putExtra("result", "GameCoverDiscover");
            intent.putExtra("studyPlan", isFromStudyPlan);
            intent.putExtra("level", idLv);
            // The receiver gets the dimension resource id rather than a pixel size.
            intent.putExtra("fontSize", FONT_SIZE[currentSize]);

            startActivity(intent);

        }

    }


    /**
     * Shows the progress container and fetches the levels. Every callback path after the isAdded
     * check hides the progress container again.
     */
    private void getLevels() {
        containerProgress.setVisibility(View.VISIBLE);

        VolleyRequest.getLevelsGame(context, false, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {

                // The response can come after the fragment has been detached; returning early
                // avoids touching the views and getResources, which throws when the fragment is
                // not attached.
                if (!isAdded()) return;

                try {
                    // "success" is turned into a string and then parsed, so both boolean true and
                    // the text "true" in any case are accepted. Any other value, or a missing
                    // "livelli" key, shows the general error.
                    if (response.has("success") && Boolean.valueOf(String.valueOf(response.get("success"))) && response.has("livelli")) {
                        JSONArray jsonArray = response.getJSONArray("livelli");

                        // This Level instance exists only to call setData, which turns the JSON
                        // array into the list that is added.
                        Level level = new Level();

                        // Clearing first stops a repeated response from adding duplicate levels.
                        levelList.clear();
                        levelList.addAll(level.setData(jsonArray));

                        // An empty list keeps the page hidden, because initSettings and the arrow
                        // handlers index into it.
                        if (levelList.size() > 0) {
                            initSettings();
                            containerPage.setVisibility(View.VISIBLE);
                        } else {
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

            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                containerProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the current level and size and disables any arrow that sits at an end. With a single
     * level both level arrows are disabled, since index 0 is then both first and last.
     */
    private void initSettings() {
        Level level = levelList.get(currentLv);
        textViewDifficult.setText(level.getLevelName());
        textViewLv.setText(level.getLevelNumber());

        if (currentLv == 0) {
            setEnabledLessButton(false);
        }
        if (currentLv == levelList.size() - 1) {
            setEnabledMoreButton(false);
        }

        textViewSize.setText(FONT_SIZE_TITLE[currentSize]);
        textViewSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(FONT_SIZE[currentSize]));

        // FONT_SIZE has three entries, so index 0 can never also be the last one, and the else-if
        // can match only one case.
        if (currentSize == 0) {
            setEnabledLessSizeButton(false);
        } else if (currentSize == FONT_SIZE.length - 1) {
            setEnabledMoreSizeButton(false);
        }
    }


    /**
     * A disabled arrow is also dimmed to 40% opacity. The isEnabled checks in onClick rely on the
     * enabled flag set here.
     */
    private void setEnabledLessButton(boolean isEnabled) {
        lessBtn.setEnabled(isEnabled);
        lessBtn.setAlpha(isEnabled ? 1f : 0.4f);
    }

    private void setEnabledMoreButton(boolean isEnabled) {
        moreBtn.setEnabled(isEnabled);
        moreBtn.setAlpha(isEnabled ? 1f : 0.4f);
    }

    private void setEnabledLessSizeButton(boolean isEnabled) {
        lessSizeBtn.setEnabled(isEnabled);
        lessSizeBtn.setAlpha(isEnabled ? 1f : 0.4f);
    }

    private void setEnabledMoreSizeButton(boolean isEnabled) {
        moreSizeBtn.setEnabled(isEnabled);
        moreSizeBtn.setAlpha(isEnabled ? 1f : 0.4f);
    }

    /**
     * A description longer than 150 characters is cut to its first 150 and passed to the
     * placeholder_ellipsis format. A shorter one leaves the top view with the text from the
     * layout.
     */
    private void setDescription() {

        String description = getString(R.string.cover_discover_setting_description);

        if (description.length() > 150) {
            textViewDescriptionTop.setText(getString(R.string.placeholder_ellipsis, description.substring(0, 150)));
        }

        // The bottom text depends on the study-plan flag, which onCreate has already read by the
        // time onCreateView calls this.
        textViewDescriptionBottom.setText(isFromStudyPlan ? R.string.cover_discover_setting_from_study : R.string.cover_discover_setting_from_training);


    }

    /**
     * Sets the title text and gives the title and the three value labels the bold font from
     * FontHelper.
     */
    private void setCustomFont() {

        textViewTitle.setText(R.string.how_does_it_work);
        textViewTitle.setTypeface(fontHelper.getBoldFont());

        textViewDifficult.setTypeface(fontHelper.getBoldFont());
        textViewLv.setTypeface(fontHelper.getBoldFont());
        textViewSize.setTypeface(fontHelper.getBoldFont());
    }

}

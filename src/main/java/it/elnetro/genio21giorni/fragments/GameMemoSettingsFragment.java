/*
 * Settings screen where the user picks a difficulty level and a language, both fetched from the
 * server, and then starts the memo game. `onCreateView` binds the views, hides the page and calls
 * `getLevels`. That shows a progress panel and, on a valid response, fills `levelList` and
 * `languageList`, then lets `initSettings` show the entries at `currentLv` and `currentLang`.
 * `onClick` moves those two indexes one step at a time and disables an arrow at each end of its
 * list. The start button reads the selected entries and launches `GameActivity` with the level
 * number, the language code and the "GameMemo" marker.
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
import it.elnetro.genio21giorni.models.Language;
import it.elnetro.genio21giorni.models.Level;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameMemoSettingsFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = GameMemoSettingsFragment.class.getSimpleName();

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
    @BindView(R.id.textView_difficult)
    protected TextView textViewDifficult;
    @BindView(R.id.imageView_less_lv)
    protected ImageView lessBtn;
    @BindView(R.id.textView_lv)
    protected TextView textViewLv;
    @BindView(R.id.imageView_more_lv)
    protected ImageView moreBtn;
    @BindView(R.id.imageView_prev_lang)
    protected ImageView prevLangBtn;
    @BindView(R.id.textView_language)
    protected TextView textViewLanguage;
    @BindView(R.id.imageView_next_lang)
    protected ImageView nextLangBtn;
    @BindView(R.id.btn_start_game)
    protected Button startGameBtn;

    /**
     * Set in `onAttach`, which runs before `onCreate`, so `FontHelper`, the network call and the
     * game intent all get a non-null context.
     */
    Context context;
    FontHelper fontHelper;

    /**
     * Empty until `getLevels` gets a valid response, and the page stays hidden while it is, so the
     * arrows and the start button are not reachable before data exists.
     */
    private List<Level> levelList = new ArrayList<>();
    private List<Language> languageList = new ArrayList<>();

    /**
     * Index into `levelList`, kept in 0..size-1 only because the arrow at each end is disabled
     * before it could step past it.
     */
    private int currentLv;
    private int currentLang;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new fragment instance starts from the first level and the first language.
        currentLv = 0;
        currentLang = 0;
        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_game_memo_settings, container, false);
        // Binding must come first, since every helper called below reads the bound fields.
        ButterKnife.bind(this, view);

        // Runs before `setDescription`; neither depends on the other's output.
        setCustomFont();
        setDescription();
        // The page is made visible only in `getLevels`, and only when both lists came back
        // non-empty.
        containerPage.setVisibility(View.GONE);

        getLevels();

        // Tapping the description puts back the full text that `setDescription` may have cut to
        // 150 characters.
        textViewDescriptionTop.setOnClickListener(this);
        lessBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        prevLangBtn.setOnClickListener(this);
        nextLangBtn.setOnClickListener(this);
        startGameBtn.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {

        // The branches are separate ifs, but a click matches at most one of them because each
        // compares against a different view.
        if (v == textViewDescriptionTop) {
            textViewDescriptionTop.setText(R.string.memo_word_setting_description);
        }

        if (v == lessBtn) {
            // Decrements before reading, relying on `lessBtn` being disabled at index 0. Example
            // with 3 levels: from 1 it goes to 0, shows the first level, re-enables `moreBtn` and
            // disables `lessBtn`.
            currentLv--;
            Level lv = levelList.get(currentLv);
            textViewDifficult.setText(lv.getLevelName());
            textViewLv.setText(lv.getLevelNumber());

            // Stepping back always leaves the last position, so the forward arrow is enabled again
            // if it had been turned off.
            if (!moreBtn.isEnabled()) setEnabledMoreButton(true);
            if (currentLv == 0)
                setEnabledLessButton(false);
        }

        if (v == moreBtn) {
            currentLv++;
            Level lv = levelList.get(currentLv);
            textViewDifficult.setText(lv.getLevelName());
            textViewLv.setText(lv.getLevelNumber());

            if (!lessBtn.isEnabled()) setEnabledLessButton(true);
            // Example with 3 levels: from 1 it goes to 2, which equals size-1, so `moreBtn` is
            // disabled and the next press cannot go past the end.
            if (currentLv == levelList.size() - 1)
                setEnabledMoreButton(false);
        }

        if (v == prevLangBtn) {
            // Same bound-keeping as the level arrows, applied to `currentLang` and `languageList`.
            currentLang--;
            Language lang = languageList.get(currentLang);
            textViewLanguage.setText(lang.getLanguageName());

            if (!nextLangBtn.isEnabled()) setEnabledNextLangButton(true);
            if (currentLang == 0)
                setEnabledPrevLangButton(false);
        }

        if (v == nextLangBtn) {
            currentLang++;
            Language lang = languageList.get(currentLang);
            textViewLanguage.setText(lang.getLanguageName());

            if (!prevLangBtn.isEnabled()) setEnabledPrevLangButton(true);
            if (currentLang == languageList.size() - 1)
                setEnabledNextLangButton(false);
        }

        if (v == startGameBtn) {

            // Reads the currently shown entries, so the started game matches what the two labels
            // display.
            int level = Integer.valueOf(levelList.get(currentLv).getLevelNumber());
            String language = languageList.get(currentLang).getLanguageCode();

            Intent intent = new Intent(context, GameActivity.class);
            intent.putExtra("result", "GameMemo");
            intent.putExtra("level", level);
            intent.putExtra("language", language);
            startActivity(intent);
        }
    }

    private void getLevels() {
        containerProgress.setVisibility(View.VISIBLE);

        VolleyRequest.getLevelsGame(context, false, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {

                // The response can arrive after the fragment has been detached; returning early
                // avoids touching views or the context then.
                if (!isAdded()) return;

                try {
                    // `success` may be a JSON boolean or a string. Going through `String.valueOf`
                    // then `Boolean.valueOf` accepts both, case-insensitively. Both arrays must be
                    // present, or the general error is shown.
                    if (response.has("success") && Boolean.valueOf(String.valueOf(response.get("success"))) && response.has("livelli") && response.has("lingue")) {

                        // Livelli
                        JSONArray array = response.getJSONArray("livelli");
                        // A bare `Level` instance serves only to parse the array into a list
                        // through `setData`.
                        Level levelHelper = new Level();
                        // Clearing first means a repeated fetch replaces the entries instead of
                        // appending duplicates.
                        levelList.clear();
                        levelList.addAll(levelHelper.setData(array));

                        // Lingue
                        array = response.getJSONArray("lingue");
                        Language langHelper = new Language();
                        languageList.clear();
                        languageList.addAll(langHelper.setData(array));

                        // `initSettings` reads the element at the current index of each list, so
                        // both lists must be non-empty before it runs.
                        if (levelList.size() > 0 && languageList.size() > 0) {
                            initSettings();
                            containerPage.setVisibility(View.VISIBLE);
                        } else
                            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();

                        // The response is logged only in the branch where the success flag and
                        // both arrays were present.
                        LogHelper.setCurrentLog(response);
                        // Every outcome path, including the exception and network-error paths,
                        // hides the progress panel.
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

                // Same detached-fragment guard as the success path.
                if (!isAdded()) return;

                Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                containerProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the entries at the current indexes and disables the arrows that sit at an end. It only
     * disables and never re-enables. With a one-element list, both arrows for that list end up
     * disabled.
     */
    private void initSettings() {

        // Livelli
        Level lv = levelList.get(currentLv);
        textViewDifficult.setText(lv.getLevelName());
        textViewLv.setText(lv.getLevelNumber());

            if (currentLv == 0)
                setEnabledLessButton(false);
            if (currentLv == levelList.size() - 1)
                setEnabledMoreButton(false);

        // Lingue
        Language lang = languageList.get(currentLang);
        textViewLanguage.setText(lang.getLanguageName());

            if (currentLang == 0)
                setEnabledPrevLangButton(false);
            if (currentLang == languageList.size() - 1)
                setEnabledNextLangButton(false);
    }

    /**
     * A disabled arrow is also dimmed to 40% opacity; the other three setters below follow the
     * same pattern.
     */
    private void setEnabledLessButton(boolean enabled) {
        lessBtn.setEnabled(enabled);
        lessBtn.setAlpha(enabled ? 1f : .4f);
    }

    private void setEnabledMoreButton(boolean enabled) {
        moreBtn.setEnabled(enabled);
        moreBtn.setAlpha(enabled ? 1f : .4f);
    }

    private void setEnabledPrevLangButton(boolean enabled) {
        prevLangBtn.setEnabled(enabled);
        prevLangBtn.setAlpha(enabled ? 1f : .4f);
    }

    private void setEnabledNextLangButton(boolean enabled) {
        nextLangBtn.setEnabled(enabled);
        nextLangBtn.setAlpha(enabled ? 1f : .4f);
    }

    /**
     * Only shortens the text; if it is 150 characters or fewer, the layout's own text is left
     * unchanged. Example: a 200-character description shows its first 150 characters, passed
     * through the `placeholder_ellipsis` format string.
     */
    private void setDescription() {
        String text = getString(R.string.memo_word_setting_description);
        int MAX_LENGTH = 150;

        // Description limit: 150 characters
        if(text.length() > MAX_LENGTH)
            textViewDescriptionTop.setText(getString(R.string.placeholder_ellipsis, text.substring(0, MAX_LENGTH)));
    }

    /**
     * Sets the title text as well as the bold typeface on the title and on the three selector
     * labels.
     */
    private void setCustomFont() {
        textViewTitle.setText(R.string.how_does_it_work);
        textViewTitle.setTypeface(fontHelper.getBoldFont());
        textViewDifficult.setTypeface(fontHelper.getBoldFont());
        textViewLv.setTypeface(fontHelper.getBoldFont());
        textViewLanguage.setTypeface(fontHelper.getBoldFont());
    }
}

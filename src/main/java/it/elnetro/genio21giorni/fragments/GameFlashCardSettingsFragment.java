/*
 * Settings page of the flash card game. The first time it becomes visible, it fetches the
 * available languages through VolleyRequest.getLevelsGame. The user then steps through them with
 * previous and next arrows, and can start GameActivity with the chosen language code or open
 * DetailActivity for review. currentLang indexes languageList, and the arrows are disabled at the
 * ends of the list so the index stays in range. The page stays hidden until the list loads while a
 * progress container shows, and every failure path hides the progress and shows a general error
 * Snackbar.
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
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.activities.GameActivity;
import it.elnetro.genio21giorni.activities.MainActivity;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.Language;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameFlashCardSettingsFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = GameFlashCardSettingsFragment.class.getSimpleName();

    /**
     * Set in onAttach and used for fonts, intents and Snackbars.
     */
    Context context;
    FontHelper fontHelper;
    /**
     * Guards getLevels so the request is sent only the first time the page becomes visible, not on
     * later visibility changes.
     */
    private boolean isFragmentLoaded = false;
    private List<Language> languageList = new ArrayList<>();
    /**
     * Index into languageList of the language on screen. Reset to 0 in onCreate, so the first
     * language is shown after loading.
     */
    private int currentLang;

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
    @BindView(R.id.imageView_prev_lang)
    protected ImageView prevLangBtn;
    @BindView(R.id.textView_language)
    protected TextView textViewLanguage;
    @BindView(R.id.imageView_next_lang)
    protected ImageView nextLangBtn;
    @BindView(R.id.btn_start_game)
    protected Button startGameBtn;
    @BindView(R.id.btn_review)
    protected Button reviewBtn;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentLang = 0;
        fontHelper = new FontHelper(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_flash_card_settings, container, false);
        ButterKnife.bind(this, view);

        setCustomFont();
        setDescription();

        textViewDescriptionTop.setOnClickListener(this);
        prevLangBtn.setOnClickListener(this);
        nextLangBtn.setOnClickListener(this);
        startGameBtn.setOnClickListener(this);
        reviewBtn.setOnClickListener(this);

        return view;
    }

    /**
     * The host calls this when the page's visibility changes. On becoming visible the back button
     * is hidden, which assumes the activity is a MainActivity.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            ((MainActivity) getActivity()).hideBackButton();
        }
        if (isVisibleToUser && !isFragmentLoaded) {
            isFragmentLoaded = true;
            // Hiding the page first keeps the language arrows out of reach until a list is there.
            // This step needs the views to be bound already.
            containerPage.setVisibility(View.GONE);
            getLevels();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == textViewDescriptionTop) {
            // A tap swaps the shortened text for the full description. Later taps set the same
            // text again.
            textViewDescriptionTop.setText(R.string.flash_card_setting_description);
        }

        if (v == prevLangBtn) {
            // The arrow is disabled at index 0, so the index never drops below 0. With three
            // languages at index 1, a tap moves to 0, re-enables next if it was off, and disables
            // previous.
            currentLang--;
            Language language = languageList.get(currentLang);
            textViewLanguage.setText(language.getLanguageName());
            if (!nextLangBtn.isEnabled()) {
                setEnabledNextLangButton(true);
            }
            if (currentLang == 0) {
                setEnabledPrevLangButton(false);
            }
        }

        if (v == nextLangBtn) {
            // With three languages, a tap from 0 goes to 1 and re-enables previous. The next tap
            // goes to 2, which equals size minus 1, so next is disabled.
            currentLang++;
            Language language = languageList.get(currentLang);
            textViewLanguage.setText(language.getLanguageName());
            if (!prevLangBtn.isEnabled()) {
                setEnabledPrevLangButton(true);
            }
            if (currentLang == (languageList.size() - 1)) {
                setEnabledNextLangButton(false);
            }
        }

        if (v == startGameBtn) {
            // The language code, not the displayed name, goes to GameActivity, together with
            // "result" set to "GameFlashCard".
            String language = languageList.get(currentLang).getLanguageCode();
            Intent intent = new Intent(context, GameActivity.class);
            intent.putExtra("result", "GameFlashCard");
            intent.putExtra("language", language);
            startActivity(intent);
        }

        if (v == reviewBtn) {
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra("result", "DetailReviewFlashCard");
            startActivity(intent);
        }
    }


    private void getLevels() {
        containerProgress.setVisibility(View.VISIBLE);
        VolleyRequest.getLevelsGame(context, true, new VolleyCallback() {
            @Override
            public void onSuccessResponse(final JSONObject response) {
                // Responses that arrive after the fragment has left its activity are dropped, so
                // no Snackbar or view update is tried then.
                if (isAdded()) {
                    try {
                        // The success value goes through String.valueOf and then Boolean.valueOf,
                        // so a boolean true or the string "TRUE" both count as success, while 1 or
                        // "yes" do not.
                        if (response.has("success") && Boolean.valueOf(String.valueOf(response.get("success"))) && response.has("lingue")) {

                            JSONArray dataJSON = response.getJSONArray("lingue");
                            Language language = new Language();
                            // Clearing first means the list holds only this response's languages.
                            languageList.clear();
                            // The list is filled from the "lingue" array by Language.setData on a
                            // throwaway Language instance.
                            languageList.addAll(language.setData(dataJSON));
                            // An empty list leaves the page hidden, because initSettings would
                            // fail on index 0.
                            if (languageList.size() > 0) {
                                initSettings();
                                //Visualizzo il contenuto.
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
            }

            @Override
            public void onErrorResponse(final VolleyError error) {
                if (isAdded()) {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    containerProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shows the language at currentLang and disables each arrow that sits at a list end. A
     * one-item list disables both arrows, so the index can never move.
     */
    private void initSettings() {
        Language language = languageList.get(currentLang);
        textViewLanguage.setText(language.getLanguageName());
        if (currentLang == 0) {
            setEnabledPrevLangButton(false);
        }
        if (currentLang == (languageList.size() - 1)) {
            setEnabledNextLangButton(false);
        }
    }

    private void setEnabledPrevLangButton(boolean enabled) {
        prevLangBtn.setEnabled(enabled);
        // A disabled arrow also gets no clicks and is dimmed to 40 percent opacity. Enabling it
        // restores full opacity.
        prevLangBtn.setAlpha(enabled ? 1.0f : 0.4f);
    }

    private void setEnabledNextLangButton(boolean enabled) {
        nextLangBtn.setEnabled(enabled);
        nextLangBtn.setAlpha(enabled ? 1.0f : 0.4f);
    }

    private void setDescription() {
        String content = getString(R.string.flash_card_setting_description);
        // Only text longer than 150 characters is cut. For a 200-character description, characters
        // 0 to 149 go into the placeholder_ellipsis format. Shorter text leaves the layout's own
        // text in place.
        if (content.length() > 150) {
            textViewDescriptionTop.setText(getString(R.string.placeholder_ellipsis, content.substring(0, 150)));
        }
    }

    /**
     * Sets the title text and bold typefaces. The description and buttons keep the layout's fonts.
     */
    private void setCustomFont() {
        textViewTitle.setText(R.string.how_does_it_work);
        textViewTitle.setTypeface(fontHelper.getBoldFont());
        textViewLanguage.setTypeface(fontHelper.getBoldFont());
    }
}

/*
 * Hosts one training game per launch in R.id.container, chosen by the string extra under
 * SECTION_EXTRA. onCreate binds the toolbar and shows a close icon whose click acts as back. It
 * reads the study-plan flag once and builds the game fragment from the intent's extras, filling in
 * defaults when an extra is absent. Defaults differ by game: the level is 1 throughout, while the
 * time is 15000 for the number game and 30000 for the date game. onResume repeats
 * Preferences.init, and onStop hides the soft keyboard whenever the activity stops.
 */
package it.elnetro.genio21giorni.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.fragments.GameCatalogueFragment;
import it.elnetro.genio21giorni.fragments.GameCoverDiscoverFragment;
import it.elnetro.genio21giorni.fragments.GameDateDisplayFragment;
import it.elnetro.genio21giorni.fragments.GameFastReadFragment;
import it.elnetro.genio21giorni.fragments.GameFastReadSettingsFragment;
import it.elnetro.genio21giorni.fragments.GameFlashCardDisplayFragment;
import it.elnetro.genio21giorni.fragments.GameMemoDisplayFragment;
import it.elnetro.genio21giorni.fragments.GameNumberDisplayFragment;
import it.elnetro.genio21giorni.fragments.GameNumberSettingsFragment;
import it.elnetro.genio21giorni.fragments.GamePhoneticFragment;
import it.elnetro.genio21giorni.fragments.GameRumbleFragment;
import it.elnetro.genio21giorni.util.Preferences;
import it.elnetro.genio21giorni.util.Util;

public class GameActivity extends AppCompatActivity {

    private static final String TAG = GameActivity.class.getSimpleName();
    /**
     * Extra keys; SECTION_EXTRA has the same value as DetailActivity.SECTION_EXTRA.
     */
    public static final String SECTION_EXTRA = "result";
    public static final String LANGUAGE_EXTRA = "language";
    public static final String LEVEL_EXTRA = "level";
    public static final String TIME_EXTRA = "time";
    public static final String DATE_EXTRA = "date";
    public static final String NUMBER_EXTRA = "number";
    public static final String BPM_EXTRA = "bpm";
    public static final String STUDY_PLAN_EXTRA = "studyPlan";
    public static final String WORD_EXTRA = "word";
    public static final String FONT_SIZE_EXTRA = "fontSize";

    /**
     * Values for SECTION_EXTRA, each matched by one case in onCreate; any other value leaves the
     * container empty.
     */
    public static final String GAME_CATALOGUE = "GameCatalogue";
    public static final String GAME_FLASH_CARD = "GameFlashCard";
    public static final String GAME_PHONETIC = "GamePhonetic";
    public static final String GAME_NUMBER = "GameNumber";
    public static final String GAME_DATE = "GameDate";
    public static final String GAME_FAST_READ = "GameFastRead";
    public static final String GAME_COVER_DISCOVER = "GameCoverDiscover";
    public static final String GAME_MEMO = "GameMemo";
    public static final String GAME_RUMBLE = "GameRumble";

    /**
     * Assigned in onCreate before any replaceFragment call.
     */
    FragmentManager fragmentManager;

    @BindView(R.id.container_game)
    protected LinearLayout containerGame;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.menu_back)
    protected ImageView menuBack;
    @BindView(R.id.textView_title)
    protected TextView textViewTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // Replaces the layout's back arrow with a close icon; the click still goes through
        // onBackPressed.
        menuBack.setImageResource(R.drawable.ic_remove);

        fragmentManager = getSupportFragmentManager();
        menuBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // recreated (e.g. the device turned): the fragment manager restores the screen that was on
        if (savedInstanceState != null)
            return;

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(SECTION_EXTRA)) {
                String section = intent.getStringExtra(SECTION_EXTRA);
                // Defaults to false when absent; only the number, fast read, cover discover and
                // rumble games receive it.
                boolean isStudyPlan = intent.getBooleanExtra(STUDY_PLAN_EXTRA, false);
                switch (section) {
                    case GAME_CATALOGUE: {
                        replaceFragment(new GameCatalogueFragment(), false);
                        break;
                    }
                    case GAME_FLASH_CARD: {
                        // The flash card and memo games read LANGUAGE_EXTRA and WORD_EXTRA as
                        // strings, and a missing one reaches the fragment as null.
                        replaceFragment(GameFlashCardDisplayFragment.newInstance(intent.getStringExtra(LANGUAGE_EXTRA), intent.getStringExtra(WORD_EXTRA)), false);
                        break;
                    }
                    case GAME_PHONETIC: {
                        replaceFragment(new GamePhoneticFragment(), false);
                        break;
                    }
                    case GAME_NUMBER: {
                        // Missing extras fall back to level 1, time 15000 and
                        // GameNumberSettingsFragment.MIN_NUMBER; for example, an intent with only
                        // LEVEL_EXTRA 3 yields (3, 15000, MIN_NUMBER, isStudyPlan).
                        replaceFragment(GameNumberDisplayFragment.newInstance(intent.getIntExtra(LEVEL_EXTRA, 1), intent.getIntExtra(TIME_EXTRA, 15000), intent.getIntExtra(NUMBER_EXTRA, GameNumberSettingsFragment.MIN_NUMBER), isStudyPlan), false);
                        break;
                    }
                    case GAME_DATE: {
                        // Same level default as the number game, but the time default is 30000,
                        // and the date string has no default.
                        replaceFragment(GameDateDisplayFragment.newInstance(intent.getIntExtra(LEVEL_EXTRA, 1), intent.getIntExtra(TIME_EXTRA, 30000), intent.getStringExtra(DATE_EXTRA)), false);
                        break;
                    }
                    case GAME_FAST_READ: {
                        // BPM is read as a long; an int stored under BPM_EXTRA does not match that
                        // type, so the default is used instead.
                        replaceFragment(GameFastReadFragment.newInstance(intent.getLongExtra(BPM_EXTRA, GameFastReadSettingsFragment.DEFAULT_BPM), isStudyPlan), false);
                        break;
                    }
                    case GAME_COVER_DISCOVER: {
                        // The font size default is a dimension resource id, so FONT_SIZE_EXTRA is
                        // expected to carry an R.dimen id rather than a pixel value.
                        replaceFragment(GameCoverDiscoverFragment.newInstance(intent.getIntExtra(LEVEL_EXTRA, 1), intent.getIntExtra(FONT_SIZE_EXTRA, R.dimen.font_size_small_2), isStudyPlan), false);
                        break;
                    }
                    case GAME_MEMO: {

                        replaceFragment(GameMemoDisplayFragment.newInstance(intent.getIntExtra(LEVEL_EXTRA, 1), intent.getStringExtra(LANGUAGE_EXTRA), intent.getStringExtra(WORD_EXTRA)), false);
                        break;
                    }

                    case GAME_RUMBLE: {

                        replaceFragment(GameRumbleFragment.newInstance(isStudyPlan), false);
                        break;
                    }
                }

            } else {
                // The intent is present but has no section, so the error shows on containerGame
                // and the activity stays open.
                Snackbar.make(containerGame, R.string.general_error, Snackbar.LENGTH_LONG).show();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Preferences.init(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, including when another activity covers this one.
        Util.hideSoftKeyboard(this);
    }

    /**
     * Same as DetailActivity.replaceFragment: it fills R.id.container, records a back-stack entry
     * only when asked, and commits asynchronously.
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }
}

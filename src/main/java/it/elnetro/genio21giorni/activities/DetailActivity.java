/*
 * Hosts one detail screen at a time in R.id.container, picked from the string extra under
 * SECTION_EXTRA when the activity is first created. onCreate binds the toolbar views, registers
 * the activity as a back-stack listener, and maps each DETAIL_* value to a fragment. Some of these
 * fragments are built from a further extra: STRING_EXTRA, ID_EXTRA or COURSE_EXTRA.
 * replaceFragment is public, so later screens can be pushed with or without a back-stack entry.
 * onResume leaves a game settings screen once the static StudyPlanExerciseFragment.lastExercise is
 * marked completed, and onBackStackChanged hides the option icon outside the review catalogue.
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
import it.elnetro.genio21giorni.fragments.ArticleFragment;
import it.elnetro.genio21giorni.fragments.ChooseStudyPlanFragment;
import it.elnetro.genio21giorni.fragments.CourseFragment;
import it.elnetro.genio21giorni.fragments.DetailCourseFragment;
import it.elnetro.genio21giorni.fragments.DetailReviewFlashCardFragment;
import it.elnetro.genio21giorni.fragments.ExercisePdfFragment;
import it.elnetro.genio21giorni.fragments.ExerciseTextFragment;
import it.elnetro.genio21giorni.fragments.GameCoverDiscoverSettingsFragment;
import it.elnetro.genio21giorni.fragments.GameDateSettingsFragment;
import it.elnetro.genio21giorni.fragments.GameFastReadSettingsFragment;
import it.elnetro.genio21giorni.fragments.GameNumberSettingsFragment;
import it.elnetro.genio21giorni.fragments.GameRumbleSettingsFragment;
import it.elnetro.genio21giorni.fragments.GoalsFragment;
import it.elnetro.genio21giorni.fragments.MeetingFragment;
import it.elnetro.genio21giorni.fragments.NotificationFragment;
import it.elnetro.genio21giorni.fragments.PostMeetingFragment;
import it.elnetro.genio21giorni.fragments.ProfileFragment;
import it.elnetro.genio21giorni.fragments.QRCodeFragment;
import it.elnetro.genio21giorni.fragments.RankingFragment;
import it.elnetro.genio21giorni.fragments.ReviewCatalogueFragment;
import it.elnetro.genio21giorni.fragments.ReviewFlashCardFragment;
import it.elnetro.genio21giorni.fragments.StudyPlanExerciseFragment;
import it.elnetro.genio21giorni.fragments.WriteRatingFragment;
import it.elnetro.genio21giorni.util.Preferences;

/**
 * Implements OnBackStackChangedListener so that onBackStackChanged runs after every change to the
 * support fragment manager's back stack.
 */
public class DetailActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener {

    private static final String TAG = DetailActivity.class.getSimpleName();

    /**
     * Intent extra keys: SECTION_EXTRA picks the screen, and the other three carry a value for the
     * screens that need one.
     */
    public static final String SECTION_EXTRA = "result";
    public static final String ID_EXTRA = "id";
    public static final String COURSE_EXTRA = "course";
    public static final String STRING_EXTRA = "string";
    /**
     * Values for SECTION_EXTRA, each matched by one case of the switch in onCreate.
     */
    public static final String DETAIL_EXERCISE_TEXT = "DetailExerciseText";
    public static final String DETAIL_GOAL = "DetailGoal";
    public static final String DETAIL_EXERCISE_PDF = "DetailExercisePdf";
    public static final String DETAIL_REVIEW_CATALOGUE = "DetailReviewCatalogue";
    public static final String DETAIL_REVIEW_FLASH_CARD = "DetailReviewFlashCard";
    public static final String DETAIL_EXERCISE_FLASH_CARD = "DetailExerciseFlashCard";
    public static final String DETAIL_READ = "DetailRead";
    public static final String DETAIL_COURSE = "DetailCourse";
    public static final String DETAIL_COURSE_DETAIL = "DetailCourseDetail";
    public static final String DETAIL_PROFILE = "DetailProfile";
    public static final String DETAIL_STUDY_PLAN = "DetailStudyPlan";
    public static final String DETAIL_NOTIFICATIONS = "DetailNotifications";
    public static final String DETAIL_RANKING = "DetailRanking";
    public static final String DETAIL_QRCODE = "DetailQrcode";
    public static final String DETAIL_MEETINGS = "DetailMeetings";
    public static final String DETAIL_RATING = "DetailRating";

    /**
     * Set in onCreate before the first replaceFragment call; replaceFragment and onResume rely on
     * it being non-null.
     */
    FragmentManager fragmentManager;

    /**
     * Filled by ButterKnife.bind in onCreate; containerDetail is the Snackbar anchor, not the
     * fragment container R.id.container.
     */
    @BindView(R.id.container_detail)
    protected LinearLayout containerDetail;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.menu_back)
    protected ImageView menuBack;
    @BindView(R.id.textView_title)
    protected TextView textViewTitle;
    @BindView(R.id.menu_option)
    protected ImageView menuOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail);
        // Must come after setContentView, because the binding looks the views up in the inflated
        // layout and throws if one is missing.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(this);

        // The toolbar arrow behaves like the system back key: it pops the latest back-stack entry
        // or, if there is none, finishes the activity.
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
        // Without an intent there is nothing to show, so the activity closes at once.
        if (intent != null) {
            // A section value that matches none of the cases below falls through the switch and
            // leaves the container empty.
            if (intent.hasExtra(SECTION_EXTRA)) {
                String section = intent.getStringExtra(SECTION_EXTRA);

                switch (section) {
                    case DETAIL_EXERCISE_TEXT: {
                        // Initial screens are added with addToBackStack false, so back from them
                        // finishes the activity instead of revealing an empty container.
                        replaceFragment(ExerciseTextFragment.newInstance(intent.getStringExtra(STRING_EXTRA)), false);
                        break;
                    }
                    case DETAIL_GOAL: {
                        replaceFragment(new GoalsFragment(), false);
                        break;
                    }
                    case DETAIL_EXERCISE_PDF: {
                        replaceFragment(ExercisePdfFragment.newInstance(intent.getStringExtra(STRING_EXTRA)), false);
                        break;
                    }
                    case DETAIL_REVIEW_CATALOGUE: {
                        replaceFragment(new ReviewCatalogueFragment(), false);
                        break;
                    }
                    case DETAIL_REVIEW_FLASH_CARD: {
                        replaceFragment(new ReviewFlashCardFragment(), false);
                        break;
                    }
                    case DETAIL_EXERCISE_FLASH_CARD: {
                        // This case reads ID_EXTRA, while the course detail case reads
                        // COURSE_EXTRA and the two exercise cases read STRING_EXTRA.
                        replaceFragment(DetailReviewFlashCardFragment.newInstance(intent.getStringExtra(ID_EXTRA)), false);
                        break;
                    }
                    case DETAIL_READ: {
                        replaceFragment(new ArticleFragment(), false);
                        break;
                    }
                    case DETAIL_COURSE: {
                        replaceFragment(new CourseFragment(), false);
                        break;
                    }
                    case DETAIL_COURSE_DETAIL: {
                        replaceFragment(DetailCourseFragment.newInstance(intent.getStringExtra(COURSE_EXTRA)), false);
                        break;
                    }
                    case DETAIL_PROFILE: {
                        replaceFragment(new ProfileFragment(), false);
                        break;
                    }
                    case DETAIL_STUDY_PLAN: {
                        replaceFragment(new ChooseStudyPlanFragment(), false);
                        break;
                    }
                    case DETAIL_NOTIFICATIONS: {
                        replaceFragment(new NotificationFragment(), false);
                        break;
                    }
                    case DETAIL_RANKING: {
                        replaceFragment(new RankingFragment(), false);
                        break;
                    }
                    case DETAIL_QRCODE: {
                        replaceFragment(new QRCodeFragment(), false);
                        break;
                    }
                    case DETAIL_MEETINGS: {
                        // One section, two screens: once Preferences reports the course completed,
                        // the post-meeting fragment is shown instead of the meeting one.
                        if(Preferences.getCourseCompleted()) {
                            replaceFragment(new PostMeetingFragment(), false);

                        }
                        else
                        {
                            replaceFragment(new MeetingFragment(), false);

                        }
                        break;
                    }
                    case DETAIL_RATING: {
                        replaceFragment(new WriteRatingFragment(), false);
                        break;
                    }
                }

            } else {
                // The intent is present but has no section, so the error Snackbar shows and the
                // activity stays open with nothing in the container.
                Snackbar.make(containerDetail, R.string.general_error, Snackbar.LENGTH_LONG).show();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the call made in GenioApplication.onCreate each time this activity comes back to
        // the foreground.
        Preferences.init(this);


        Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);
        // Applies only when the visible fragment is one of the five game settings screens and the
        // last study-plan exercise carries the completed flag "1"; the null check on lastExercise
        // comes first, so its getter is never called on null.
        if((f instanceof GameDateSettingsFragment || f instanceof GameNumberSettingsFragment || f instanceof GameCoverDiscoverSettingsFragment || f instanceof GameFastReadSettingsFragment || f instanceof GameRumbleSettingsFragment) && StudyPlanExerciseFragment.lastExercise != null && StudyPlanExerciseFragment.lastExercise.getStudyPlanExerciseCompleted().equals("1")){
            // popBackStack is queued and runs after onResume returns, and it only undoes a
            // transaction that was added with addToBackStack.
            fragmentManager.popBackStack();
        }
    }


    @Override
    public void onBackStackChanged() {
        Fragment fragment = fragmentManager.findFragmentById(R.id.container);
        // This method only ever hides menu_option; nothing here makes it visible again when the
        // review catalogue returns.
        if (!(fragment instanceof ReviewCatalogueFragment)) {
            findViewById(R.id.menu_option).setVisibility(View.GONE);
        }
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setToolbarTitle(int title) {
        textViewTitle.setText(title);
    }

    /**
     * Swaps whatever is in R.id.container for the given fragment; with addToBackStack true the
     * swap is recorded, so back restores the previous fragment. commit is asynchronous and throws
     * IllegalStateException if called after the activity has saved its state.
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

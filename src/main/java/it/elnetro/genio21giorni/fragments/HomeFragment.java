/*
 * Builds the home screen from a single server call. Creating the view binds the layout, sets
 * fonts, connects four RecyclerViews to lists the fragment owns, hides the page and calls
 * setHomeDetail. VolleyRequest.getHome answers asynchronously, and its callback fills the welcome
 * and study-state views, loads the intro image and replaces each list's contents before notifying
 * its adapter. Pull-to-refresh repeats the same request. Option taps open screens through the
 * parent StartFragment, and the casts to MainActivity require that host.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.MainActivity;
import it.elnetro.genio21giorni.adapters.ArticleAdapter;
import it.elnetro.genio21giorni.adapters.HomeProgramAdapter;
import it.elnetro.genio21giorni.adapters.OptionAdapter;
import it.elnetro.genio21giorni.adapters.VideoAdapter;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.Article;
import it.elnetro.genio21giorni.models.Home;
import it.elnetro.genio21giorni.models.Option;
import it.elnetro.genio21giorni.models.Program;
import it.elnetro.genio21giorni.models.StudyState;
import it.elnetro.genio21giorni.models.Video;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.OnOptionClickListener;
import it.elnetro.genio21giorni.util.PicassoTrustAll;
import it.elnetro.genio21giorni.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("All")
public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,OnOptionClickListener {

    private static final String TAG = "HomeFragment";
    /**
     * Stored in onAttach. onCreate, initList and the callbacks all use it, and it is cast to
     * MainActivity and AppCompatActivity.
     */
    Context context;
    FontHelper fontHelper;

    HomeProgramAdapter homeProgramAdapter;
    OptionAdapter optionAdapter;
    ArticleAdapter articleAdapter;
    VideoAdapter videoAdapter;
    /**
     * Built once in initList: the option list scrolls horizontally, programs and videos scroll
     * vertically, and articles use a two-column grid.
     */
    RecyclerView.LayoutManager optionLayoutManager, programLayoutManager, videoLayoutManager, articleLayoutManager;

    /**
     * Empty until a response arrives; until then a tap on the intro video does nothing.
     */
    private String introductionVideoLink;
    /**
     * Taken from the response and passed to TestFragment when the start option is tapped.
     */
    private boolean isStudent;
    /**
     * These four lists are the same instances handed to the adapters, so they must be refilled in
     * place rather than reassigned.
     */
    private List<Option> optionList = new ArrayList<>();
    private List<Program> programList = new ArrayList<>();
    private List<Video> videoList = new ArrayList<>();
    private List<Article> articleList = new ArrayList<>();

    @BindView(R.id.container_page) protected RelativeLayout containerPage;
    @BindView(R.id.container_progress) protected RelativeLayout containerProgress;
    @BindView(R.id.container_parent) protected LinearLayout containerParent;
    @BindView(R.id.refresh) protected SwipeRefreshLayout refreshLayout;
    // Welcome Fragment
    @BindView(R.id.textView_student) protected TextView textViewStudent;
    @BindView(R.id.textView_welcome_title) protected TextView textViewWelcomeTitle;
    @BindView(R.id.textView_study_state) protected TextView textViewStudyState;
    @BindView(R.id.textView_rate) protected TextView textViewRate;
    @BindView(R.id.progress_battery) protected ProgressBar progressBattery;
    @BindView(R.id.progress_catalogue) protected ProgressBar progressCatalogue;
    @BindView(R.id.progress_phonetic) protected ProgressBar progressPhonetic;
    @BindView(R.id.textView_description_study) protected TextView textViewDescriptionStudy;
    @BindView(R.id.textView_test_amos_state) protected TextView textViewTestAmosState;
    @BindView(R.id.imageView_test_amos) protected ImageView imageViewTestAmos;
    // Introduction Fragment
    @BindView(R.id.textView_meetings) protected TextView textViewMeetings;
    @BindView(R.id.introduction_video) protected FrameLayout introductionVideo;
    @BindView(R.id.introductory_image) protected ImageView introductoryImage;
    // Last Article Fragment
    @BindView(R.id.textView_last_article) protected TextView textViewLastArticle;
    @BindView(R.id.textView_show_more) protected TextView textViewShowMore;
    @BindView(R.id.recyclerView_option) protected RecyclerView recyclerViewOption;
    @BindView(R.id.recyclerView_program) protected RecyclerView recyclerViewProgram;
    @BindView(R.id.recyclerView_video) protected RecyclerView recyclerViewVideo;
    @BindView(R.id.recyclerView_article) protected RecyclerView recyclerViewArticle;

    public HomeFragment() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * FontHelper needs the context stored in onAttach, which runs before this.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fontHelper = new FontHelper(context);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        setCustomFont();
        refreshLayout.setOnRefreshListener(this);
        // The adapters must exist before setHomeDetail, because its callback notifies them.
        initList();
        // Hiding the page makes the first showProgress(true) show the spinner; later refreshes
        // find the page visible and skip the spinner.
        containerPage.setVisibility(View.GONE);
        setHomeDetail();
        introductionVideo.setOnClickListener(this);
        textViewShowMore.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if(view == introductionVideo)
            if(!Util.isEmpty(introductionVideoLink))
                Util.startVideoIntentWithLog((AppCompatActivity) context, introductionVideoLink, 1, "Home", "VIDINTRO", 1);
        if(view == textViewShowMore)
            ((MainActivity) context).startIntentFromMenu("DetailRead");
    }

    /**
     * title is a string resource id from the tapped option. A value of 0 is ignored, and so are
     * ids the switch does not list. Nothing happens without a parent fragment, and that parent
     * must be a StartFragment for the cast.
     */
    @Override
    public void onOptionClick(int title) {
        if(title != 0) {
            if(getParentFragment() != null) {
                StartFragment startFragment = (StartFragment) getParentFragment();
                switch (title){
                    case R.string.phonetic_conversion:
                        startFragment.replaceFragment(new PhoneticConversionFragment(), true);
                        break;
                    case R.string.train_your_mind:
                        startFragment.replaceFragment(new CatalogueFragment(), true);
                        break;
                    case R.string.training_info:
                        startFragment.replaceFragment(new TrainingInfoFragment(), true);
                        break;
                    case R.string.start_from_here:
                        startFragment.replaceFragment(TestFragment.newInstance(isStudent), true);
                        break;
                }
            }
        }
    }

    /**
     * Re-runs the full load; since the page is already visible, only the swipe indicator shows
     * progress.
     */
    @Override
    public void onRefresh() {
        setHomeDetail();
    }

    private void setHomeDetail() {
        showProgress(true);
        VolleyRequest.getHome(context, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                // A response can arrive after the fragment is detached, and it is then dropped,
                // because getString and the activity cast need an attached fragment.
                if (isAdded()) {
                    try {
                        Home home = new Home();
                        // Parsing fills the same Home object it is called on and may throw
                        // JSONException; if it throws here, no view has been changed yet.
                        home.setDataDetails(response, home);
                        introductionVideoLink = home.getIntroductoryVideoLink();
                        ((MainActivity)context).inviteFriendLink = home.getInviteFriendLink();
                        isStudent = home.isStudent();
                        // With no image URL, the current image is left as it is.
                        if (!Util.isEmpty(home.getIntroductoryVideoImage()))
                            PicassoTrustAll.getInstance(context)
                                    .load(home.getIntroductoryVideoImage())
                                    .fit()
                                    .centerCrop()
                                    .into(introductoryImage);
                        textViewStudent.setText(home.getStudent());
                        // Without a study state, the rate, the bars and the test marker keep their
                        // previous values.
                        if(home.getStudyState() != null){
                            StudyState studyState = home.getStudyState();
                            // The rate text formats the total progress into rate_placeholder, the
                            // same value the battery bar shows.
                            textViewRate.setText(getString(R.string.rate_placeholder, studyState.getStudyStateTotalProgress()));
                            progressBattery.setProgress(studyState.getStudyStateTotalProgress());
                            progressCatalogue.setProgress(studyState.getStudyStateCatalogueProgress());
                            progressPhonetic.setProgress(studyState.getStudyStatePhoneticProgress());
                            textViewDescriptionStudy.setText(studyState.getStudyStateText());
                            // Exactly one of the test text and the completed image is visible.
                            if(studyState.isStudyStateTestAmosCompleted()){
                                textViewTestAmosState.setVisibility(View.GONE);
                                imageViewTestAmos.setVisibility(View.VISIBLE);
                            } else{
                                textViewTestAmosState.setVisibility(View.VISIBLE);
                                imageViewTestAmos.setVisibility(View.GONE);
                            }
                        }
                        // Clearing and refilling in place keeps the lists shared with their
                        // adapters. For example, five old articles followed by three new ones
                        // leave three, which the notify calls below redraw.
                        optionList.clear();
                        programList.clear();
                        videoList.clear();
                        articleList.clear();
                        optionList.addAll(home.getOptionList());
                        programList.addAll(home.getProgramList());
                        videoList.addAll(home.getVideoList());
                        articleList.addAll(home.getArticleList());
                        LogHelper.setCurrentLog(response);

                        optionAdapter.notifyDataSetChanged();
                        homeProgramAdapter.notifyDataSetChanged();
                        videoAdapter.notifyDataSetChanged();
                        articleAdapter.notifyDataSetChanged();

                        // On the first load this reveals the page and hides the spinner; on a
                        // refresh the spinner is already hidden, so nothing changes.
                        showProgress(false);

                        // The indicator is reset in a posted Runnable that runs later on the UI
                        // thread, and only while a refresh is active.
                        if(refreshLayout.isRefreshing())
                            refreshLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshLayout.setRefreshing(false);
                                }
                            });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        // The spinner is hidden but the page visibility is not changed, so after a
                        // failed first load the page stays hidden.
                        containerProgress.setVisibility(View.GONE);

                        if(refreshLayout.isRefreshing())
                            refreshLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshLayout.setRefreshing(false);
                                }
                            });
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    // Network failures are handled the same way as the parse failure above.
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    containerProgress.setVisibility(View.GONE);

                    if(refreshLayout.isRefreshing())
                        refreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.setRefreshing(false);
                            }
                        });
                }
            }
        });
    }

    /**
     * Connects each RecyclerView to its list and adapter. This must run before the callback's
     * notifyDataSetChanged calls, which use these adapter fields.
     */
    private void initList() {
        // inizializzo la lista delle opzioni
        optionAdapter = new OptionAdapter(context, optionList, this);
        optionLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewOption.setLayoutManager(optionLayoutManager);
        recyclerViewOption.setAdapter(optionAdapter);
        // Nested scrolling is turned off on all four lists, so none of them runs its own nested
        // scroll with the enclosing view.
        recyclerViewOption.setNestedScrollingEnabled(false);
        // Only the option list declares a fixed size, telling its RecyclerView that adapter
        // changes do not change its size.
        recyclerViewOption.setHasFixedSize(true);

        // inizializzo la lista dei programmi
        homeProgramAdapter = new HomeProgramAdapter(context, programList);
        programLayoutManager = new LinearLayoutManager(context);
        recyclerViewProgram.setLayoutManager(programLayoutManager);
        recyclerViewProgram.setAdapter(homeProgramAdapter);
        recyclerViewProgram.setNestedScrollingEnabled(false);

        // inizializzo la lista dei video
        videoAdapter = new VideoAdapter(context, videoList);
        videoAdapter.isVideoHome = true;
        videoLayoutManager = new LinearLayoutManager(context);
        recyclerViewVideo.setLayoutManager(videoLayoutManager);
        recyclerViewVideo.setAdapter(videoAdapter);
        recyclerViewVideo.setNestedScrollingEnabled(false);

        // inizializzo la lista degli articoli
        articleAdapter = new ArticleAdapter(context, articleList, true);
        articleAdapter.isArticleHome = true;
        // Two columns, so for example four articles fill two rows.
        articleLayoutManager = new GridLayoutManager(context, 2);
        recyclerViewArticle.setLayoutManager(articleLayoutManager);
        recyclerViewArticle.setAdapter(articleAdapter);
        recyclerViewArticle.setNestedScrollingEnabled(false);
    }

    /**
     * With true, the spinner is shown only while the page is still hidden. With false, the spinner
     * is swapped for the page only when the spinner is visible. So on the first load true then
     * false reveals the page, and after that both calls do nothing.
     */
    private void showProgress(boolean status) {
        if (status) {
            if (containerPage.getVisibility() == View.GONE)
                containerProgress.setVisibility(View.VISIBLE);
        } else {
            if (containerProgress.getVisibility() == View.VISIBLE) {
                containerPage.setVisibility(View.VISIBLE);
                containerProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the bold font for the section titles and study texts and the medium font for the
     * show-more link; fontHelper must already exist, as onCreate ensures, before onCreateView
     * calls this.
     */
    private void setCustomFont() {
        textViewWelcomeTitle.setTypeface(fontHelper.getBoldFont());
        textViewStudyState.setTypeface(fontHelper.getBoldFont());
        textViewRate.setTypeface(fontHelper.getBoldFont());
        textViewDescriptionStudy.setTypeface(fontHelper.getBoldFont());
        textViewMeetings.setTypeface(fontHelper.getBoldFont());
        textViewLastArticle.setTypeface(fontHelper.getBoldFont());
        textViewShowMore.setTypeface(fontHelper.getMediumFont());
    }
}

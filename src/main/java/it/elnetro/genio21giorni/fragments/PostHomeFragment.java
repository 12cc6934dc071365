/*
 * Builds the home screen shown after login from one network request and keeps it current on swipe
 * refresh or resume. onCreateView binds the views, applies fonts, attaches adapters to the
 * fragment's own lists and starts setPostHomeDetail. On success, that method parses the response
 * into a PostHome, fills the header, tutor, progress and ranking views, rebuilds two meeting pages
 * and refills the course, video and article lists in place. It then requests the survey link
 * separately. showProgress switches between a full-screen progress container for the first load
 * and the page container, while the swipe spinner covers later refreshes.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.MainActivity;
import it.elnetro.genio21giorni.adapters.ArticleAdapter;
import it.elnetro.genio21giorni.adapters.CourseAdapter;
import it.elnetro.genio21giorni.adapters.SectionPagerAdapter;
import it.elnetro.genio21giorni.adapters.VideoAdapter;
import it.elnetro.genio21giorni.graphics.DotPagerDecoration;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.Article;
import it.elnetro.genio21giorni.models.Course;
import it.elnetro.genio21giorni.models.PostHome;
import it.elnetro.genio21giorni.models.Tutor;
import it.elnetro.genio21giorni.models.Video;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.PicassoTrustAll;
import it.elnetro.genio21giorni.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PostHomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private static final String TAG = "PostHomeFragment";

    /**
     * Static, so every instance shares it; when onResume finds it true, one reload starts and the
     * flag is reset to false.
     */
    public static boolean updateData;

    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;

    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;

    @BindView(R.id.refresh)
    protected SwipeRefreshLayout refreshLayout;

    @BindView(R.id.header_image)
    protected ImageView headerImage;

    @BindView(R.id.tutor_image)
    protected CircleImageView tutorImage;

    @BindView(R.id.textView_tutor_info)
    protected TextView textViewTutorInfo;

    @BindView(R.id.textView_tutor)
    protected TextView textViewTutor;

    @BindView(R.id.container_phone)
    protected LinearLayout containerPhone;

    @BindView(R.id.container_web)
    protected LinearLayout containerWeb;

    @BindView(R.id.textView_your_result)
    protected TextView textViewYourResult;

    @BindView(R.id.textView_survey)
    protected TextView textViewSurvey;

    @BindView(R.id.container_survey)
    protected CardView containerSurvey;

    @BindView(R.id.btn_survey)
    protected Button surveyBtn;

    @BindView(R.id.textView_rate)
    protected TextView textViewRate;

    @BindView(R.id.progress_battery)
    protected ProgressBar progressBattery;

    @BindView(R.id.textView_study_plan)
    protected TextView textViewStudyPlan;

    @BindView(R.id.btn_continue)
    protected Button continueBtn;

    @BindView(R.id.textView_position)
    protected TextView textViewPosition;

    @BindView(R.id.rank_position)
    protected TextView rankPosition;

    @BindView(R.id.textView_score)
    protected TextView textViewScore;

    @BindView(R.id.rank_score)
    protected TextView rankScore;

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;

    @BindView(R.id.tabs)
    protected TabLayout tabLayout;

    @BindView(R.id.viewpager)
    protected ViewPager viewPager;

    @BindView(R.id.container_meetings)
    protected LinearLayout containerMeetings;

    @BindView(R.id.container_other_courses)
    protected LinearLayout containerOtherCourses;

    @BindView(R.id.textView_other_courses)
    protected TextView textViewOtherCourses;

    @BindView(R.id.recyclerView_other_courses)
    protected RecyclerView recyclerViewOtherCourses;

    @BindView(R.id.recyclerView_video)
    protected RecyclerView recyclerViewVideo;

    @BindView(R.id.textView_last_article)
    protected TextView textViewLastArticle;

    @BindView(R.id.textView_show_more)
    protected TextView textViewShowMore;

    @BindView(R.id.btn_ranking)
    protected Button rankingBtn;

    @BindView(R.id.recyclerView_article)
    protected RecyclerView recyclerViewArticle;

    /**
     * Created on the first successful load and reused after that; whether it is null decides
     * between initSection and notifyDataSetChanged.
     */
    SectionPagerAdapter sectionPagerAdapter;

    CourseAdapter courseAdapter;

    VideoAdapter videoAdapter;

    ArticleAdapter articleAdapter;

    RecyclerView.LayoutManager courseLayoutManager, videoLayoutManager, articleLayoutManager;

    /**
     * Set in onAttach and used for requests, image loading, strings and the casts to MainActivity,
     * so those casts need a MainActivity host.
     */
    Context context;

    /**
     * These lists are handed to the adapters in initList and afterwards only cleared and refilled,
     * never replaced, so the adapters keep reading the same instances.
     */
    private List<Course> courseList= new ArrayList<>();

    private List<Video> videoList= new ArrayList<>();

    private List<Article> articleList= new ArrayList<>();

    /**
     * Passed by reference to SectionPagerAdapter; after each successful load it holds exactly two
     * meeting pages, in the same order as tabTitles.
     */
    private List<Fragment> fragmentList= new ArrayList<>();

    /**
     * Matched by index with fragmentList: the first title goes with the date meetings page, the
     * second with the tutor meetings page.
     */
    private int[] tabTitles = {R.string.sub_tab_future_meetings, R.string.sub_tab_meet_your_tutor};

    /**
     * Holds the tutor's phone only when it is non-empty, otherwise null, so onClick can skip
     * dialing when there is no number.
     */
    private String tutorPhone;

    FontHelper fontHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onCreate builds FontHelper from it, and onCreate runs after
        // onAttach.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onCreateView calls setCustomFont.
        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_home, container, false);

        // Binding fills every @BindView field, so it must come before any of them is used below.
        ButterKnife.bind(this, view);

        setCustomFont();

        refreshLayout.setOnRefreshListener(this);

        // Adapters are attached before the first load so the success callback only has to notify
        // them.
        initList();

        // Keeping the page hidden makes the showProgress(true) call in setPostHomeDetail show the
        // full-screen progress container for the first load.
        containerPage.setVisibility(View.GONE);

        setPostHomeDetail();

        containerPhone.setOnClickListener(this);
        containerWeb.setOnClickListener(this);
        continueBtn.setOnClickListener(this);
        rankingBtn.setOnClickListener(this);
        textViewShowMore.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if(updateData) {

            // Setting refreshing programmatically does not call onRefresh, so the spinner is
            // started through a posted runnable and the reload is started directly on the next
            // line.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });

            onRefresh();
            // Cleared after the request starts, so later resumes do not reload unless the flag is
            // set again.
            updateData = false;
        }

    }

    @Override
    public void onClick(View v) {
        // The branches compare v with each view, so only the one matching the tapped view runs;
        // ACTION_DIAL opens the dialer with the number filled in, e.g. "tel:" plus the stored
        // phone, without placing the call.
        if(v == containerPhone && !Util.isEmpty(tutorPhone)) {
            String phoneUri = "tel:" + tutorPhone;
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse(phoneUri));
            // If no installed app handles the intent, the exception is only logged and the tap has
            // no visible effect.
            try {
                context.startActivity(phoneIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

        if(v == containerWeb) {
            String tutorWebUrl = context.getString(R.string.tutor_web_url);

            Intent intentOpenUrl = new Intent(Intent.ACTION_VIEW);
            intentOpenUrl.setData(Uri.parse(tutorWebUrl).normalizeScheme());
            try {
                context.startActivity(intentOpenUrl);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Navigation is delegated to the host activity, which picks a destination from the key
        // string.
        if(v == continueBtn) {
            ((MainActivity)context).startIntentFromMenu("DetailStudyPlan");
        }

        if(v == rankingBtn) {
            ((MainActivity)context).startIntentFromMenu("DetailRanking");
        }

        if(v == textViewShowMore) {
            ((MainActivity)context).startIntentFromMenu("DetailRead");
        }

    }

    @Override
    public void onRefresh() {
        setPostHomeDetail();
    }

    private void setPostHomeDetail() {
        // On the first load this shows the progress container; on refreshes the page is already
        // visible, so nothing changes and only the swipe spinner shows activity.
        showProgress(true);

        VolleyRequest.getPostHome(context, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {

                // The reply can arrive after the fragment is detached, when getString and the
                // bound views can no longer be used, so the whole response is then dropped.
                if(isAdded()) {
                    try {

                        PostHome postHome= new PostHome();
                        // Fills the passed PostHome from the JSON and may throw JSONException,
                        // which is handled at the end of this callback.
                        postHome.setDataDetails(response, postHome);

                        ((MainActivity)context).inviteFriendLink = postHome.getInviteFriendLink();

                        // With an empty image value the header keeps whatever it showed before.
                        if(!Util.isEmpty(postHome.getHeaderImage())) {
                            PicassoTrustAll.getInstance(context).load(postHome.getHeaderImage()).fit().centerCrop().into(headerImage);
                        }

                        // Without a tutor, the tutor views and tutorPhone keep the values from the
                        // previous load.
                        if(postHome.getTutor() != null) {

                            Tutor tutor= postHome.getTutor();

                            textViewTutor.setText(getString(R.string.name_surname_placeholder, tutor.getTutorName(), tutor.getTutorSurname()));

                            if(!Util.isEmpty(tutor.getTutorImage())) {
                                PicassoTrustAll.getInstance(context).load(tutor.getTutorImage()).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).fit().centerCrop().into(tutorImage);
                            } else {
                                // Loading the placeholder explicitly replaces an image left over
                                // from an earlier load.
                                PicassoTrustAll.getInstance(context).load(R.drawable.image_placeholder).fit().centerCrop().into(tutorImage);
                            }

                            if(!Util.isEmpty(tutor.getTutorPhone())) {
                                containerPhone.setVisibility(View.VISIBLE);
                                tutorPhone= tutor.getTutorPhone();
                            } else {
                                containerPhone.setVisibility(View.GONE);
                                tutorPhone= null;
                            }
                        }

                        // The same progress value feeds both the percentage text and the progress
                        // bar.
                        textViewRate.setText(getString(R.string.rate_placeholder, postHome.getStudyProgress()));

                        progressBattery.setProgress(postHome.getStudyProgress());

                        rankPosition.setText(getString(R.string.rank_position_placeholder, postHome.getRankPosition()));
                        rankScore.setText(postHome.getRankScore());

                        Gson gson = new Gson();

                        // The meeting lists are turned into JSON strings because newInstance takes
                        // a String.
                        String dateMeetingJson = gson.toJson(postHome.getDateMeetingList());
                        String tutorMeetingJson = gson.toJson(postHome.getTutorMeetingList());

                        // Cleared first so the list holds exactly two pages after each refresh
                        // instead of growing.
                        fragmentList.clear();

                        fragmentList.add(FutureMeetingsFragment.newInstance(dateMeetingJson));
                        fragmentList.add(FutureMeetingsFragment.newInstance(tutorMeetingJson));

                        // The first success creates the pager and tabs; later successes reuse the
                        // adapter and only notify it.
                        if(sectionPagerAdapter == null) {
                            initSection();
                        } else {
                            sectionPagerAdapter.notifyDataSetChanged();
                        }

                        // Clear-then-addAll keeps the same list instances that the adapters hold.
                        courseList.clear();
                        videoList.clear();
                        articleList.clear();

                        courseList.addAll(postHome.getCourseList());
                        videoList.addAll(postHome.getVideoList());
                        articleList.addAll(postHome.getArticleList());

                        LogHelper.setCurrentLog(response);

                        courseAdapter.notifyDataSetChanged();
                        videoAdapter.notifyDataSetChanged();
                        articleAdapter.notifyDataSetChanged();

                        // Only the courses section is hidden when empty; the video and article
                        // sections stay visible even with no items.
                        if(courseList.size() > 0) {
                            containerOtherCourses.setVisibility(View.VISIBLE);
                        } else {
                            containerOtherCourses.setVisibility(View.GONE);
                        }

                        // After the first success this reveals the page; on later refreshes the
                        // progress container is already gone, so the call does nothing.
                        showProgress(false);

                        // The stop is posted like the start in onResume, so both changes run in
                        // order on the view's message queue.
                        if(refreshLayout.isRefreshing()) {
                            refreshLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshLayout.setRefreshing(false);
                                }
                            });
                        }

                        // The survey request is only made after the home data loaded and parsed
                        // without error.
                        getSurveySection();

                    } catch (JSONException e) {
                        e.printStackTrace();

                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        containerProgress.setVisibility(View.GONE);

                        if(refreshLayout.isRefreshing()) {
                            refreshLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshLayout.setRefreshing(false);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                // A network error gets the same handling as a parse failure, and the survey
                // request is not made.
                if(isAdded()) {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    containerProgress.setVisibility(View.GONE);

                    if(refreshLayout.isRefreshing()) {
                        refreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.setRefreshing(false);
                            }
                        });
                    }
                }
            }
        });
    }

    private void getSurveySection() {

        // The card stays hidden unless the reply has success true and a non-empty url, so errors
        // leave it hidden.
        containerSurvey.setVisibility(View.GONE);

        VolleyRequest.getSurveyLink(context, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                if(isAdded()) {
                    try {
                        // getString throws JSONException when "url" is absent, and the catch below
                        // leaves the card hidden.
                        if (response.has("success") && response.getBoolean("success")) {
                            String surveyLink = response.getString("url");

                            if(!surveyLink.isEmpty()) {
                                containerSurvey.setVisibility(View.VISIBLE);

                                // The listener is replaced on every refresh, so the button always
                                // opens the link from the latest reply.
                                surveyBtn.setOnClickListener(v -> {
                                    Intent intentOpenUrl = new Intent(Intent.ACTION_VIEW);
                                    intentOpenUrl.setData(Uri.parse(surveyLink).normalizeScheme());
                                    try {
                                        startActivity(intentOpenUrl);
                                    } catch (ActivityNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Survey failures are only logged; unlike the home request, no message is shown.
                error.printStackTrace();
            }
        });
    }

    private void initSection() {
        // Uses the child fragment manager so the meeting pages are nested inside this fragment.
        sectionPagerAdapter = new SectionPagerAdapter(getChildFragmentManager(), context, fragmentList, tabTitles);

        viewPager.setAdapter(sectionPagerAdapter);

        // With two pages, a limit equal to the page count keeps both alive, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(sectionPagerAdapter.getCount());

        viewPager.setCurrentItem(0);

        // setupWithViewPager builds the tabs from the adapter's titles; the extra listener also
        // moves the pager when a tab is selected.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initList() {
        courseAdapter = new CourseAdapter(context, courseList, true);
        // Courses scroll horizontally, with DotPagerDecoration added to the list.
        courseLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        recyclerViewOtherCourses.setLayoutManager(courseLayoutManager);
        recyclerViewOtherCourses.setAdapter(courseAdapter);
        recyclerViewOtherCourses.addItemDecoration(new DotPagerDecoration());

        videoAdapter = new VideoAdapter(context, videoList);
        videoAdapter.isVideoHome = true;
        videoLayoutManager = new LinearLayoutManager(context);
        recyclerViewVideo.setLayoutManager(videoLayoutManager);
        recyclerViewVideo.setAdapter(videoAdapter);
        // Nested scrolling is turned off so the video list does not scroll on its own inside its
        // parent.
        recyclerViewVideo.setNestedScrollingEnabled(false);

        articleAdapter = new ArticleAdapter(context, articleList, true);
        articleAdapter.isArticleHome = true;
        // Articles are laid out as a two-column grid.
        articleLayoutManager = new GridLayoutManager(context, 2);
        recyclerViewArticle.setLayoutManager(articleLayoutManager);
        recyclerViewArticle.setAdapter(articleAdapter);
        recyclerViewArticle.setNestedScrollingEnabled(false);
    }

    /**
     * The two containers act as one switch: showing only raises progress while the page is still
     * hidden, and hiding only acts while progress is visible. For example, on the first load the
     * page is GONE, so progress becomes VISIBLE, and success then shows the page and hides
     * progress; on a refresh the page is VISIBLE, so both calls change nothing.
     */
    private void showProgress(boolean show) {
        if(show) {
            if(containerPage.getVisibility() == View.GONE) {
                containerProgress.setVisibility(View.VISIBLE);
            }
        } else {
            if(containerProgress.getVisibility() == View.VISIBLE) {
                containerPage.setVisibility(View.VISIBLE);
                containerProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on each view creation because the text views are new each time the view is inflated.
     */
    private void setCustomFont() {
        textViewTutorInfo.setTypeface(fontHelper.getBoldFont());
        textViewYourResult.setTypeface(fontHelper.getBoldFont());
        textViewSurvey.setTypeface(fontHelper.getBoldFont());
        textViewRate.setTypeface(fontHelper.getBoldFont());
        textViewStudyPlan.setTypeface(fontHelper.getBoldFont());
        textViewPosition.setTypeface(fontHelper.getBoldFont());
        rankPosition.setTypeface(fontHelper.getSemiBoldFont());
        textViewScore.setTypeface(fontHelper.getBoldFont());
        rankScore.setTypeface(fontHelper.getSemiBoldFont());
        textViewOtherCourses.setTypeface(fontHelper.getBoldFont());
        textViewLastArticle.setTypeface(fontHelper.getBoldFont());
        textViewShowMore.setTypeface(fontHelper.getMediumFont());
    }

}

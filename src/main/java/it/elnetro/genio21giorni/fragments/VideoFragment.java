/*
 * Shows a paged, searchable list of videos with a collapsible area filter, loading each page from
 * the server through VolleyRequest.getVideos. Every request sends the search text, the page window
 * (from, to) and the current area list. Each response replaces the area list and appends videos,
 * and then both adapters are notified. The first load starts when the fragment first becomes
 * visible to the user. Later loads come from pull-to-refresh, search, the filter's apply and reset
 * buttons, and scrolling to the last item, and the refresh spinner's state holds back
 * scroll-triggered loads while one is running.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.MainActivity;
import it.elnetro.genio21giorni.adapters.AreaAdapter;
import it.elnetro.genio21giorni.adapters.VideoAdapter;
import it.elnetro.genio21giorni.graphics.ResizeAnimation;
import it.elnetro.genio21giorni.models.Area;
import it.elnetro.genio21giorni.models.Video;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, TextWatcher {

    private static final String TAG = "VideoFragment";
    /**
     * Set in onAttach and read in onCreate for resources, so it is already set there. toggleFilter
     * also casts it to AppCompatActivity.
     */
    Context context;

    @BindView(R.id.container_filter)
    protected LinearLayout containerFilter;

    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;

    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;

    @BindView(R.id.refresh)
    protected SwipeRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView_video)
    protected RecyclerView recyclerViewVideo;

    /**
     * Declared as the general type, but the scroll listener casts it to LinearLayoutManager, so it
     * must stay one.
     */
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerViewFilter;
    RecyclerView.LayoutManager filterLayoutManager;

    @BindView(R.id.editText_search)
    protected EditText editTextSearch;

    @BindView(R.id.imageView_delete)
    protected ImageView deleteBtn;

    @BindView(R.id.btn_filter)
    protected ImageView filterBtn;

    /**
     * Both lists are handed to their adapters by reference and are changed in place before a
     * notify call, so they must not be reassigned; areaList is also sent back with every request.
     */
    private List<Video> videoList = new ArrayList<>();
    private List<Area> areaList = new ArrayList<>();

    /**
     * Makes setUserVisibleHint start the initial load only the first time the fragment becomes
     * visible.
     */
    private boolean isFragmentLoaded = false;
    /**
     * Changed only inside the animation callbacks: set true when opening starts and false when
     * closing ends.
     */
    private boolean isFilterOpen = false;

    VideoAdapter videoAdapter;
    AreaAdapter areaAdapter;
    View filterView;
    /**
     * Pixel heights from dimension resources: the collapsed filter is startHeight tall and the
     * expanded one is startHeight + finalHeight.
     */
    private int startHeight;
    private int finalHeight;
    /**
     * Null until the first search or refresh, and passed as it is to getVideos.
     */
    private String search;
    /**
     * from is the offset of the next page: 0 for a fresh list, otherwise the current videoList
     * size. to is set to 10 in onCreate and never changed here.
     */
    private int from;
    private int to;
    /**
     * Total number of videos reported by the server; scrolling asks for more only while the
     * adapter holds fewer.
     */
    private int count;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getDimension returns pixels as a float, and the int cast drops the fraction.
        Resources resources = this.context.getResources();
        this.startHeight = (int)resources.getDimension(R.dimen.filter_start_height);
        this.finalHeight = (int)resources.getDimension(R.dimen.filter_end_height);

        // With count at 0, no scroll-triggered load can fire before the first response arrives.
        this.count = 0;
        this.from = 0;
        this.to = 10;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        // Fills every @BindView field, so it must run before any of those views is used below.
        ButterKnife.bind(this, view);

        refreshLayout.setOnRefreshListener(this);

        initList();
        initFilter();

        editTextSearch.addTextChangedListener(this);

        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches on either a hardware Enter key event or the IME Done action, and
                // returns false so the editor's default handling still runs.
                if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    searchVideo();
                }
                return false;
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides this button; it does not
                // start a new search.
                editTextSearch.setText("");
            }
        });

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            ((MainActivity)getActivity()).hideBackButton();
        }
        // The initial load waits until the page is visible. containerPage is hidden first so that
        // showProgress(true) shows the full-page spinner.
        if (isVisibleToUser && !this.isFragmentLoaded) {
            this.isFragmentLoaded = true;
            containerPage.setVisibility(View.GONE);
            setVideoList();
        }
    }

    @Override
    public void onRefresh() {
        // Returns to the first page with an empty search and empty area and video lists. The reset
        // button calls this too.
        this.from = 0;
        this.search = "";
        editTextSearch.setText("");
        areaList.clear();
        areaAdapter.notifyDataSetChanged();
        videoList.clear();
        videoAdapter.notifyDataSetChanged();
        setVideoList();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trims the text, so whitespace alone counts as empty and hides the delete button.
        if (s.toString().trim().isEmpty()) {
            deleteBtn.setVisibility(View.GONE);
        } else {
            if (deleteBtn.getVisibility() == View.GONE) deleteBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests one page for the current search, offset and areas. Videos are appended, never
     * cleared, so callers that start over clear videoList and set from to 0 first. Both callbacks
     * check isAdded so views are not touched once the fragment is detached.
     */
    private void setVideoList() {
        showProgress(true);

        VolleyRequest.getVideos(context, this.search, this.from, this.to, this.areaList,
                new VolleyCallback() {
                    @Override
                    public void onSuccessResponse(JSONObject response) {
                        if (isAdded()) {
                            try {
                                // "success" may arrive as a boolean or a string. Going through
                                // String.valueOf and Boolean.valueOf yields true for true or
                                // "TRUE" but false for 1.
                                if (response.has("success") && Boolean.valueOf(String.valueOf(response.get("success")))) {
                                    if (response.has("count")) {
                                        count = response.getInt("count");
                                    }

                                    if (response.has("areas")) {
                                        JSONArray areaJson = response.getJSONArray("areas");
                                        // Area.setData parses the array into a list. Areas replace
                                        // the old list, while videos are appended to it.
                                        Area areaModel = new Area();
                                        areaList.clear();
                                        areaList.addAll(areaModel.setData(areaJson));

                                    }

                                    if (response.has("videos")) {
                                        JSONArray videoJson = response.getJSONArray("videos");
                                        Video videoModel = new Video();
                                        videoList.addAll(videoModel.setData(videoJson));

                                    }

                                    LogHelper.setCurrentLog(response);
                                    areaAdapter.notifyDataSetChanged();
                                    videoAdapter.notifyDataSetChanged();

                                    // Only this path calls showProgress(false). The failure
                                    // branches just hide the progress container and leave
                                    // containerPage as it was.
                                    showProgress(false);

                                    // Stopping the spinner also re-enables scroll-triggered
                                    // paging, since the scroll listener skips loads while it is
                                    // refreshing.
                                    if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                                } else {
                                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                                    containerProgress.setVisibility(View.GONE);
                                    if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                                containerProgress.setVisibility(View.GONE);
                                if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                            }

                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isAdded()) {
                            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                            containerProgress.setVisibility(View.GONE);
                            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    private void initList() {
        videoAdapter = new VideoAdapter(context, videoList);
        layoutManager = new LinearLayoutManager(context);
        recyclerViewVideo.setLayoutManager(layoutManager);
        recyclerViewVideo.setAdapter(videoAdapter);
        recyclerViewVideo.setHasFixedSize(true);
        recyclerViewVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Load the next page once the last item is visible and more videos remain
                if (((LinearLayoutManager)layoutManager).findLastVisibleItemPosition() == videoAdapter.getItemCount() - 1
                        && videoAdapter.getItemCount() < count && !refreshLayout.isRefreshing()) {
                    // Example: 10 videos loaded, count 25, last visible position 9 = 10 - 1, so
                    // from becomes 10 and the next page is requested. Once 25 are loaded, 25 < 25
                    // fails and paging stops.
                    from = videoList.size();
                    // Setting the spinner before the request makes further onScrolled calls see
                    // isRefreshing and skip duplicate requests.
                    refreshLayout.setRefreshing(true);
                    setVideoList();
                }
            }
        });
    }

    private void initFilter() {
        // Inflated once and not attached. toggleFilter adds it to and removes it from
        // containerFilter.
        filterView = LayoutInflater.from(this.context).inflate(R.layout.filter_layout, this.containerFilter, false);
        recyclerViewFilter = filterView.findViewById(R.id.recyclerView_filter);
        areaAdapter = new AreaAdapter(context, areaList);
        filterLayoutManager = new LinearLayoutManager(context);
        recyclerViewFilter.setLayoutManager(filterLayoutManager);
        recyclerViewFilter.setAdapter(areaAdapter);

        Button applyBtn = filterView.findViewById(R.id.btn_apply);
        TextView resetBtn = filterView.findViewById(R.id.reset_filter);

        filterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilter();
            }
        });

        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the panel, then searches with the current text and the current areaList.
                toggleFilter();
                searchVideo();
            }
        });

        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is set first, as with a swipe, and then onRefresh clears the search,
                // areas and videos.
                toggleFilter();
                refreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    /**
     * Lowercases the trimmed text and restarts the video list at offset 0. Unlike onRefresh, it
     * keeps the area list.
     */
    private void searchVideo() {
        this.search = editTextSearch.getText().toString().trim().toLowerCase();
        refreshLayout.setRefreshing(true);
        videoList.clear();
        videoAdapter.notifyDataSetChanged();
        this.from = 0;
        setVideoList();
    }

    /**
     * When opening, the filter view is added at the start of the resize; when closing, it is
     * removed at the end, so its contents stay visible throughout. isFilterOpen changes only in
     * those callbacks, so a tap during an animation still sees the old state.
     */
    private void toggleFilter() {
        if (this.isFilterOpen) {
            ResizeAnimation animation = new ResizeAnimation(this.containerFilter, this.containerFilter.getWidth(), this.containerFilter.getHeight(), this.containerFilter.getWidth(), this.startHeight);
            this.containerFilter.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    containerFilter.removeView(filterView);
                    filterBtn.setImageResource(R.drawable.ic_filter);
                    isFilterOpen = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            ResizeAnimation animation = new ResizeAnimation(this.containerFilter, this.containerFilter.getWidth(), this.containerFilter.getHeight(), this.containerFilter.getWidth(), this.startHeight+this.finalHeight);
            this.containerFilter.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    containerFilter.addView(filterView);
                    filterBtn.setImageResource(R.drawable.ic_remove_big);
                    isFilterOpen = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides the keyboard once the panel is open; this needs the host to be an
                    // AppCompatActivity.
                    Util.hideSoftKeyboard((AppCompatActivity) context);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * The full-page spinner shows only while containerPage is hidden, which setUserVisibleHint
     * arranges for the first load only. After the first success the page is visible, so later
     * loads rely on the refresh spinner alone.
     */
    private void showProgress(boolean show) {
        if (show) {
            if (containerPage.getVisibility() == View.GONE) containerProgress.setVisibility(View.VISIBLE);
        } else {
            if (containerProgress.getVisibility() == View.VISIBLE) {
                containerPage.setVisibility(View.VISIBLE);
                containerProgress.setVisibility(View.GONE);
            }
        }
    }
}

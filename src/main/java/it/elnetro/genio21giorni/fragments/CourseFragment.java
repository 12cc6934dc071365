/*
 * Shows a paged, pull-to-refresh list of courses fetched from the network inside a DetailActivity.
 * onCreateView binds the views and builds a new adapter over the retained courseList. It then runs
 * either the first load or, when the static updateData flag is set, a refresh. setCourseList sends
 * the current from and to, and its callback appends the parsed courses, stores the server total in
 * count, and clears the progress and refresh indicators. The scroll listener asks for the next
 * page, and the refresh indicator doubles as the in-flight guard.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.adapters.CourseAdapter;
import it.elnetro.genio21giorni.models.Course;
import it.elnetro.genio21giorni.net.RequestHandler;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = CourseFragment.class.getSimpleName();

    Context context;

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;
    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;

    @BindView(R.id.refresh)
    protected SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView_course)
    protected RecyclerView recyclerViewCourse;

    private List<Course> courseList = new ArrayList<>();
    CourseAdapter courseAdapter;
    RecyclerView.LayoutManager layoutManager;

    /**
     * Static, so one value is shared by every instance; when true at view creation of an already
     * loaded fragment it triggers a reload from the first page and is then reset to false.
     */
    public static boolean updateData;
    private boolean isFragmentLoaded = false;

    /**
     * from is the offset sent with the next request: 0 for the first page and on refresh, the
     * current list size when paging; to stays 10 and is sent unchanged. count is the total read
     * from corsi_count and caps paging.
     */
    private int from, to;
    private int count;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        count = 0;
        from = 0;
        to = 10;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_course, container, false);
        ButterKnife.bind(this, view);

        refreshLayout.setOnRefreshListener(this);

        // Runs on every view creation, so the new RecyclerView gets an adapter over the same
        // courseList and rows already loaded reappear.
        initList();

        if (!isFragmentLoaded) {
            // Hiding the page first is what lets showProgress display the progress view for this
            // initial load.
            containerPage.setVisibility(View.GONE);
            setCourseList();
            isFragmentLoaded = true;
        } else if (updateData) {
            // The spinner state is posted so it applies once the layout is attached; the request
            // itself starts at once in onRefresh.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
            onRefresh();
            updateData = false;
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cast requires the host to be a DetailActivity; any other host throws
        // ClassCastException here.
        if (isAdded()) {
            ((DetailActivity) context).setToolbarTitle(R.string.courses);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        RequestQueue requestQueue = RequestHandler.getInstance(context).getRequestQueue();

        if (requestQueue != null) {
            // Cancels queued requests whose tag equals this fragment, so their callbacks are not
            // delivered after it stops.
            requestQueue.cancelAll(this);
        }
    }

    @Override
    public void onRefresh() {
        // Restarts paging at offset 0; the list is emptied and the adapter notified before the
        // request so no stale rows stay on screen while it runs.
        from = 0;

        courseList.clear();
        courseAdapter.notifyDataSetChanged();

        setCourseList();
    }

    private void setCourseList() {

        showProgress(true);

        VolleyRequest.getCourses(context, from, to, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                // Responses that arrive after the fragment is removed are dropped, since its views
                // would have no valid host.
                if (isAdded()) {
                    try {
                        // Accepts success as boolean true or as the text "true" in any case,
                        // because the value is turned into a string first; a missing key or any
                        // other value takes the error branch.
                        if (response.has("success") && Boolean.valueOf(String.valueOf(response.get("success")))) {

                            if (response.has("corsi_count")) {
                                count = response.getInt("corsi_count");
                            }
                            if (response.has("corsi")) {
                                JSONArray courseArray = response.getJSONArray("corsi");
                                // The empty Course only parses the array; its result is appended,
                                // so each page adds to the rows already held.
                                Course course = new Course();
                                courseList.addAll(course.setData(courseArray));
                            }

                            // Log
                            LogHelper.setCurrentLog(response);
                            courseAdapter.notifyDataSetChanged();

                            //Hide progress
                            showProgress(false);
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(false);
                            }
                        } else {
                            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                            containerProgress.setVisibility(View.GONE);
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        containerProgress.setVisibility(View.GONE);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    containerProgress.setVisibility(View.GONE);
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            }
        });
    }

    private void initList() {
        courseAdapter = new CourseAdapter(context, courseList, false);
        layoutManager = new LinearLayoutManager(context);

        recyclerViewCourse.setLayoutManager(layoutManager);
        recyclerViewCourse.setAdapter(courseAdapter);
        recyclerViewCourse.setHasFixedSize(true);

        recyclerViewCourse.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with corsi_count 25 and 10 rows loaded, scrolling until index 9 is
                // visible gives 9 == 10 - 1 and 10 < 25, so from becomes 10 and the next page is
                // requested. The indicator is switched on first so further scroll events send
                // nothing until the callback clears it.
                if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == courseAdapter.getItemCount() - 1
                        && courseAdapter.getItemCount() < count
                        && !refreshLayout.isRefreshing()) {
                    from = courseList.size();
                    refreshLayout.setRefreshing(true);
                    setCourseList();
                }
            }
        });
    }

    private void showProgress(boolean active) {
        // The progress view appears only while the page is still hidden, that is before the first
        // successful load; later pages show only the refresh indicator.
        if (active) {
            if (containerPage.getVisibility() == View.GONE) {
                containerProgress.setVisibility(View.VISIBLE);
            }
        } else {
            // Reveals the page only when the progress view was showing, so later successful loads
            // change neither view.
            if (containerProgress.getVisibility() == View.VISIBLE) {
                containerPage.setVisibility(View.VISIBLE);
                containerProgress.setVisibility(View.GONE);
            }
        }
    }
}

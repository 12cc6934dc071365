/*
 * Shows a searchable list of goals of one type, loaded from the server ten at a time. onCreateView
 * binds the views and builds the adapter over goalList. The first view shows a full-page progress
 * view; later views reload through onRefresh. Pull-to-refresh and doSearchGoal reset the offset
 * and clear the list, and scrolling to the last row fetches the next page from the list's current
 * size. Every reply adds to the shared goalList, so the list, the server's count and the offset
 * must stay in step.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.adapters.GoalAdapter;
import it.elnetro.genio21giorni.models.Goal;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubGoalsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "SubGoalsFragment";

    Context context;

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;

    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;

    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;

    @BindView(R.id.refresh)
    protected SwipeRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView_goal)
    protected RecyclerView recyclerViewGoal;
    /**
     * This flag is a field and is not reset when the view is recreated, so only the first
     * onCreateView shows the full-page progress; later ones use the refresh spinner.
     */
    private boolean isFragmentLoaded = false;
    GoalAdapter goalAdapter;
    RecyclerView.LayoutManager layoutManager;

    private List<Goal> goalList = new ArrayList<>();

    /**
     * Goal type from newInstance; it is sent with every list request, and when it equals
     * GoalsFragment.PROGRESS_GOAL the adapter is set to show goals in progress.
     */
    private int type;

    /**
     * count is the total the server reports, from is the offset of the next request, and to is
     * sent along with it; to stays 10 for the fragment's whole life.
     */
    private int count;
    private int from;
    private int to;
    private String search;

    /**
     * The type is stored in the arguments bundle so that onCreate can read it back; with no
     * bundle, type stays 0.
     */
    public static SubGoalsFragment newInstance(int type) {
        SubGoalsFragment fragment = new SubGoalsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public SubGoalsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.type = bundle.getInt("type");
        }

        // Each creation starts at offset 0 with an empty search string and no known total.
        this.search = "";
        this.count = 0;
        this.from = 0;
        this.to = 10;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_goals, container, false);
        ButterKnife.bind(this, view);

        refreshLayout.setOnRefreshListener(this);

        // initList must run before any load, because onRefresh and the request callbacks call
        // notifyDataSetChanged on goalAdapter.
        initList();

        if (!isFragmentLoaded) {
            containerPage.setVisibility(View.GONE);
            setGoalList();
            isFragmentLoaded = true;
        } else {
            // Posting puts the spinner change on the view's message queue, so it runs after the
            // current call, while the reload below starts at once.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
            onRefresh();
        }

        return view;
    }

    @Override
    public void onRefresh() {
        // Fetch items from 0-index
        from = 0;
        // The list is cleared before the fetch so that the new first page is not added after old
        // rows, and the adapter is told at once so that it shows no rows that were removed.
        goalList.clear();
        goalAdapter.notifyDataSetChanged();
        setGoalList();
    }

    public void doSearchGoal(String newText) {
        // A search that arrives while a load is running is dropped, not queued, and search keeps
        // its old value.
        if (!refreshLayout.isRefreshing()) {
            this.search = newText;
            refreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    private void setGoalList() {
        showProgress(true);

        // Replies arrive after this method returns, so each callback checks isAdded before it
        // touches views or state.
        VolleyRequest.getGoalList(context, search, from, to, type, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject result) {
                if (isAdded()) {
                    try {
                        // success may come as a boolean or as a string; String.valueOf followed by
                        // Boolean.valueOf accepts true or "true" in any case and treats any other
                        // value as failure.
                        if (result.has("success") && Boolean.valueOf(String.valueOf(result.get("success")))) {
                            //count
                            if (result.has("count")) {
                                // The last reported total decides when paging stops: no more
                                // requests are sent once the adapter holds this many rows.
                                count = result.getInt("count");
                            }
                            //data
                            if (result.has("goals")) {
                                JSONArray dataArray = result.getJSONArray("goals");
                                Goal goal = new Goal();
                                // Goal.setData turns the JSON array into Goal objects. They are
                                // added at the end, so a page fetched at offset from appears after
                                // the rows already shown.
                                goalList.addAll(goal.setData(dataArray));
                            }

                            LogHelper.setCurrentLog(result);

                            goalAdapter.notifyDataSetChanged();
                            showProgress(false);

                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(false);
                            }
                        } else {
                            Snackbar snackbar = Snackbar
                                    .make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG);
                            snackbar.show();
                            // On failure only the progress view is hidden and containerPage is
                            // left as it is, so after a failed first load both containers are
                            // hidden.
                            containerProgress.setVisibility(View.GONE);

                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(false);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Snackbar snackbar = Snackbar
                                .make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG);
                        snackbar.show();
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
                    Snackbar snackbar = Snackbar
                            .make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG);
                    snackbar.show();
                    containerProgress.setVisibility(View.GONE);

                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            }
        });
    }

    private void initList() {
        goalAdapter = new GoalAdapter(context, goalList);
        goalAdapter.goalInProgress = (type == GoalsFragment.PROGRESS_GOAL);

        layoutManager = new LinearLayoutManager(context);
        recyclerViewGoal.setLayoutManager(layoutManager);
        recyclerViewGoal.setAdapter(goalAdapter);
        recyclerViewGoal.setHasFixedSize(true);
        recyclerViewGoal.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: 10 rows loaded and count 25; when row 9 becomes visible, 10 < 25, so
                // from becomes 10 and the next page is requested. At 25 rows nothing more is
                // fetched. The refreshing flag also stops repeated scroll events from requesting
                // the same page twice.
                if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == goalAdapter.getItemCount() - 1) {
                    if (goalAdapter.getItemCount() < count && !refreshLayout.isRefreshing()) {
                        from = goalList.size();
                        refreshLayout.setRefreshing(true);
                        setGoalList();
                    }
                }
            }
        });
    }

    /**
     * The progress view appears only while containerPage is hidden, which is the first load, and
     * hiding it reveals the page. Later loads leave both containers as they are and show only the
     * refresh spinner.
     */
    private void showProgress(boolean show){
        if(show){
            if(containerPage.getVisibility() == View.GONE){
                containerProgress.setVisibility(View.VISIBLE);
            }
        } else{
            if(containerProgress.getVisibility() == View.VISIBLE){
                containerPage.setVisibility(View.VISIBLE);
                containerProgress.setVisibility(View.GONE);
            }
        }
    }

}

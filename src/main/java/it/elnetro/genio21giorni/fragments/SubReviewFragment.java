/*
 * Shows a searchable list of reviews of one type, loaded in pages, and deletes the rows that are
 * checked. Loading works like the goal list: onCreateView builds the adapter over reviewList,
 * pull-to-refresh and doSearchReview clear it and fetch from offset 0, and reaching the last row
 * fetches the next ten from the list's current size. The fragment is also the adapter's delete
 * listener: onDeleteReview sends one delete request per checked row and reloads once every reply
 * has arrived. The adapter also receives the fragment two levels up, read in onCreate.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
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
import it.elnetro.genio21giorni.adapters.ReviewAdapter;
import it.elnetro.genio21giorni.models.Review;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.OnDeleteReviewListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubReviewFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnDeleteReviewListener {

    private static final String TAG = "SubReviewFragment";

    Context context;

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;

    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;

    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;

    @BindView(R.id.refresh)
    protected SwipeRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView_review)
    protected RecyclerView recyclerViewReview;
    private boolean isFragmentLoaded = false;
    ReviewAdapter reviewAdapter;
    RecyclerView.LayoutManager layoutManager;

    private List<Review> reviewList = new ArrayList<>();

    /**
     * The grandparent fragment, passed to ReviewAdapter; it stays null when this fragment has no
     * parent, or when the parent itself has none.
     */
    private Fragment parent;

    private int type;

    private int count;
    private int from;
    private int to;
    private String search;

    /**
     * The type is kept in the arguments so that onCreate can read it back; with no arguments, type
     * stays 0.
     */
    public static SubReviewFragment newInstance(int type) {
        SubReviewFragment fragment = new SubReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public SubReviewFragment() {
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

        this.search = "";
        this.count = 0;
        this.from = 0;
        // to stays 10 and is sent with every request; only from, count and search change after
        // this point.
        this.to = 10;

        // This is set in onCreate, before onCreateView runs initList, so the adapter gets the
        // value already in place.
        if (getParentFragment() != null) {
            parent = getParentFragment().getParentFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_review, container, false);
        ButterKnife.bind(this, view);

        refreshLayout.setOnRefreshListener(this);

        initList();

        // Only the first view shows the full-page progress; later views keep the list fields and
        // reload behind the refresh spinner.
        if (!isFragmentLoaded) {
            containerPage.setVisibility(View.GONE);
            setReviewList();
            isFragmentLoaded = true;
        } else {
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
        // The offset is reset and the shared list emptied first, so the reply is not added after
        // old rows.
        reviewList.clear();
        reviewAdapter.notifyDataSetChanged();
        setReviewList();
    }

    public void doSearchReview(String newText) {
        // A search that arrives while a load is running is dropped, and search keeps its old
        // value.
        if (!refreshLayout.isRefreshing()) {
            this.search = newText;
            refreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onDeleteReview(SparseBooleanArray itemChecked) {
        // the list is reloaded once the last reply has arrived
        final int[] pending = {0};
        for (int i = 0; i < itemChecked.size(); i++) if (itemChecked.valueAt(i)) pending[0]++;
        // The walk goes from the highest key down, and each review id is read from reviewList at
        // the checked position, so those positions must match the rows shown.
        for (int i = itemChecked.size()- 1; i >= 0; i--) {
            if (itemChecked.valueAt(i)) {
                int position = itemChecked.keyAt(i);
                // Each delete request gets its own callback, and all of them share the pending
                // counter.
                String reviewId = reviewList.get(position).getReviewId();
                VolleyRequest.performDeleteReview(context, reviewId, new VolleyCallback() {
                    @Override
                    public void onSuccessResponse(JSONObject result) {
                        // Because of short-circuiting, a reply that arrives after the fragment is
                        // detached does not lower the counter. The reload is also skipped if a
                        // load is already running.
                        if (isAdded() && --pending[0] == 0 && !refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(true);
                            onRefresh();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // An error counts toward pending just like a success, so one failed delete
                        // still lets the list reload.
                        if (isAdded() && --pending[0] == 0 && !refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(true);
                            onRefresh();
                        }
                    }
                });
            }
        }
    }

    private void setReviewList() {
        showProgress(true);

        VolleyRequest.getReviewList(context, search, from, to, type, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject result) {
                if (isAdded()) {
                    try {
                        // success may come as a boolean or as a string; it counts only when its
                        // text is "true" in any case.
                        if (result.has("success") && Boolean.valueOf(String.valueOf(result.get("success")))) {
                            //count
                            if (result.has("count")) {
                                // This total decides when scrolling stops asking for more pages.
                                count = result.getInt("count");
                            }
                            //data
                            if (result.has("ripassi")) {
                                JSONArray dataArray = result.getJSONArray("ripassi");
                                Review review = new Review();
                                // Review.setData turns the ripassi array into Review objects,
                                // which are added after the rows already in reviewList.
                                reviewList.addAll(review.setData(dataArray));
                            }

                            LogHelper.setCurrentLog(result);

                            reviewAdapter.notifyDataSetChanged();
                            showProgress(false);

                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(false);
                            }
                        } else {
                            Snackbar snackbar = Snackbar
                                    .make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG);
                            snackbar.show();
                            // Only the progress view is hidden here, so after a failed first load
                            // containerPage stays hidden too.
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
        // Passing this makes the fragment the adapter's delete listener, so the adapter's
        // selection ends up in onDeleteReview.
        reviewAdapter = new ReviewAdapter(context, reviewList, parent, this);

        layoutManager = new LinearLayoutManager(context);
        recyclerViewReview.setLayoutManager(layoutManager);
        recyclerViewReview.setAdapter(reviewAdapter);
        recyclerViewReview.setHasFixedSize(true);
        recyclerViewReview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: count 23 and 20 rows loaded; when row 19 becomes visible, from becomes
                // 20 and the last three are requested. While a request is in flight, the
                // refreshing flag blocks a duplicate.
                if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == reviewAdapter.getItemCount() - 1) {
                    if (reviewAdapter.getItemCount() < count && !refreshLayout.isRefreshing()) {
                        from = reviewList.size();
                        refreshLayout.setRefreshing(true);
                        setReviewList();
                    }
                }
            }
        });
    }

    /**
     * The progress view appears only while containerPage is hidden, which is during the first
     * load; hiding it reveals the page, and later loads show only the spinner.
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

/*
 * Shows the user's flash-card reviews in a paged list with pull-to-refresh, lazy loading on scroll
 * and batch deletion. setReviewList fetches one page starting at offset from and appends it to
 * reviewList, which the adapter reads. count holds the server's total, so the scroll listener
 * knows whether more pages remain. onRefresh resets the offset and the list and fetches again.
 * onDeleteReview sends one delete request per selected row and refreshes once after the last
 * reply. The swipe spinner's refreshing state doubles as a busy flag that keeps scroll loads and
 * delete-triggered refreshes from overlapping.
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

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.adapters.ReviewAdapter;
import it.elnetro.genio21giorni.models.Review;
import it.elnetro.genio21giorni.net.RequestHandler;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.OnDeleteReviewListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * initList hands this fragment to ReviewAdapter as its delete listener, so the adapter's selection
 * reaches onDeleteReview.
 */
public class ReviewFlashCardFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnDeleteReviewListener {

    private static final String TAG = "ReviewFlashCardFragment";

    Context context;
    ReviewAdapter reviewAdapter;
    RecyclerView.LayoutManager layoutManager;

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;
    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;
    @BindView(R.id.recyclerView_review)
    protected RecyclerView recyclerViewReview;
    @BindView(R.id.refresh)
    protected SwipeRefreshLayout refreshLayout;

    /**
     * count is the server's total, from is the offset of the next page, and to is passed unchanged
     * as the request's second bound.
     */
    private int count, from, to;
    /**
     * The flag lives on the fragment instance, so it survives when only the view is destroyed and
     * rebuilt.
     */
    private boolean isFragmentLoaded = false;
    private List<Review> reviewList = new ArrayList<>();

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
        // to stays 10 for every request; only from moves between pages.
        to = 10;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_review_flash_card, container, false);
        ButterKnife.bind(this, rootView);
        refreshLayout.setOnRefreshListener(this);

        // Each new view has a new RecyclerView, so the adapter is built again. It reuses the same
        // reviewList, which keeps the rows already loaded.
        initList();
        if(!isFragmentLoaded) {
            // Hiding the page first is what makes showProgress(true) show the full-screen progress
            // view on the first load.
            containerPage.setVisibility(View.GONE);
            setReviewList();
            isFragmentLoaded = true;
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isAdded()) {
            ((DetailActivity) context).setToolbarTitle(R.string.reviews);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        RequestQueue queue = RequestHandler.getInstance(context).getRequestQueue();
        if (queue != null) {
            queue.cancelAll(this);
        }
    }

    @Override
    public void onRefresh() {
        // Only the offset is reset; to keeps its value of 10.
        from = 0;
        reviewList.clear();
        // The adapter is notified before the fetch, so the cleared rows disappear at once instead
        // of staying until the reply.
        reviewAdapter.notifyDataSetChanged();
        setReviewList();
    }

    @Override
    public void onDeleteReview(SparseBooleanArray selectedIds) {
        //Capture all selected ids with a loop
        //and perform the delete item; the list is reloaded once the last reply has arrived
        final int[] pending = {0};
        // pending counts only the entries marked true. With three rows selected it starts at 3,
        // and the third reply to arrive brings it to 0.
        for (int i = 0; i < selectedIds.size(); i++) if (selectedIds.valueAt(i)) pending[0]++;
        // Walks the selection from the last entry to the first.
        for (int i = (selectedIds.size() - 1); i >= 0; i--) {
            if (selectedIds.valueAt(i)){
                // The selection keys are used as positions in reviewList.
                Review selectedItem = reviewList.get(selectedIds.keyAt(i));
                String reviewId = selectedItem.getReviewId();

                VolleyRequest.performDeleteReview(context, reviewId, new VolleyCallback() {
                    @Override
                    public void onSuccessResponse(JSONObject result) {
                        // A success and a failure both use up one pending slot, so a single
                        // refresh follows the last reply either way. While the fragment is
                        // detached the counter is not decremented, so no refresh follows from
                        // those replies.
                        if(isAdded() && --pending[0] == 0) {
                            // If the list is already refreshing, this refresh is skipped.
                            // Otherwise the spinner is set first, so it serves as the busy flag
                            // that the scroll listener checks.
                            if(!refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(true);
                                onRefresh();
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(isAdded() && --pending[0] == 0) {
                            if(!refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(true);
                                onRefresh();
                            }
                        }
                    }
                });
            }
        }
    }

    private void setReviewList(){
        showProgress(true);

        VolleyRequest.getFlashCardReviews(context, from, to, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject result) {
                if(isAdded()) {
                    try {
                        // Applies the same text coercion as the catalogue screen. A missing or
                        // false "success" is reported as an error.
                        if (result.has("success") && Boolean.valueOf(String.valueOf(result.get("success")))) {
                            if(result.has("count")) {
                                // count is updated from every page that carries it.
                                count = result.getInt("count");
                            }

                            if(result.has("ripassi")) {
                                JSONArray data = result.getJSONArray("ripassi");
                                Review review = new Review();
                                // The page is appended rather than replacing the list, which is
                                // what lets scroll loading build up the full list.
                                reviewList.addAll(review.setData(data));
                            }
                            LogHelper.setCurrentLog(result);
                            reviewAdapter.notifyDataSetChanged();
                            showProgress(false);

                            // Stopping the spinner releases the busy flag, so the next scroll to
                            // the bottom can load again.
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
                if(isAdded()) {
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
        reviewAdapter = new ReviewAdapter(context, reviewList, null, this);
        layoutManager = new LinearLayoutManager(context);
        recyclerViewReview.setLayoutManager(layoutManager);
        recyclerViewReview.setAdapter(reviewAdapter);
        recyclerViewReview.setHasFixedSize(true);
        // implementing lazy loading
        recyclerViewReview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Fires when the last row in the adapter is visible and more items exist than are
                // loaded.
                if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() ==
                        reviewAdapter.getItemCount() - 1) {
                    if ((reviewAdapter.getItemCount()) < count) {
                        if (!refreshLayout.isRefreshing()) {
                            // With count 25 and 10 rows loaded, reaching row 9 sets from to 10 and
                            // requests the next page.
                            from = reviewList.size();
                            refreshLayout.setRefreshing(true);
                            setReviewList();
                        }
                    }
                }
            }
        });
    }

    /**
     * With true, the progress view shows only while the page is hidden, which happens on the first
     * load. With false, the page is revealed only when the progress view was showing.
     */
    private void showProgress(boolean show) {
        if(show) {
            if(containerPage.getVisibility() == View.GONE){
                containerProgress.setVisibility(View.VISIBLE);
            }
        }else{
            if(containerProgress.getVisibility() == View.VISIBLE) {
                containerPage.setVisibility(View.VISIBLE);
                containerProgress.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Shows a paged list of articles with pull-to-refresh and load-more on scroll. Each load calls
 * VolleyRequest.getArticles with the from and to values. On success it appends the parsed articles
 * to articleList, stores the server's total in count and refreshes the adapter. from is reset to 0
 * for a fresh load and moved to the current list size when the last row scrolls into view. The
 * refresh spinner doubles as the sign that a load is already running.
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

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.adapters.ArticleAdapter;
import it.elnetro.genio21giorni.models.Article;
import it.elnetro.genio21giorni.net.RequestHandler;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "ArticleFragment";

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;
    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;

    @BindView(R.id.refresh)
    protected SwipeRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView_article)
    protected RecyclerView recyclerViewArticle;

    ArticleAdapter articleAdapter;
    RecyclerView.LayoutManager layoutManager;

    private List<Article> articleList = new ArrayList<>();
    Context context;

    /**
     * Total number of articles reported by the server; scrolling loads more only while fewer than
     * this are shown, so it stays 0 and blocks paging until a response carries it.
     */
    private int count;
    /**
     * Start offset of the next request; to is set only in onCreate and stays 10 for every request.
     */
    private int from;
    private int to;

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article, container, false);
        ButterKnife.bind(this, view);

        refreshLayout.setOnRefreshListener(this);

        initList();
        
        // The fragment object can outlive its view and keep articleList and from, so both are
        // reset here to avoid appending a second copy of the articles when the view is rebuilt;
        // the page stays hidden until the first load succeeds.
        containerPage.setVisibility(View.GONE);
        articleList.clear();
        from = 0;
        setArticleList();
        
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the fragment to be hosted by a DetailActivity.
        if (isAdded()) {
            ((DetailActivity) context).setToolbarTitle(R.string.read);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        RequestQueue queue = RequestHandler.getInstance(context).getRequestQueue();
        if (queue != null) {
            // Volley cancels only the queued requests whose tag equals this fragment; callbacks
            // also check isAdded for any response that still arrives.
            queue.cancelAll(this);
        }
    }

    @Override
    public void onRefresh() {
        from = 0;

        articleList.clear();
        // Notifying right after the clear keeps the RecyclerView from showing rows that no longer
        // exist while the reload is in flight.
        articleAdapter.notifyDataSetChanged();

        setArticleList();
    }

    private void setArticleList() {
        showProgress(true);
        VolleyRequest.getArticles(context, from, to, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                // The response can arrive after the fragment was detached, when its views and
                // context can no longer be used, so it is then dropped.
                if (ArticleFragment.this.isAdded()) {
                    try {
                        // Accepts a boolean true or the string "true" in any case; a missing key
                        // or a value such as "1" counts as failure.
                        if (response.has("success") && Boolean.valueOf(String.valueOf(response.get("success")))) {
                            List<Article> list;
                            if (response.has("count"))
                                count = response.getInt("count");
                            if (response.has("articoli")) {
                                JSONArray elements = response.getJSONArray("articoli");
                                Article article = new Article();
                                // Articles are appended, not replaced, so a load-more page extends
                                // the list; fresh loads depend on the list having been cleared
                                // first.
                                list = article.setData(elements);
                                articleList.addAll(list);
                            }

                            LogHelper.setCurrentLog(response);

                            articleAdapter.notifyDataSetChanged();

                            showProgress(false);

                            if (refreshLayout.isRefreshing())
                                refreshLayout.setRefreshing(false);
                        } else {
                            // On failure only the progress view is hidden, so if the first load
                            // fails the page stays hidden and just the message shows.
                            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                            containerProgress.setVisibility(View.GONE);
                            if (refreshLayout.isRefreshing())
                                refreshLayout.setRefreshing(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        containerProgress.setVisibility(View.GONE);
                        if (refreshLayout.isRefreshing())
                            refreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (ArticleFragment.this.isAdded()) {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    containerProgress.setVisibility(View.GONE);

                    if (refreshLayout.isRefreshing())
                        refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void initList() {
        articleAdapter = new ArticleAdapter(context, articleList, false);
        layoutManager = new LinearLayoutManager(context);
        recyclerViewArticle.setLayoutManager(layoutManager);
        recyclerViewArticle.setAdapter(articleAdapter);
        recyclerViewArticle.setHasFixedSize(true);
        recyclerViewArticle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page once the last item is visible
                if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == articleAdapter.getItemCount() - 1) {
                    // The spinner being on means a load is running, which keeps repeated scroll
                    // events from starting duplicate requests; with count 10 and 10 items nothing
                    // more loads.
                    if (articleAdapter.getItemCount() < count && !refreshLayout.isRefreshing()) {
                        // For example, 10 items held gives from 10 for the next page.
                        from = articleList.size();
                        refreshLayout.setRefreshing(true);
                        setArticleList();
                    }
                }
            }
        });
    }

    /**
     * Full-screen progress is shown only before the page has appeared, so refreshes and later
     * pages show just the spinner; hiding swaps in the page only if the progress view was visible.
     */
    private void showProgress(boolean show) {
        if (show) {
            if (containerPage.getVisibility() == View.GONE) {
                containerProgress.setVisibility(View.VISIBLE);
            }
        } else {
            if (containerProgress.getVisibility() == View.VISIBLE) {
                containerPage.setVisibility(View.VISIBLE);
                containerProgress.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Shows a paged ranking list fetched from the server, with pull-to-refresh and loading of more
 * rows when the list is scrolled to its end. rankList is shared by the adapter and the request
 * callback. Each successful response appends its rows and notifies the adapter, and count holds
 * the total the server reports. from is the offset sent with each request; onCreateView and
 * onRefresh reset it to 0 and clear the list, while the scroll listener sets it to the current
 * list size. The swipe spinner doubles as the flag that a request is in flight.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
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
import it.elnetro.genio21giorni.adapters.RankingAdapter;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.Rank;
import it.elnetro.genio21giorni.net.RequestHandler;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	private static final String TAG = RankingFragment.class.getSimpleName();

	Context context;

	FontHelper fontHelper;

	/**
	 * count is the server-reported total, from is the offset of the next request, and to is fixed
	 * at 10 and sent alongside it; all three are set in onCreate.
	 */
	private int count, from, to;

	RecyclerView.LayoutManager layoutManager;
	RankingAdapter rankingAdapter;

	/**
	 * The same instance is handed to the adapter, so it is only ever mutated in place, never
	 * reassigned.
	 */
	private List<Rank> rankList = new ArrayList<>();

	@BindView(R.id.container_parent)
	protected LinearLayout containerParent;
	@BindView(R.id.container_progress)
	protected RelativeLayout containerProgress;
	@BindView(R.id.container_page)
	protected RelativeLayout containerPage;
	@BindView(R.id.scrollView)
	protected NestedScrollView scrollView;
	@BindView(R.id.refresh)
	protected SwipeRefreshLayout refreshLayout;
	@BindView(R.id.container_ranking)
	protected LinearLayout containerRanking;
	@BindView(R.id.textView_position)
	protected TextView textViewPosition;
	@BindView(R.id.textView_nickname)
	protected TextView textViewNickname;
	@BindView(R.id.textView_score)
	protected TextView textViewScore;
	@BindView(R.id.recyclerView_ranking)
	protected RecyclerView recyclerViewRanking;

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

		fontHelper = new FontHelper(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_ranking, container, false);

		ButterKnife.bind(this, rootView);

		setCustomFont();

		refreshLayout.setOnRefreshListener(this);

		initList();

		containerPage.setVisibility(View.GONE);

		// The list field outlives the view, so it is cleared here to keep a recreated view from
		// showing old rows followed by a fresh copy of page one.
		rankList.clear();
		from = 0;
		setRankingList();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		if (isAdded())
			((DetailActivity) context).setToolbarTitle(R.string.ranking);
	}

	@Override
	public void onStop() {
		super.onStop();

		RequestQueue requestQueue = RequestHandler.getInstance(context).getRequestQueue();
		if (requestQueue != null) {
			requestQueue.cancelAll(this);
		}
	}

	@Override
	public void onRefresh() {
		from = 0;

		rankList.clear();
		// The adapter learns of the empty list before the request goes out, so old rows vanish at
		// once.
		rankingAdapter.notifyDataSetChanged();

		setRankingList();
	}

	private void setRankingList() {
		showProgress(true);

		VolleyCallback callback = new VolleyCallback() {

			@Override
			public void onSuccessResponse(JSONObject response) {
				if (isAdded()) {
					try {
						if (response.has("success") && Boolean.valueOf(String.valueOf(response.get("success")))) {
							// count is updated only when present, so a response without it keeps
							// the previous total.
							if (response.has("count"))
								count = response.getInt("count");

							if (response.has("classifica")) {
								JSONArray list = response.getJSONArray("classifica");
								Rank rank = new Rank();
								// Rows are appended, never replaced, so with from at 10 the second
								// page follows the first ten rows.
								rankList.addAll(rank.setData(list));
							}

							LogHelper.setCurrentLog(response);

							rankingAdapter.notifyDataSetChanged();
							// On the first load this swaps the spinner for the page. Later loads
							// find the progress container already hidden, so this does nothing.
							showProgress(false);
							if (refreshLayout.isRefreshing())
								refreshLayout.setRefreshing(false);
						} else {
							Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
							// Only the spinner is hidden; if the first load fails, the page stays
							// hidden and the next refresh shows the full progress view again.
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
				if (isAdded()) {
					Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
					containerProgress.setVisibility(View.GONE);
					if (refreshLayout.isRefreshing())
						refreshLayout.setRefreshing(false);
				}
			}
		};

		VolleyRequest.getRanking(context, from, to, callback);
	}

	private void initList() {
		rankingAdapter = new RankingAdapter(context, rankList);
		layoutManager = new LinearLayoutManager(context);
		recyclerViewRanking.setLayoutManager(layoutManager);
		recyclerViewRanking.setAdapter(rankingAdapter);
		recyclerViewRanking.setNestedScrollingEnabled(false);

		scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				// This is the content height minus the bottom edge of the visible window. For
				// example, content 2000 tall, scrolled to 1200 in an 800-tall view, gives 0, so
				// the end has been reached.
				int diff = containerRanking.getMeasuredHeight() - (scrollView.getScrollY() + scrollView.getHeight());
				if (diff <= 0) {
					if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == (rankingAdapter.getItemCount() - 1)) {
						// Loading stops once all count rows are held. A refreshing spinner means a
						// request is already running, so further scrolling cannot start a second
						// one.
						if (rankingAdapter.getItemCount() < count && !refreshLayout.isRefreshing()) {
							// The next offset is the number of rows already held, e.g. 20 after
							// two pages, with count 25 still leaving more to fetch.
							from = rankList.size();

							refreshLayout.setRefreshing(true);

							setRankingList();
						}
					}
				}
			}
		});
	}

	private void setCustomFont() {
		textViewPosition.setTypeface(fontHelper.getMediumFont());

		textViewNickname.setTypeface(fontHelper.getMediumFont());

		textViewScore.setTypeface(fontHelper.getMediumFont());
	}

	/**
	 * The full-screen progress view is used only while the page has never been shown; afterwards
	 * only the swipe spinner signals loading.
	 */
	private void showProgress(boolean show) {
		if (show) {
			if (containerPage.getVisibility() == View.GONE)
				containerProgress.setVisibility(View.VISIBLE);
		} else {
			if (containerProgress.getVisibility() == View.VISIBLE) {
				containerPage.setVisibility(View.VISIBLE);
				containerProgress.setVisibility(View.GONE);
			}
		}
	}
}

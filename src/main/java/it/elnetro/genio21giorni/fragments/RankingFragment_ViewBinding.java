/*
 * Binds the ten views a RankingFragment uses, including its scroll view, swipe-refresh layout and
 * list, from the inflated layout, and releases them. The constructor resolves each id in source
 * and stores the typed view on the fragment, so the fragment's code can use them right after
 * binding. unbind nulls the same fields and drops its reference to the fragment.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class RankingFragment_ViewBinding implements Unbinder {
  private RankingFragment target;

  public RankingFragment_ViewBinding(RankingFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not of the stated class, and the
    // quoted field name is used in the exception message.
    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.containerRanking = Utils.findRequiredViewAsType(source, R.id.container_ranking, "field 'containerRanking'", LinearLayout.class);
    target.textViewPosition = Utils.findRequiredViewAsType(source, R.id.textView_position, "field 'textViewPosition'", TextView.class);
    target.textViewNickname = Utils.findRequiredViewAsType(source, R.id.textView_nickname, "field 'textViewNickname'", TextView.class);
    target.textViewScore = Utils.findRequiredViewAsType(source, R.id.textView_score, "field 'textViewScore'", TextView.class);
    target.recyclerViewRanking = Utils.findRequiredViewAsType(source, R.id.recyclerView_ranking, "field 'recyclerViewRanking'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RankingFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field lets the fragment outlive its view without keeping the old views
    // reachable.
    target.containerParent = null;
    target.containerProgress = null;
    target.containerPage = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.containerRanking = null;
    target.textViewPosition = null;
    target.textViewNickname = null;
    target.textViewScore = null;
    target.recyclerViewRanking = null;
  }
}

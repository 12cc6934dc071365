/*
 * Looks up each of VideoFragment's nine bound views in the inflated layout and assigns them to its
 * fields, then sets them back to null on unbind. ButterKnife.bind in onCreateView causes the
 * constructor to run.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  /**
   * findRequiredViewAsType fails if an id is missing from the layout or has the wrong view type,
   * and the quoted field description names the field in that error.
   */
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerViewVideo = Utils.findRequiredViewAsType(source, R.id.recyclerView_video, "field 'recyclerViewVideo'", RecyclerView.class);
    target.containerFilter = Utils.findRequiredViewAsType(source, R.id.container_filter, "field 'containerFilter'", LinearLayout.class);
    target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editText_search, "field 'editTextSearch'", EditText.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.imageView_delete, "field 'deleteBtn'", ImageView.class);
    target.filterBtn = Utils.findRequiredViewAsType(source, R.id.btn_filter, "field 'filterBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    // Unbinding is allowed once: target is nulled before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerParent = null;
    target.containerProgress = null;
    target.containerPage = null;
    target.refreshLayout = null;
    target.recyclerViewVideo = null;
    target.containerFilter = null;
    target.editTextSearch = null;
    target.deleteBtn = null;
    target.filterBtn = null;
  }
}

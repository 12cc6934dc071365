/*
 * Connects VimeoVideoFragment's two annotated view fields to views found by id in the inflated
 * layout, failing if either one is missing or of the wrong type. unbind clears both fields and may
 * be called only once, because a second call throws.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.media3.ui.PlayerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class VimeoVideoFragment_ViewBinding implements Unbinder {
  private VimeoVideoFragment target;

  public VimeoVideoFragment_ViewBinding(VimeoVideoFragment target, View source) {
    this.target = target;

    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", RelativeLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", PlayerView.class);
  }

  @Override
  public void unbind() {
    VimeoVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerParent = null;
    target.videoView = null;
  }
}

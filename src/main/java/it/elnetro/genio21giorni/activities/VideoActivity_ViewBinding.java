/*
 * Binds VideoActivity's video container and toolbar to their layout views through ButterKnife, and
 * unbind clears both fields. A second unbind throws IllegalStateException because the target has
 * already been cleared.
 */
package it.elnetro.genio21giorni.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    // The default source is the window's decor view, so both ids are looked up across the full
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    target.containerVideo = Utils.findRequiredViewAsType(source, R.id.container_video, "field 'containerVideo'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerVideo = null;
    target.toolbar = null;
  }
}

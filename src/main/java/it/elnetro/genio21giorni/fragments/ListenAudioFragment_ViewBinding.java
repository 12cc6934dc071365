/*
 * Binds ListenAudioFragment's three view fields from the inflated layout, and clears them on
 * unbind. A lookup fails with an exception naming the field if its id is missing or its view has
 * another type. unbind throws if called a second time.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.media3.ui.PlayerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class ListenAudioFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind. That is how a repeated unbind is detected.
   */
  private ListenAudioFragment target;

  public ListenAudioFragment_ViewBinding(ListenAudioFragment target, View source) {
    this.target = target;

    // The video_view id must resolve to a media3 PlayerView, because the fragment calls setPlayer
    // on it.
    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", FrameLayout.class);
    target.imageViewPlaceholder = Utils.findRequiredViewAsType(source, R.id.imageView_placeholder, "field 'imageViewPlaceholder'", ImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", PlayerView.class);
  }

  @Override
  public void unbind() {
    ListenAudioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so any later unbind call is rejected.
    this.target = null;

    target.containerParent = null;
    target.imageViewPlaceholder = null;
    target.videoView = null;
  }
}

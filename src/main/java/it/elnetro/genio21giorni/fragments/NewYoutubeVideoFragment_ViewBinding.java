/*
 * Assigns NewYoutubeVideoFragment's player view from an inflated layout, throwing if the id is
 * missing or has another type, and clears it in unbind, which throws when called a second time.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import it.elnetro.genio21giorni.R;

public class NewYoutubeVideoFragment_ViewBinding implements Unbinder {
  private NewYoutubeVideoFragment target;

  public NewYoutubeVideoFragment_ViewBinding(NewYoutubeVideoFragment target, View source) {
    this.target = target;

    target.playerView = Utils.findRequiredViewAsType(source, R.id.youtube_player_view, "field 'playerView'", YouTubePlayerView.class);
  }

  @Override
  public void unbind() {
    NewYoutubeVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
  }
}

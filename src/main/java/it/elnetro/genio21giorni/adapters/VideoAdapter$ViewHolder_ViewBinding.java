/*
 * Connects a VideoAdapter.ViewHolder to the views of one inflated row and later detaches them. The
 * constructor looks up each view by id in the row and stores it in the matching holder field.
 * unbind reverses this by nulling those fields, and it may run only once per binding.
 */
package it.elnetro.genio21giorni.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class VideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoAdapter.ViewHolder target;

  public VideoAdapter$ViewHolder_ViewBinding(VideoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is absent from the row
    // or the view found has another type.
    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", CardView.class);
    target.videoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'videoImage'", ImageView.class);
    target.videoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'videoDuration'", TextView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.videoPublicationDate = Utils.findRequiredViewAsType(source, R.id.video_publication_date, "field 'videoPublicationDate'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'shareBtn'", ImageView.class);
    target.playBtn = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'playBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.videoImage = null;
    target.videoDuration = null;
    target.videoTitle = null;
    target.videoPublicationDate = null;
    target.shareBtn = null;
    target.playBtn = null;
  }
}

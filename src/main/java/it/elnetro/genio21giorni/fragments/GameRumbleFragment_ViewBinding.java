/*
 * Binds GameRumbleFragment's fields to the views of its inflated layout and later clears them. The
 * constructor looks up each required id in the given root view and stores it, checked against the
 * field's type. unbind() clears the stored fragment and then each field, and a second call throws.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class GameRumbleFragment_ViewBinding implements Unbinder {
  private GameRumbleFragment target;

  public GameRumbleFragment_ViewBinding(GameRumbleFragment target, View source) {
    this.target = target;

    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
    target.imageViewText = Utils.findRequiredViewAsType(source, R.id.imageView_text, "field 'imageViewText'", ImageView.class);
    target.containerRow = Utils.findRequiredViewAsType(source, R.id.container_row, "field 'containerRow'", LinearLayout.class);
    // The spacer fields are declared as plain View, so they are fetched without a type check; only
    // their layout params are used.
    target.startSpaceView = Utils.findRequiredView(source, R.id.view_start_space, "field 'startSpaceView'");
    target.endSpaceView = Utils.findRequiredView(source, R.id.view_end_space, "field 'endSpaceView'");
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'backBtn'", ImageView.class);
    target.lessBtn = Utils.findRequiredViewAsType(source, R.id.imageView_less_lv, "field 'lessBtn'", ImageView.class);
    target.textViewLv = Utils.findRequiredViewAsType(source, R.id.textView_lv, "field 'textViewLv'", TextView.class);
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.imageView_more_lv, "field 'moreBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    GameRumbleFragment target = this.target;
    // A second unbind() finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the timer and network callbacks in the fragment must not reach
    // these views, or they would throw.
    target.containerParent = null;
    target.containerProgress = null;
    target.containerPage = null;
    target.imageViewText = null;
    target.containerRow = null;
    target.startSpaceView = null;
    target.endSpaceView = null;
    target.backBtn = null;
    target.lessBtn = null;
    target.textViewLv = null;
    target.moreBtn = null;
  }
}

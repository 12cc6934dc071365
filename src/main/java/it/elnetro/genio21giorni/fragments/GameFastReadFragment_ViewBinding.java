/*
 * Connects the four view fields of GameFastReadFragment to their views in the inflated layout and
 * clears them again. The constructor assigns each id found in the root, cast to the field's type.
 * unbind drops the target first, then nulls each field, and throws if it is called a second time.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class GameFastReadFragment_ViewBinding implements Unbinder {
  private GameFastReadFragment target;

  public GameFastReadFragment_ViewBinding(GameFastReadFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type raises an exception naming the field.
    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", RelativeLayout.class);
    target.containerGame = Utils.findRequiredViewAsType(source, R.id.container_game, "field 'containerGame'", GridLayout.class);
    target.menuBack = Utils.findRequiredViewAsType(source, R.id.menu_back, "field 'menuBack'", ImageView.class);
    target.textViewBpm = Utils.findRequiredViewAsType(source, R.id.textView_bpm, "field 'textViewBpm'", TextView.class);
  }

  @Override
  public void unbind() {
    GameFastReadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerParent = null;
    target.containerGame = null;
    target.menuBack = null;
    target.textViewBpm = null;
  }
}

/*
 * Binds GameRumbleSettingsFragment's fields to the views of its inflated layout and clears them on
 * unbind(). Each lookup is required and checked against its type. unbind() may be called only
 * once.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class GameRumbleSettingsFragment_ViewBinding implements Unbinder {
  private GameRumbleSettingsFragment target;

  public GameRumbleSettingsFragment_ViewBinding(GameRumbleSettingsFragment target, View source) {
    this.target = target;

    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.textViewDescriptionTop = Utils.findRequiredViewAsType(source, R.id.textView_description_top, "field 'textViewDescriptionTop'", TextView.class);
    target.textViewDescriptionBottom = Utils.findRequiredViewAsType(source, R.id.textView_description_bottom, "field 'textViewDescriptionBottom'", TextView.class);
    target.startGameBtn = Utils.findRequiredViewAsType(source, R.id.btn_start_game, "field 'startGameBtn'", Button.class);
  }

  @Override
  public void unbind() {
    GameRumbleSettingsFragment target = this.target;
    // Calling unbind() twice reaches this line with target null and throws, so callers must keep
    // track of whether they have unbound already.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerParent = null;
    target.textViewTitle = null;
    target.textViewDescriptionTop = null;
    target.textViewDescriptionBottom = null;
    target.startGameBtn = null;
  }
}

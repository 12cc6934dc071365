/*
 * Connects GameFastReadSettingsFragment's seven view fields to the views of an inflated layout,
 * and later clears them. The constructor resolves each id against the source view and assigns the
 * typed result to the matching field. unbind sets the same fields and the stored target to null,
 * so the views can be released. A second call to unbind throws IllegalStateException.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class GameFastReadSettingsFragment_ViewBinding implements Unbinder {
  private GameFastReadSettingsFragment target;

  @UiThread
  public GameFastReadSettingsFragment_ViewBinding(GameFastReadSettingsFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another class. The message
    // names the field, so the layout and the fields must stay in step.
    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.textViewDescriptionTop = Utils.findRequiredViewAsType(source, R.id.textView_description_top, "field 'textViewDescriptionTop'", TextView.class);
    target.textViewDescriptionBottom = Utils.findRequiredViewAsType(source, R.id.textView_description_bottom, "field 'textViewDescriptionBottom'", TextView.class);
    target.seekBarBpm = Utils.findRequiredViewAsType(source, R.id.seekBar_bpm, "field 'seekBarBpm'", SeekBar.class);
    target.textViewBpm = Utils.findRequiredViewAsType(source, R.id.textView_bpm, "field 'textViewBpm'", TextView.class);
    target.startGameBtn = Utils.findRequiredViewAsType(source, R.id.btn_start_game, "field 'startGameBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameFastReadSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind hit the check above,
    // instead of nulling the fields again.
    this.target = null;

    target.containerParent = null;
    target.textViewTitle = null;
    target.textViewDescriptionTop = null;
    target.textViewDescriptionBottom = null;
    target.seekBarBpm = null;
    target.textViewBpm = null;
    target.startGameBtn = null;
  }
}

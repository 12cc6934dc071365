/*
 * Connects GameActivity's four @BindView fields to views found under its window. The constructor
 * looks each id up, checks its type and assigns it, and unbind sets the fields back to null.
 * unbind may run once; a second call throws because target has already been cleared.
 */
package it.elnetro.genio21giorni.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class GameActivity_ViewBinding implements Unbinder {
  private GameActivity target;

  @UiThread
  public GameActivity_ViewBinding(GameActivity target) {
    // Uses the decor view as the root, so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameActivity_ViewBinding(GameActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or belongs to another view class, so a layout
    // lacking container_game fails at bind time.
    target.containerGame = Utils.findRequiredViewAsType(source, R.id.container_game, "field 'containerGame'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.menuBack = Utils.findRequiredViewAsType(source, R.id.menu_back, "field 'menuBack'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerGame = null;
    target.toolbar = null;
    target.menuBack = null;
    target.textViewTitle = null;
  }
}

/*
 * Attaches a GameNumberAdapter.ViewHolder to its row container and number text view, and clears
 * both on unbind. Lookups are by id with a class check.
 */
package it.elnetro.genio21giorni.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class GameNumberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameNumberAdapter.ViewHolder target;

  public GameNumberAdapter$ViewHolder_ViewBinding(GameNumberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", LinearLayout.class);
    // The text view must exist with id game_number_couple and be a TextView, or holder creation
    // throws.
    target.gameNumberCouple = Utils.findRequiredViewAsType(source, R.id.game_number_couple, "field 'gameNumberCouple'", TextView.class);
  }

  @Override
  public void unbind() {
    GameNumberAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.gameNumberCouple = null;
  }
}

/*
 * Attaches a GameDateAdapter.ViewHolder to its row container and two text views, and nulls them on
 * unbind. Each view is looked up by id and checked against its expected class.
 */
package it.elnetro.genio21giorni.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class GameDateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameDateAdapter.ViewHolder target;

  public GameDateAdapter$ViewHolder_ViewBinding(GameDateAdapter.ViewHolder target, View source) {
    this.target = target;

    // Missing ids or wrong view classes make this constructor throw, naming the failing field.
    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", LinearLayout.class);
    target.gameDateName = Utils.findRequiredViewAsType(source, R.id.game_date_name, "field 'gameDateName'", TextView.class);
    target.gameDatePeriod = Utils.findRequiredViewAsType(source, R.id.game_date_period, "field 'gameDatePeriod'", TextView.class);
  }

  @Override
  public void unbind() {
    GameDateAdapter.ViewHolder target = this.target;
    // A cleared binding throws on a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.gameDateName = null;
    target.gameDatePeriod = null;
  }
}

/*
 * Links a GoalAdapter.ViewHolder to the row's container, title, progress text and bottom separator
 * by looking each one up by id. unbind clears those four fields and throws if it is called a
 * second time.
 */
package it.elnetro.genio21giorni.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class GoalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoalAdapter.ViewHolder target;

  public GoalAdapter$ViewHolder_ViewBinding(GoalAdapter.ViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", LinearLayout.class);
    target.goalTitle = Utils.findRequiredViewAsType(source, R.id.goal_title, "field 'goalTitle'", TextView.class);
    target.goalProgress = Utils.findRequiredViewAsType(source, R.id.goal_progress, "field 'goalProgress'", TextView.class);
    // The separator is looked up as a plain View, so no type check is applied to it.
    target.separatorBottom = Utils.findRequiredView(source, R.id.separator_bottom, "field 'separatorBottom'");
  }

  @Override
  public void unbind() {
    GoalAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.goalTitle = null;
    target.goalProgress = null;
    target.separatorBottom = null;
  }
}

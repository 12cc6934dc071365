/*
 * Links a HomeProgramAdapter.ViewHolder to its six row views. The constructor finds the container,
 * number, day, hour, check icon and separator by id and stores them in the holder, and unbind
 * nulls them again. A lookup fails with an error naming the quoted field when a view is missing or
 * has the wrong type. unbind throws if the bindings were already cleared.
 */
package it.elnetro.genio21giorni.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class HomeProgramAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeProgramAdapter.ViewHolder target;

  public HomeProgramAdapter$ViewHolder_ViewBinding(HomeProgramAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", LinearLayout.class);
    target.programNumber = Utils.findRequiredViewAsType(source, R.id.program_number, "field 'programNumber'", TextView.class);
    target.programDay = Utils.findRequiredViewAsType(source, R.id.program_day, "field 'programDay'", TextView.class);
    target.programHour = Utils.findRequiredViewAsType(source, R.id.program_hour, "field 'programHour'", TextView.class);
    target.programChecked = Utils.findRequiredViewAsType(source, R.id.program_checked, "field 'programChecked'", ImageView.class);
    // The separator is needed only as a View for visibility changes, so it is fetched without a
    // type check.
    target.lineSeparator = Utils.findRequiredView(source, R.id.line_separator, "field 'lineSeparator'");
  }

  @Override
  public void unbind() {
    HomeProgramAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.programNumber = null;
    target.programDay = null;
    target.programHour = null;
    target.programChecked = null;
    target.lineSeparator = null;
  }
}

/*
 * Wires the row views of a ProgramAdapter.ViewHolder to its public fields and later clears them.
 * The constructor finds each view by id inside the row's root view; the required lookups fail when
 * a view is missing or has the wrong type. unbind nulls every field so the holder stops pointing
 * at the view tree, and a second call throws.
 */
package it.elnetro.genio21giorni.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class ProgramAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null to mark the binding as cleared.
   */
  private ProgramAdapter.ViewHolder target;

  public ProgramAdapter$ViewHolder_ViewBinding(ProgramAdapter.ViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", LinearLayout.class);
    target.programNumber = Utils.findRequiredViewAsType(source, R.id.program_number, "field 'programNumber'", TextView.class);
    target.programTitle = Utils.findRequiredViewAsType(source, R.id.program_title, "field 'programTitle'", TextView.class);
    target.programDay = Utils.findRequiredViewAsType(source, R.id.program_day, "field 'programDay'", TextView.class);
    target.programHour = Utils.findRequiredViewAsType(source, R.id.program_hour, "field 'programHour'", TextView.class);
    target.programChecked = Utils.findRequiredViewAsType(source, R.id.program_checked, "field 'programChecked'", ImageView.class);
    target.separatorBottom = Utils.findRequiredView(source, R.id.separator_bottom, "field 'separatorBottom'");
  }

  @Override
  public void unbind() {
    ProgramAdapter.ViewHolder target = this.target;
    // Guards against clearing the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.programNumber = null;
    target.programTitle = null;
    target.programDay = null;
    target.programHour = null;
    target.programChecked = null;
    target.separatorBottom = null;
  }
}

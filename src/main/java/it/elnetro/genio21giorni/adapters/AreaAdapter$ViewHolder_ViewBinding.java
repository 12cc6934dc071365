/*
 * Wires an AreaAdapter row holder to the views of its inflated layout and releases them again. The
 * constructor looks up four views by resource id and stores them in the holder's public fields.
 * ButterKnife's required lookups fail when an id is absent or has the wrong type. unbind nulls the
 * same fields so the holder no longer keeps those views.
 */
package it.elnetro.genio21giorni.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class AreaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AreaAdapter.ViewHolder target;

  public AreaAdapter$ViewHolder_ViewBinding(AreaAdapter.ViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", LinearLayout.class);
    target.areaName = Utils.findRequiredViewAsType(source, R.id.area_name, "field 'areaName'", TextView.class);
    target.areaActive = Utils.findRequiredViewAsType(source, R.id.area_active, "field 'areaActive'", CheckBox.class);
    target.separatorBottom = Utils.findRequiredView(source, R.id.separator_bottom, "field 'separatorBottom'");
  }

  @Override
  public void unbind() {
    AreaAdapter.ViewHolder target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.areaName = null;
    target.areaActive = null;
    target.separatorBottom = null;
  }
}

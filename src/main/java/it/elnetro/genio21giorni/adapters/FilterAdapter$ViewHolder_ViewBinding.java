/*
 * Attaches a FilterAdapter.ViewHolder to its row's container, title, icon, checkbox and separator,
 * and clears those references on unbind. Every lookup is required, so a row layout without one of
 * these ids fails right away when the holder is built.
 */
package it.elnetro.genio21giorni.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class FilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterAdapter.ViewHolder target;

  public FilterAdapter$ViewHolder_ViewBinding(FilterAdapter.ViewHolder target, View source) {
    this.target = target;

    // Typed lookups check the view class too. For example, a row_container that is not a
    // LinearLayout throws an exception naming field 'container'.
    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", LinearLayout.class);
    target.filterTitle = Utils.findRequiredViewAsType(source, R.id.filter_title, "field 'filterTitle'", TextView.class);
    target.filterImage = Utils.findRequiredViewAsType(source, R.id.filter_image, "field 'filterImage'", ImageView.class);
    target.filterEnabled = Utils.findRequiredViewAsType(source, R.id.filter_enabled, "field 'filterEnabled'", CheckBox.class);
    // The separator is kept as a plain View, so only its presence is checked, not its class.
    target.separatorBottom = Utils.findRequiredView(source, R.id.separator_bottom, "field 'separatorBottom'");
  }

  @Override
  public void unbind() {
    FilterAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later unbind call throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.filterTitle = null;
    target.filterImage = null;
    target.filterEnabled = null;
    target.separatorBottom = null;
  }
}

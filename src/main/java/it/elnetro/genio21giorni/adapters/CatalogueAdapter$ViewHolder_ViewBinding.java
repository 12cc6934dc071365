/*
 * Binds the four views of a catalogue row onto a CatalogueAdapter.ViewHolder and later releases
 * them. The constructor finds each view by id under the row's root and stores it in the matching
 * public field of the holder. unbind nulls those fields and drops the holder reference, so it can
 * run only once per binding.
 */
package it.elnetro.genio21giorni.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class CatalogueAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CatalogueAdapter.ViewHolder target;

  /**
   * findRequiredViewAsType fails at once if an id is missing or the view has another class. The
   * quoted field name is used in that error.
   */
  public CatalogueAdapter$ViewHolder_ViewBinding(CatalogueAdapter.ViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", LinearLayout.class);
    target.catalogueTitle = Utils.findRequiredViewAsType(source, R.id.catalogue_title, "field 'catalogueTitle'", TextView.class);
    target.catalogueChecked = Utils.findRequiredViewAsType(source, R.id.catalogue_checked, "field 'catalogueChecked'", ImageView.class);
    target.cataloguePlay = Utils.findRequiredViewAsType(source, R.id.catalogue_play, "field 'cataloguePlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    CatalogueAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.catalogueTitle = null;
    target.catalogueChecked = null;
    target.cataloguePlay = null;
  }
}

/*
 * Connects a CatalogueFragment to six views of its inflated layout and later detaches them. The
 * constructor finds each view by id in the source view and assigns it to the matching fragment
 * field. A missing id or a view of another type raises an exception naming the quoted field.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class CatalogueFragment_ViewBinding implements Unbinder {
  private CatalogueFragment target;

  public CatalogueFragment_ViewBinding(CatalogueFragment target, View source) {
    this.target = target;

    // Lookups run in field order, and the first one that fails stops the constructor.
    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
    target.recyclerViewIntroductory = Utils.findRequiredViewAsType(source, R.id.recyclerView_introductory, "field 'recyclerViewIntroductory'", RecyclerView.class);
    target.textViewCatalogue = Utils.findRequiredViewAsType(source, R.id.textView_catalogue, "field 'textViewCatalogue'", TextView.class);
    target.recyclerViewCatalogue = Utils.findRequiredViewAsType(source, R.id.recyclerView_catalogue, "field 'recyclerViewCatalogue'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CatalogueFragment target = this.target;
    // A binding can be cleared only once; after this check the fragment's view fields are nulled
    // so it stops referring to the old layout.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerParent = null;
    target.containerProgress = null;
    target.containerPage = null;
    target.recyclerViewIntroductory = null;
    target.textViewCatalogue = null;
    target.recyclerViewCatalogue = null;
  }
}

/*
 * Connects ReviewCatalogueFragment's six annotated view fields to views found by id in the
 * inflated layout, and clears them again on unbind. Each lookup requires the id to exist with the
 * declared view type, and the error it reports names the field.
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

public class ReviewCatalogueFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. A null value means the bindings have already been cleared.
   */
  private ReviewCatalogueFragment target;

  public ReviewCatalogueFragment_ViewBinding(ReviewCatalogueFragment target, View source) {
    this.target = target;

    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.recyclerViewCatalogue = Utils.findRequiredViewAsType(source, R.id.recyclerView_catalogue, "field 'recyclerViewCatalogue'", RecyclerView.class);
    target.containerFilter = Utils.findRequiredViewAsType(source, R.id.container_filter, "field 'containerFilter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReviewCatalogueFragment target = this.target;
    // Calling unbind a second time fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old view tree.
    target.containerParent = null;
    target.containerProgress = null;
    target.containerPage = null;
    target.textViewTitle = null;
    target.recyclerViewCatalogue = null;
    target.containerFilter = null;
  }
}

/*
 * Connects the three annotated view fields of TrainingCatalogueFragment to views in the inflated
 * layout by id, and clears them on unbind. ButterKnife.bind finds this class by the fragment's
 * class name, and a missing or wrongly typed view makes the constructor fail.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class TrainingCatalogueFragment_ViewBinding implements Unbinder {
  private TrainingCatalogueFragment target;

  public TrainingCatalogueFragment_ViewBinding(TrainingCatalogueFragment target, View source) {
    this.target = target;

    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.recyclerViewPager = Utils.findRequiredViewAsType(source, R.id.recyclerView_pager, "field 'recyclerViewPager'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TrainingCatalogueFragment target = this.target;
    // Unbinding twice throws, because the first call already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerParent = null;
    target.textViewTitle = null;
    target.recyclerViewPager = null;
  }
}

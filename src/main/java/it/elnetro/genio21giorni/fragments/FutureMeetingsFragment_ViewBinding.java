/*
 * Fills the containerParent, recyclerViewMeeting and textViewNoResult fields of a
 * FutureMeetingsFragment from its inflated view, and clears them again when unbound.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class FutureMeetingsFragment_ViewBinding implements Unbinder {
  private FutureMeetingsFragment target;

  public FutureMeetingsFragment_ViewBinding(FutureMeetingsFragment target, View source) {
    this.target = target;

    // Lookups are required: a missing id or a view of another type stops binding with an error
    // naming the field.
    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.recyclerViewMeeting = Utils.findRequiredViewAsType(source, R.id.recyclerView_meeting, "field 'recyclerViewMeeting'", RecyclerView.class);
    target.textViewNoResult = Utils.findRequiredViewAsType(source, R.id.textView_no_result, "field 'textViewNoResult'", TextView.class);
  }

  @Override
  public void unbind() {
    FutureMeetingsFragment target = this.target;
    // The binding is single-use; after the first unbind the target is null and a repeat call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerParent = null;
    target.recyclerViewMeeting = null;
    target.textViewNoResult = null;
  }
}

/*
 * Binds the nine views of the flash card review layout into DetailReviewFlashCardFragment's fields
 * and clears them on unbind, which may run only once after construction.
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

public class DetailReviewFlashCardFragment_ViewBinding implements Unbinder {
  private DetailReviewFlashCardFragment target;

  /**
   * Each lookup throws an exception naming the quoted field if its id is missing from source or
   * has a different view type.
   */
  public DetailReviewFlashCardFragment_ViewBinding(DetailReviewFlashCardFragment target, View source) {
    this.target = target;

    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
    target.containerDoNotKnow = Utils.findRequiredViewAsType(source, R.id.container_do_not_know, "field 'containerDoNotKnow'", LinearLayout.class);
    target.textViewDoNotKnow = Utils.findRequiredViewAsType(source, R.id.textView_do_not_know, "field 'textViewDoNotKnow'", TextView.class);
    target.recyclerViewDoNotKnow = Utils.findRequiredViewAsType(source, R.id.recyclerView_do_not_know, "field 'recyclerViewDoNotKnow'", RecyclerView.class);
    // The id container_i_know feeds the field containerKnow. Because the names differ, renaming
    // either one must keep this pair in step.
    target.containerKnow = Utils.findRequiredViewAsType(source, R.id.container_i_know, "field 'containerKnow'", LinearLayout.class);
    target.textViewKnow = Utils.findRequiredViewAsType(source, R.id.textView_i_know, "field 'textViewKnow'", TextView.class);
    target.recyclerViewKnow = Utils.findRequiredViewAsType(source, R.id.recyclerView_i_know, "field 'recyclerViewKnow'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DetailReviewFlashCardFragment target = this.target;
    // target is read, checked and cleared before any field is nulled, so a repeated unbind throws
    // without touching the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the fragment's references to views of the discarded layout.
    target.containerParent = null;
    target.containerProgress = null;
    target.containerPage = null;
    target.containerDoNotKnow = null;
    target.textViewDoNotKnow = null;
    target.recyclerViewDoNotKnow = null;
    target.containerKnow = null;
    target.textViewKnow = null;
    target.recyclerViewKnow = null;
  }
}

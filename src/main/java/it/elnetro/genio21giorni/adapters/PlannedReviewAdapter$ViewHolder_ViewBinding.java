/*
 * Wires the row views of a PlannedReviewAdapter.ViewHolder to its public fields and later clears
 * them. The constructor looks up each view by id inside the row's root view through
 * Utils.findRequiredView and findRequiredViewAsType, which fail when a view is missing or has the
 * wrong type. unbind drops every view reference so the holder stops pointing at the view tree, and
 * it may run only once.
 */
package it.elnetro.genio21giorni.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class PlannedReviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null to mark the binding as cleared.
   */
  private PlannedReviewAdapter.ViewHolder target;

  public PlannedReviewAdapter$ViewHolder_ViewBinding(PlannedReviewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", LinearLayout.class);
    target.plannedReviewNumber = Utils.findRequiredViewAsType(source, R.id.planned_review_number, "field 'plannedReviewNumber'", TextView.class);
    target.plannedReviewDate = Utils.findRequiredViewAsType(source, R.id.planned_review_date, "field 'plannedReviewDate'", TextView.class);
    target.plannedReviewTime = Utils.findRequiredViewAsType(source, R.id.planned_review_time, "field 'plannedReviewTime'", TextView.class);
    target.editReviewBtn = Utils.findRequiredViewAsType(source, R.id.btn_edit_review, "field 'editReviewBtn'", ImageView.class);
    target.separatorBottom = Utils.findRequiredView(source, R.id.separator_bottom, "field 'separatorBottom'");
  }

  @Override
  public void unbind() {
    PlannedReviewAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.plannedReviewNumber = null;
    target.plannedReviewDate = null;
    target.plannedReviewTime = null;
    target.editReviewBtn = null;
    target.separatorBottom = null;
  }
}

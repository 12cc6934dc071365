/*
 * Connects a ReviewAdapter.ViewHolder to one review row. The constructor looks up the row layout,
 * the completion icon, the title, date and time texts and a separator by id, and stores them on
 * the holder. unbind clears those fields and the holder reference.
 */
package it.elnetro.genio21giorni.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class ReviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReviewAdapter.ViewHolder target;

  public ReviewAdapter$ViewHolder_ViewBinding(ReviewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", LinearLayout.class);
    target.reviewChecked = Utils.findRequiredViewAsType(source, R.id.review_checked, "field 'reviewChecked'", ImageView.class);
    target.reviewTitle = Utils.findRequiredViewAsType(source, R.id.review_title, "field 'reviewTitle'", TextView.class);
    target.reviewDate = Utils.findRequiredViewAsType(source, R.id.review_date, "field 'reviewDate'", TextView.class);
    target.reviewTime = Utils.findRequiredViewAsType(source, R.id.review_time, "field 'reviewTime'", TextView.class);
    // The separator is fetched as a plain View, with no type check.
    target.separatorBottom = Utils.findRequiredView(source, R.id.separator_bottom, "field 'separatorBottom'");
  }

  @Override
  public void unbind() {
    ReviewAdapter.ViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.reviewChecked = null;
    target.reviewTitle = null;
    target.reviewDate = null;
    target.reviewTime = null;
    target.separatorBottom = null;
  }
}

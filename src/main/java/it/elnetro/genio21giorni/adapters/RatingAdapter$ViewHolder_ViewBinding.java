/*
 * Connects a RatingAdapter.ViewHolder to the views of one rating row. The constructor looks up the
 * card and three text views by id and stores them on the holder. unbind later nulls those fields
 * and drops the holder reference, so it can run only once per binding.
 */
package it.elnetro.genio21giorni.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class RatingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RatingAdapter.ViewHolder target;

  public RatingAdapter$ViewHolder_ViewBinding(RatingAdapter.ViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", CardView.class);
    target.ratingNickname = Utils.findRequiredViewAsType(source, R.id.rating_nickname, "field 'ratingNickname'", TextView.class);
    target.ratingDate = Utils.findRequiredViewAsType(source, R.id.rating_date, "field 'ratingDate'", TextView.class);
    target.ratingText = Utils.findRequiredViewAsType(source, R.id.rating_text, "field 'ratingText'", TextView.class);
  }

  @Override
  public void unbind() {
    RatingAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.ratingNickname = null;
    target.ratingDate = null;
    target.ratingText = null;
  }
}

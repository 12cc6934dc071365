/*
 * Wires the row views of a RankingAdapter.ViewHolder to its public fields and later clears them.
 * Each view is found by id inside the row's root view, the photo as a CircleImageView. unbind
 * nulls every field and throws if it is called again.
 */
package it.elnetro.genio21giorni.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import it.elnetro.genio21giorni.R;

public class RankingAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null to mark the binding as cleared.
   */
  private RankingAdapter.ViewHolder target;

  public RankingAdapter$ViewHolder_ViewBinding(RankingAdapter.ViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", LinearLayout.class);
    target.rankPosition = Utils.findRequiredViewAsType(source, R.id.rank_position, "field 'rankPosition'", TextView.class);
    target.rankPhoto = Utils.findRequiredViewAsType(source, R.id.rank_photo, "field 'rankPhoto'", CircleImageView.class);
    target.rankNickname = Utils.findRequiredViewAsType(source, R.id.rank_nickname, "field 'rankNickname'", TextView.class);
    target.rankScore = Utils.findRequiredViewAsType(source, R.id.rank_score, "field 'rankScore'", TextView.class);
  }

  @Override
  public void unbind() {
    RankingAdapter.ViewHolder target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.rankPosition = null;
    target.rankPhoto = null;
    target.rankNickname = null;
    target.rankScore = null;
  }
}

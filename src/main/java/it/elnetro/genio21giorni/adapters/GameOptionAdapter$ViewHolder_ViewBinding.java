/*
 * Links a GameOptionAdapter.ViewHolder to its row views. The constructor finds the card container,
 * photo and title by id in the inflated row and stores them in the holder's fields. unbind nulls
 * those fields again and works only once.
 */
package it.elnetro.genio21giorni.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class GameOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameOptionAdapter.ViewHolder target;

  public GameOptionAdapter$ViewHolder_ViewBinding(GameOptionAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view has
    // a different type.
    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", CardView.class);
    target.optionPhoto = Utils.findRequiredViewAsType(source, R.id.option_photo, "field 'optionPhoto'", ImageView.class);
    target.optionTitle = Utils.findRequiredViewAsType(source, R.id.option_title, "field 'optionTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    GameOptionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.optionPhoto = null;
    target.optionTitle = null;
  }
}

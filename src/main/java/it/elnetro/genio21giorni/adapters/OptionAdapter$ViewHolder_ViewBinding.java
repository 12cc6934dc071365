/*
 * Assigns the four view fields of an OptionAdapter.ViewHolder from the views with matching ids in
 * an option row. It clears them in unbind, which may run only once per binding.
 */
package it.elnetro.genio21giorni.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class OptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OptionAdapter.ViewHolder target;

  @UiThread
  public OptionAdapter$ViewHolder_ViewBinding(OptionAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view's class differs. For
    // example, it throws if option_checked were not an ImageView.
    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", CardView.class);
    target.optionPhoto = Utils.findRequiredViewAsType(source, R.id.option_photo, "field 'optionPhoto'", ImageView.class);
    target.optionTitle = Utils.findRequiredViewAsType(source, R.id.option_title, "field 'optionTitle'", TextView.class);
    target.optionChecked = Utils.findRequiredViewAsType(source, R.id.option_checked, "field 'optionChecked'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionAdapter.ViewHolder target = this.target;
    // Calling unbind a second time hits this throw, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.optionPhoto = null;
    target.optionTitle = null;
    target.optionChecked = null;
  }
}

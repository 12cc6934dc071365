/*
 * Fills the four view fields of a PagerOptionAdapter.ViewHolder with the views found by id in a
 * pager option row. It releases them in unbind; each binding serves one holder and can unbind
 * once.
 */
package it.elnetro.genio21giorni.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class PagerOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PagerOptionAdapter.ViewHolder target;

  @UiThread
  public PagerOptionAdapter$ViewHolder_ViewBinding(PagerOptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // If an id is missing from source or its view is not of the given class, the lookup throws
    // with the field named. An example is pager_option_button not being a Button.
    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", CardView.class);
    target.pagerOptionPhoto = Utils.findRequiredViewAsType(source, R.id.pager_option_photo, "field 'pagerOptionPhoto'", ImageView.class);
    target.pagerOptionTitle = Utils.findRequiredViewAsType(source, R.id.pager_option_title, "field 'pagerOptionTitle'", TextView.class);
    target.pagerOptionButton = Utils.findRequiredViewAsType(source, R.id.pager_option_button, "field 'pagerOptionButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PagerOptionAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.pagerOptionPhoto = null;
    target.pagerOptionTitle = null;
    target.pagerOptionButton = null;
  }
}

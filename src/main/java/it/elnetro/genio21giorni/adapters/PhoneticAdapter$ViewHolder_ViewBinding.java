/*
 * Connects the four view fields of a PhoneticAdapter.ViewHolder to the views with the same ids in
 * a phonetic row. It nulls them in unbind, which can be called once.
 */
package it.elnetro.genio21giorni.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class PhoneticAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhoneticAdapter.ViewHolder target;

  @UiThread
  public PhoneticAdapter$ViewHolder_ViewBinding(PhoneticAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when its id is missing or its view is not the
    // LinearLayout or TextView declared.
    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", LinearLayout.class);
    target.phoneticRow = Utils.findRequiredViewAsType(source, R.id.phonetic_row, "field 'phoneticRow'", TextView.class);
    target.phoneticText = Utils.findRequiredViewAsType(source, R.id.phonetic_text, "field 'phoneticText'", TextView.class);
    target.phoneticExample = Utils.findRequiredViewAsType(source, R.id.phonetic_example, "field 'phoneticExample'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneticAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.phoneticRow = null;
    target.phoneticText = null;
    target.phoneticExample = null;
  }
}

/*
 * Binds the three view fields of a NotificationAdapter.ViewHolder to the views with matching ids
 * inside a notification row. It clears them again in unbind, which may be called only once.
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

public class NotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.ViewHolder target;

  @UiThread
  public NotificationAdapter$ViewHolder_ViewBinding(NotificationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is absent from source or the view is not the
    // LinearLayout or TextView stated.
    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", LinearLayout.class);
    target.notificationDate = Utils.findRequiredViewAsType(source, R.id.notification_date, "field 'notificationDate'", TextView.class);
    target.notificationContent = Utils.findRequiredViewAsType(source, R.id.notification_content, "field 'notificationContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationAdapter.ViewHolder target = this.target;
    // A repeated unbind reaches this throw because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.notificationDate = null;
    target.notificationContent = null;
  }
}

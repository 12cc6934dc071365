/*
 * Connects the five views of a classroom card to a ClassroomAdapter.ViewHolder: the CardView
 * container, the place and date labels, the subscribe Button and the share ImageView. The
 * constructor's lookups fail at once on a missing or wrongly typed view. unbind clears every field
 * and the target reference.
 */
package it.elnetro.genio21giorni.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class ClassroomAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassroomAdapter.ViewHolder target;

  public ClassroomAdapter$ViewHolder_ViewBinding(ClassroomAdapter.ViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", CardView.class);
    target.classroomPlace = Utils.findRequiredViewAsType(source, R.id.classroom_place, "field 'classroomPlace'", TextView.class);
    target.classroomDate = Utils.findRequiredViewAsType(source, R.id.classroom_date, "field 'classroomDate'", TextView.class);
    target.subscribeBtn = Utils.findRequiredViewAsType(source, R.id.btn_subscribe, "field 'subscribeBtn'", Button.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'shareBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClassroomAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed per binding; a repeat throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.classroomPlace = null;
    target.classroomDate = null;
    target.subscribeBtn = null;
    target.shareBtn = null;
  }
}

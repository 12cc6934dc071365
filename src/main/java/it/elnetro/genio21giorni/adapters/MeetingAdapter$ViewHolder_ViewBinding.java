/*
 * Wires the six view fields of a MeetingAdapter.ViewHolder to the child views of a meeting row,
 * and clears them again later. The constructor finds each view by its id inside the source view
 * and stores it on the holder. The unbind method drops those references and may run only once per
 * binding.
 */
package it.elnetro.genio21giorni.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class MeetingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MeetingAdapter.ViewHolder target;

  @UiThread
  public MeetingAdapter$ViewHolder_ViewBinding(MeetingAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or its
    // view is not of the given class. The meeting row layout must therefore contain all six ids
    // with matching view types.
    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", CardView.class);
    target.meetingNumber = Utils.findRequiredViewAsType(source, R.id.meeting_number, "field 'meetingNumber'", TextView.class);
    target.meetingDate = Utils.findRequiredViewAsType(source, R.id.meeting_date, "field 'meetingDate'", TextView.class);
    target.meetingTime = Utils.findRequiredViewAsType(source, R.id.meeting_time, "field 'meetingTime'", TextView.class);
    target.meetingPlace = Utils.findRequiredViewAsType(source, R.id.meeting_place, "field 'meetingPlace'", TextView.class);
    target.meetingShowNotes = Utils.findRequiredViewAsType(source, R.id.tv_meeting_show_notes, "field 'meetingShowNotes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingAdapter.ViewHolder target = this.target;
    // A second call to unbind ends up here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.meetingNumber = null;
    target.meetingDate = null;
    target.meetingTime = null;
    target.meetingPlace = null;
    target.meetingShowNotes = null;
  }
}

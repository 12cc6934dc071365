/*
 * Connects MeetingFragment's view fields to the views of an inflated layout and clears them again.
 * The constructor looks up each id in the source view and assigns it to the matching field on the
 * target. unbind nulls the same fields and forgets the target, so one instance can be unbound only
 * once.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class MeetingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null value here to detect a second call.
   */
  private MeetingFragment target;

  public MeetingFragment_ViewBinding(MeetingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, and the quoted field name goes into that error message; the first such failure stops
    // the remaining lookups.
    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
    target.containerTrainingDate = Utils.findRequiredViewAsType(source, R.id.container_training_date, "field 'containerTrainingDate'", LinearLayout.class);
    target.textViewTrainingDate = Utils.findRequiredViewAsType(source, R.id.textView_training_date, "field 'textViewTrainingDate'", TextView.class);
    target.recyclerViewTrainingDate = Utils.findRequiredViewAsType(source, R.id.recyclerView_training_date, "field 'recyclerViewTrainingDate'", RecyclerView.class);
    target.containerMeetings = Utils.findRequiredViewAsType(source, R.id.container_meetings, "field 'containerMeetings'", LinearLayout.class);
    target.textViewMeetings = Utils.findRequiredViewAsType(source, R.id.textView_meetings, "field 'textViewMeetings'", TextView.class);
    target.recyclerViewMeeting = Utils.findRequiredViewAsType(source, R.id.recyclerView_meeting, "field 'recyclerViewMeeting'", RecyclerView.class);
    target.containerStrategic = Utils.findRequiredViewAsType(source, R.id.container_strategic, "field 'containerStrategic'", LinearLayout.class);
    target.textViewStrategic = Utils.findRequiredViewAsType(source, R.id.textView_strategic, "field 'textViewStrategic'", TextView.class);
    target.recyclerViewStrategic = Utils.findRequiredViewAsType(source, R.id.recyclerView_strategic, "field 'recyclerViewStrategic'", RecyclerView.class);
    target.containerFollowUp = Utils.findRequiredViewAsType(source, R.id.container_follow_up, "field 'containerFollowUp'", LinearLayout.class);
    target.textViewFollowUp = Utils.findRequiredViewAsType(source, R.id.textView_follow_up, "field 'textViewFollowUp'", TextView.class);
    target.recyclerViewFollowUp = Utils.findRequiredViewAsType(source, R.id.recyclerView_follow_up, "field 'recyclerViewFollowUp'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The first call clears target before nulling the fields, so a later call finds null and
    // throws; after this the fragment no longer holds references to any of the fifteen bound
    // views.
    MeetingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerParent = null;
    target.containerProgress = null;
    target.containerPage = null;
    target.containerTrainingDate = null;
    target.textViewTrainingDate = null;
    target.recyclerViewTrainingDate = null;
    target.containerMeetings = null;
    target.textViewMeetings = null;
    target.recyclerViewMeeting = null;
    target.containerStrategic = null;
    target.textViewStrategic = null;
    target.recyclerViewStrategic = null;
    target.containerFollowUp = null;
    target.textViewFollowUp = null;
    target.recyclerViewFollowUp = null;
  }
}

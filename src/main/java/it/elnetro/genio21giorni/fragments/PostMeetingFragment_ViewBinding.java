/*
 * Finds the nine views that PostMeetingFragment declares with @BindView, writes them into its
 * fields, and clears them again on unbind. Construction requires every id to exist in the given
 * root view with the declared class. unbind may run only once per instance.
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

public class PostMeetingFragment_ViewBinding implements Unbinder {
  private PostMeetingFragment target;

  /**
   * findRequiredViewAsType throws IllegalStateException, naming the field through the quoted text,
   * if an id is missing from source or its view has another class. The fragment_post_meeting
   * layout must therefore contain all nine ids.
   */
  public PostMeetingFragment_ViewBinding(PostMeetingFragment target, View source) {
    this.target = target;

    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
    target.containerDateMeeting = Utils.findRequiredViewAsType(source, R.id.container_date_meeting, "field 'containerDateMeeting'", LinearLayout.class);
    target.textViewDateMeeting = Utils.findRequiredViewAsType(source, R.id.textView_date_meeting, "field 'textViewDateMeeting'", TextView.class);
    target.recyclerViewDateMeeting = Utils.findRequiredViewAsType(source, R.id.recyclerView_date_meeting, "field 'recyclerViewDateMeeting'", RecyclerView.class);
    target.containerTutorMeeting = Utils.findRequiredViewAsType(source, R.id.container_tutor_meeting, "field 'containerTutorMeeting'", LinearLayout.class);
    target.textViewTutorMeeting = Utils.findRequiredViewAsType(source, R.id.textView_tutor_meeting, "field 'textViewTutorMeeting'", TextView.class);
    target.recyclerViewTutorMeeting = Utils.findRequiredViewAsType(source, R.id.recyclerView_tutor_meeting, "field 'recyclerViewTutorMeeting'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PostMeetingFragment target = this.target;
    // A null target means unbind already ran. The field is cleared before the views, so a second
    // call always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerParent = null;
    target.containerProgress = null;
    target.containerPage = null;
    target.containerDateMeeting = null;
    target.textViewDateMeeting = null;
    target.recyclerViewDateMeeting = null;
    target.containerTutorMeeting = null;
    target.textViewTutorMeeting = null;
    target.recyclerViewTutorMeeting = null;
  }
}

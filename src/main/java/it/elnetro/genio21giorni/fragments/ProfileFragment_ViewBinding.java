/*
 * Wires the views of a ProfileFragment's layout into its fields and releases them again. The
 * constructor looks up ten view ids in the inflated source view and stores each typed view on the
 * fragment. unbind sets the same ten fields to null and drops its own reference to the fragment,
 * so it can succeed only once per binding.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import it.elnetro.genio21giorni.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private ProfileFragment target;

  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view is not of the given class,
    // and the quoted field name goes into that exception's message.
    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.profileNickname = Utils.findRequiredViewAsType(source, R.id.profile_nickname, "field 'profileNickname'", TextView.class);
    target.profileStudent = Utils.findRequiredViewAsType(source, R.id.profile_student, "field 'profileStudent'", TextView.class);
    target.profilePhone = Utils.findRequiredViewAsType(source, R.id.profile_phone, "field 'profilePhone'", TextView.class);
    target.profileEmail = Utils.findRequiredViewAsType(source, R.id.profile_email, "field 'profileEmail'", TextView.class);
    target.readPrivacy = Utils.findRequiredViewAsType(source, R.id.read_privacy, "field 'readPrivacy'", TextView.class);
    target.updateProfileBtn = Utils.findRequiredViewAsType(source, R.id.btn_update_profile, "field 'updateProfileBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second call finds target already null and fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding the old view tree once its view is gone.
    target.containerParent = null;
    target.containerProgress = null;
    target.containerPage = null;
    target.profileImage = null;
    target.profileNickname = null;
    target.profileStudent = null;
    target.profilePhone = null;
    target.profileEmail = null;
    target.readPrivacy = null;
    target.updateProfileBtn = null;
  }
}

/*
 * Connects EditProfileFragment to its layout. The constructor looks up each view by id in the
 * given root and stores it in the fragment's matching field, and unbind clears those same fields
 * so the fragment no longer holds the views. ButterKnife.bind(this, view) in the fragment's
 * onCreateView is what creates this binding.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import it.elnetro.genio21giorni.R;

public class EditProfileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private EditProfileFragment target;

  @UiThread
  public EditProfileFragment_ViewBinding(EditProfileFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, makes ButterKnife fail,
    // and the quoted field name is what its error message reports.
    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.containerProfileImage = Utils.findRequiredViewAsType(source, R.id.container_profile_image, "field 'containerProfileImage'", RelativeLayout.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.textViewNickname = Utils.findRequiredViewAsType(source, R.id.textView_nickname, "field 'textViewNickname'", TextView.class);
    target.editTextNickname = Utils.findRequiredViewAsType(source, R.id.editText_nickname, "field 'editTextNickname'", EditText.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.editText_name, "field 'editTextName'", EditText.class);
    target.textViewSurname = Utils.findRequiredViewAsType(source, R.id.textView_surname, "field 'textViewSurname'", TextView.class);
    target.editTextSurname = Utils.findRequiredViewAsType(source, R.id.editText_surname, "field 'editTextSurname'", EditText.class);
    target.textViewPhone = Utils.findRequiredViewAsType(source, R.id.textView_phone, "field 'textViewPhone'", TextView.class);
    target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.editText_phone, "field 'editTextPhone'", EditText.class);
    target.textViewEmail = Utils.findRequiredViewAsType(source, R.id.textView_email, "field 'textViewEmail'", TextView.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editText_email, "field 'editTextEmail'", EditText.class);
    target.textViewPsw = Utils.findRequiredViewAsType(source, R.id.textView_psw, "field 'textViewPsw'", TextView.class);
    target.editTextPsw = Utils.findRequiredViewAsType(source, R.id.editText_psw, "field 'editTextPsw'", EditText.class);
    target.textViewConfirmPsw = Utils.findRequiredViewAsType(source, R.id.textView_confirm_psw, "field 'textViewConfirmPsw'", TextView.class);
    target.editTextConfirmPsw = Utils.findRequiredViewAsType(source, R.id.editText_confirm_psw, "field 'editTextConfirmPsw'", EditText.class);
    target.saveChangesBtn = Utils.findRequiredViewAsType(source, R.id.btn_save_changes, "field 'saveChangesBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileFragment target = this.target;
    // A second call finds null here and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so the binding itself drops its reference to the fragment.
    this.target = null;

    // Every view field set in the constructor is reset here in the same order, releasing the
    // references to the inflated views; the fragment's other fields are left as they are.
    target.containerParent = null;
    target.containerProfileImage = null;
    target.profileImage = null;
    target.textViewNickname = null;
    target.editTextNickname = null;
    target.textViewName = null;
    target.editTextName = null;
    target.textViewSurname = null;
    target.editTextSurname = null;
    target.textViewPhone = null;
    target.editTextPhone = null;
    target.textViewEmail = null;
    target.editTextEmail = null;
    target.textViewPsw = null;
    target.editTextPsw = null;
    target.textViewConfirmPsw = null;
    target.editTextConfirmPsw = null;
    target.saveChangesBtn = null;
  }
}

/*
 * Binds LoginFragment's five view fields from the inflated login layout, and clears them on
 * unbind. Each lookup stops construction with an exception naming the field if its id is missing
 * or its view is not the requested class. The fragment's click wiring depends on loginBtn and
 * textViewForgotPsw being set here first.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null. That null is the signal that rejects a second unbind.
   */
  private LoginFragment target;

  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // container is the parent used for the login snackbars, so it must be bound even though
    // nothing is typed into it.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editText_email, "field 'editTextEmail'", EditText.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editText_password, "field 'editTextPassword'", EditText.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'loginBtn'", Button.class);
    target.textViewForgotPsw = Utils.findRequiredViewAsType(source, R.id.textView_forgot_psw, "field 'textViewForgotPsw'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call to unbind throws.
    this.target = null;

    target.container = null;
    target.editTextEmail = null;
    target.editTextPassword = null;
    target.loginBtn = null;
    target.textViewForgotPsw = null;
  }
}

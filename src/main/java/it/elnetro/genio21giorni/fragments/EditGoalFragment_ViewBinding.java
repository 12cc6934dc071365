/*
 * Binds EditGoalFragment's annotated view fields: the constructor looks up each view by id inside
 * the given root view and assigns it to the matching field, and unbind sets every field back to
 * null. A required view that is missing or has the wrong class makes the lookup fail. unbind may
 * be called only once per binding.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class EditGoalFragment_ViewBinding implements Unbinder {
  private EditGoalFragment target;

  public EditGoalFragment_ViewBinding(EditGoalFragment target, View source) {
    this.target = target;

    // The string is the field description used in the error message when the view cannot be found
    // or cast.
    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.editTextTitle = Utils.findRequiredViewAsType(source, R.id.editText_title, "field 'editTextTitle'", EditText.class);
    target.containerDate = Utils.findRequiredViewAsType(source, R.id.container_date, "field 'containerDate'", LinearLayout.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textView_date, "field 'textViewDate'", TextView.class);
    target.editTextImportance = Utils.findRequiredViewAsType(source, R.id.editText_importance, "field 'editTextImportance'", EditText.class);
    target.editTextHaveToDo = Utils.findRequiredViewAsType(source, R.id.editText_have_to_do, "field 'editTextHaveToDo'", EditText.class);
    target.editTextDeserve = Utils.findRequiredViewAsType(source, R.id.editText_deserve, "field 'editTextDeserve'", EditText.class);
    target.spinnerState = Utils.findRequiredViewAsType(source, R.id.spinner_state, "field 'spinnerState'", Spinner.class);
    target.spinnerType = Utils.findRequiredViewAsType(source, R.id.spinner_type, "field 'spinnerType'", Spinner.class);
    target.saveChangesBtn = Utils.findRequiredViewAsType(source, R.id.btn_save_changes, "field 'saveChangesBtn'", Button.class);
  }

  @Override
  public void unbind() {
    EditGoalFragment target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer refers to the fragment.
    this.target = null;

    // Nulling each field drops the fragment's references to the views so they are not held after
    // unbinding.
    target.containerParent = null;
    target.scrollView = null;
    target.editTextTitle = null;
    target.containerDate = null;
    target.textViewDate = null;
    target.editTextImportance = null;
    target.editTextHaveToDo = null;
    target.editTextDeserve = null;
    target.spinnerState = null;
    target.spinnerType = null;
    target.saveChangesBtn = null;
  }
}

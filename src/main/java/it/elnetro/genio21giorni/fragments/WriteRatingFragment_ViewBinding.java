/*
 * Connects the views of the rating form layout to the fields of a WriteRatingFragment, and later
 * disconnects them. The constructor finds each view by id in source and casts it to the field's
 * type. unbind sets the same fields back to null, so the fragment no longer holds views once its
 * view is gone. The constructor must run before the fragment touches these fields, and unbind may
 * run only once.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class WriteRatingFragment_ViewBinding implements Unbinder {
  private WriteRatingFragment target;

  /**
   * Each lookup throws if the id is missing from source or the view has another type, and the
   * message names the field, so a layout change fails here rather than later as a null field.
   */
  @UiThread
  public WriteRatingFragment_ViewBinding(WriteRatingFragment target, View source) {
    this.target = target;

    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
    target.spinnerCourse = Utils.findRequiredViewAsType(source, R.id.spinner_course, "field 'spinnerCourse'", Spinner.class);
    target.editTextTitle = Utils.findRequiredViewAsType(source, R.id.editText_title, "field 'editTextTitle'", EditText.class);
    target.editTextRating = Utils.findRequiredViewAsType(source, R.id.editText_rating, "field 'editTextRating'", EditText.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.btn_send_request, "field 'sendBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // running again.
    WriteRatingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerParent = null;
    target.containerProgress = null;
    target.containerPage = null;
    target.spinnerCourse = null;
    target.editTextTitle = null;
    target.editTextRating = null;
    target.sendBtn = null;
  }
}

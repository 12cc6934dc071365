/*
 * Connects EditReviewFragment to its layout. The constructor looks up nineteen views by id in the
 * given root and stores each in the fragment's field of the same name, and unbind sets those same
 * fields back to null in the same order. The constructor is marked @UiThread and expects every
 * listed id to be present in the root. unbind works once and throws on any later call.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class EditReviewFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; null after unbind, which marks the binding as cleared.
   */
  private EditReviewFragment target;

  @UiThread
  public EditReviewFragment_ViewBinding(EditReviewFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view of a class other than the one named, makes
    // ButterKnife fail, with the quoted field name in its error message.
    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
    target.editTextTitle = Utils.findRequiredViewAsType(source, R.id.editText_title, "field 'editTextTitle'", EditText.class);
    target.editTextNote = Utils.findRequiredViewAsType(source, R.id.editText_note, "field 'editTextNote'", EditText.class);
    // The camera, gallery and attachment controls are bound as ImageView, so the fragment's fields
    // must accept that class.
    target.cameraBtn = Utils.findRequiredViewAsType(source, R.id.btn_camera, "field 'cameraBtn'", ImageView.class);
    target.galleryBtn = Utils.findRequiredViewAsType(source, R.id.btn_gallery, "field 'galleryBtn'", ImageView.class);
    target.attachmentBtn = Utils.findRequiredViewAsType(source, R.id.btn_attachment, "field 'attachmentBtn'", ImageView.class);
    target.containerAttachment = Utils.findRequiredViewAsType(source, R.id.container_attachment, "field 'containerAttachment'", LinearLayout.class);
    target.textViewAttachment = Utils.findRequiredViewAsType(source, R.id.textView_attachment, "field 'textViewAttachment'", TextView.class);
    target.recyclerViewAttachment = Utils.findRequiredViewAsType(source, R.id.recyclerView_attachment, "field 'recyclerViewAttachment'", RecyclerView.class);
    target.containerExercise = Utils.findRequiredViewAsType(source, R.id.container_exercise, "field 'containerExercise'", LinearLayout.class);
    target.textViewExercise = Utils.findRequiredViewAsType(source, R.id.textView_exercise, "field 'textViewExercise'", TextView.class);
    target.exerciseName = Utils.findRequiredViewAsType(source, R.id.exercise_name, "field 'exerciseName'", TextView.class);
    // exerciseBtn is bound as a RelativeLayout, not a Button, so the fragment must treat it as a
    // plain clickable view.
    target.exerciseBtn = Utils.findRequiredViewAsType(source, R.id.btn_exercise, "field 'exerciseBtn'", RelativeLayout.class);
    target.containerNextReviews = Utils.findRequiredViewAsType(source, R.id.container_next_reviews, "field 'containerNextReviews'", LinearLayout.class);
    target.textViewNextReviews = Utils.findRequiredViewAsType(source, R.id.textView_next_reviews, "field 'textViewNextReviews'", TextView.class);
    target.recyclerViewNextReviews = Utils.findRequiredViewAsType(source, R.id.recyclerView_next_reviews, "field 'recyclerViewNextReviews'", RecyclerView.class);
    target.saveChangesBtn = Utils.findRequiredViewAsType(source, R.id.btn_save_changes, "field 'saveChangesBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditReviewFragment target = this.target;
    // A repeated unbind finds the target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference to the fragment before the fragment's view fields are
    // cleared.
    this.target = null;

    // Each of the nineteen fields set in the constructor is reset, so the fragment no longer holds
    // any of the inflated views.
    target.containerParent = null;
    target.containerProgress = null;
    target.containerPage = null;
    target.editTextTitle = null;
    target.editTextNote = null;
    target.cameraBtn = null;
    target.galleryBtn = null;
    target.attachmentBtn = null;
    target.containerAttachment = null;
    target.textViewAttachment = null;
    target.recyclerViewAttachment = null;
    target.containerExercise = null;
    target.textViewExercise = null;
    target.exerciseName = null;
    target.exerciseBtn = null;
    target.containerNextReviews = null;
    target.textViewNextReviews = null;
    target.recyclerViewNextReviews = null;
    target.saveChangesBtn = null;
  }
}

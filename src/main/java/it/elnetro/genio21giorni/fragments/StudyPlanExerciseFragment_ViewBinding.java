/*
 * Binds the five views of a StudyPlanExerciseFragment layout to that fragment's fields, and unbind
 * clears them again. The constructor looks up each view by id inside the given root view and casts
 * it to the field's type. unbind can run only once, and afterwards the binding holds no reference
 * to the fragment.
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

public class StudyPlanExerciseFragment_ViewBinding implements Unbinder {
  private StudyPlanExerciseFragment target;

  public StudyPlanExerciseFragment_ViewBinding(StudyPlanExerciseFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another class fails here instead of
    // leaving the field null.
    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
    target.textViewDayName = Utils.findRequiredViewAsType(source, R.id.textView_day_name, "field 'textViewDayName'", TextView.class);
    target.recyclerViewExercise = Utils.findRequiredViewAsType(source, R.id.recyclerView_exercise, "field 'recyclerViewExercise'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudyPlanExerciseFragment target = this.target;
    // A second unbind call ends here, because the first call set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerParent = null;
    target.containerProgress = null;
    target.containerPage = null;
    target.textViewDayName = null;
    target.recyclerViewExercise = null;
  }
}

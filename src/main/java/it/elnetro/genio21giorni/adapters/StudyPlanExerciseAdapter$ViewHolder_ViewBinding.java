/*
 * Connects a StudyPlanExerciseAdapter.ViewHolder to its row layout. The constructor finds the
 * container, name, check icon and bottom separator by id and stores them in the holder's fields,
 * and unbind nulls them again.
 */
package it.elnetro.genio21giorni.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

@SuppressWarnings("unchecked")
public class StudyPlanExerciseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudyPlanExerciseAdapter.ViewHolder target;

  public StudyPlanExerciseAdapter$ViewHolder_ViewBinding(StudyPlanExerciseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", LinearLayout.class);
    target.exerciseName = Utils.findRequiredViewAsType(source, R.id.exercise_name, "field 'exerciseName'", TextView.class);
    target.exerciseChecked = Utils.findRequiredViewAsType(source, R.id.exercise_checked, "field 'exerciseChecked'", ImageView.class);
    // The separator is looked up as a plain View, so no type check is made on it.
    target.separatorBottom = Utils.findRequiredView(source, R.id.separator_bottom, "field 'separatorBottom'");
  }

  @Override
  public void unbind() {
    StudyPlanExerciseAdapter.ViewHolder target = this.target;
    // Bindings can be cleared only once, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.exerciseName = null;
    target.exerciseChecked = null;
    target.separatorBottom = null;
  }
}

/*
 * Connects a StudyPlanAdapter.ViewHolder to its row layout: the constructor finds each view by id
 * inside the row and stores it in the holder's public fields, and unbind clears those fields so
 * the holder stops referencing the views.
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
public class StudyPlanAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudyPlanAdapter.ViewHolder target;

  public StudyPlanAdapter$ViewHolder_ViewBinding(StudyPlanAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the row or the view has another type.
    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", LinearLayout.class);
    target.studyPlanChecked = Utils.findRequiredViewAsType(source, R.id.study_plan_checked, "field 'studyPlanChecked'", ImageView.class);
    target.studyPlanName = Utils.findRequiredViewAsType(source, R.id.study_plan_name, "field 'studyPlanName'", TextView.class);
    target.separatorBottom = Utils.findRequiredView(source, R.id.separator_bottom, "field 'separatorBottom'");
  }

  @Override
  public void unbind() {
    StudyPlanAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.studyPlanChecked = null;
    target.studyPlanName = null;
    target.separatorBottom = null;
  }
}

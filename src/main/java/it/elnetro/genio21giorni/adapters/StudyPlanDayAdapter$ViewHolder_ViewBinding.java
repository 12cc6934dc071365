/*
 * Connects a StudyPlanDayAdapter.ViewHolder to its row layout: the constructor looks up the
 * container, photo and name by id and stores them in the holder, and unbind sets those fields back
 * to null.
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
public class StudyPlanDayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudyPlanDayAdapter.ViewHolder target;

  public StudyPlanDayAdapter$ViewHolder_ViewBinding(StudyPlanDayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes findRequiredViewAsType throw
    // IllegalStateException with the field description.
    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", LinearLayout.class);
    target.studyPlanDayPhoto = Utils.findRequiredViewAsType(source, R.id.study_plan_day_photo, "field 'studyPlanDayPhoto'", ImageView.class);
    target.studyPlanDayName = Utils.findRequiredViewAsType(source, R.id.study_plan_day_name, "field 'studyPlanDayName'", TextView.class);
  }

  @Override
  public void unbind() {
    StudyPlanDayAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.studyPlanDayPhoto = null;
    target.studyPlanDayName = null;
  }
}

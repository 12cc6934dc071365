/*
 * Wires the day-choice fragment's six view fields to views found by id in an inflated layout, and
 * clears them again on unbind.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class ChooseDayStudyPlanFragment_ViewBinding implements Unbinder {
  private ChooseDayStudyPlanFragment target;

  /**
   * Each lookup finds the view by id in source and casts it to the field's type; a missing id or a
   * view of another type makes it throw, and the quoted field name goes into that error message.
   */
  @UiThread
  public ChooseDayStudyPlanFragment_ViewBinding(ChooseDayStudyPlanFragment target, View source) {
    this.target = target;

    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
    target.textViewRate = Utils.findRequiredViewAsType(source, R.id.textView_rate, "field 'textViewRate'", TextView.class);
    target.progressBattery = Utils.findRequiredViewAsType(source, R.id.progress_battery, "field 'progressBattery'", ProgressBar.class);
    target.recyclerViewDay = Utils.findRequiredViewAsType(source, R.id.recyclerView_day, "field 'recyclerViewDay'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseDayStudyPlanFragment target = this.target;
    // Moving target to a local and nulling the field first makes a second unbind call fail here
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views of the layout it was bound
    // to.
    target.containerParent = null;
    target.containerProgress = null;
    target.containerPage = null;
    target.textViewRate = null;
    target.progressBattery = null;
    target.recyclerViewDay = null;
  }
}

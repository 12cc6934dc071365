/*
 * Does for ChooseStudyPlanFragment what the day fragment's binding does, over nine fields: it
 * finds and casts each view by id, then clears all of them on unbind.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.Button;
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

public class ChooseStudyPlanFragment_ViewBinding implements Unbinder {
  private ChooseStudyPlanFragment target;

  /**
   * Each lookup throws if the id is absent from source or the view found there is not of the
   * field's type, naming the field in the message. So the fragment's layout must hold all nine ids
   * with matching view types, the Button and the ProgressBar included.
   */
  @UiThread
  public ChooseStudyPlanFragment_ViewBinding(ChooseStudyPlanFragment target, View source) {
    this.target = target;

    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
    target.textViewStudyPlan = Utils.findRequiredViewAsType(source, R.id.textView_study_plan, "field 'textViewStudyPlan'", TextView.class);
    target.containerStudyPlan = Utils.findRequiredViewAsType(source, R.id.container_study_plan, "field 'containerStudyPlan'", LinearLayout.class);
    target.recyclerViewStudyPlan = Utils.findRequiredViewAsType(source, R.id.recyclerView_study_plan, "field 'recyclerViewStudyPlan'", RecyclerView.class);
    target.continueBtn = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'continueBtn'", Button.class);
    target.textViewNoResult = Utils.findRequiredViewAsType(source, R.id.textView_no_result, "field 'textViewNoResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseStudyPlanFragment target = this.target;
    // Moving target to a local and nulling the field first makes unbind work only once: a second
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, leaving the fragment with no reference to the
    // bound views.
    target.containerParent = null;
    target.containerProgress = null;
    target.progressBar = null;
    target.containerPage = null;
    target.textViewStudyPlan = null;
    target.containerStudyPlan = null;
    target.recyclerViewStudyPlan = null;
    target.continueBtn = null;
    target.textViewNoResult = null;
  }
}

/*
 * Connects GoalsFragment's view fields to its inflated layout: the constructor finds each view by
 * id and assigns it, and unbind sets every one of them back to null.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import it.elnetro.genio21giorni.R;

public class GoalsFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, where a null value also marks the binding as already released.
   */
  private GoalsFragment target;

  /**
   * Each lookup throws if the id is missing from source or the view has another type, and the
   * quoted field name appears in that error.
   */
  public GoalsFragment_ViewBinding(GoalsFragment target, View source) {
    this.target = target;

    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", RelativeLayout.class);
    target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editText_search, "field 'editTextSearch'", EditText.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.imageView_delete, "field 'deleteBtn'", ImageView.class);
    target.filterBtn = Utils.findRequiredViewAsType(source, R.id.btn_filter, "field 'filterBtn'", ImageView.class);
    target.addGoalBtn = Utils.findRequiredViewAsType(source, R.id.btn_add_goal, "field 'addGoalBtn'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  /**
   * Usable once: target is cleared before the fields are, so a second call throws
   * IllegalStateException instead of touching the fragment again.
   */
  @Override
  public void unbind() {
    GoalsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerParent = null;
    target.editTextSearch = null;
    target.deleteBtn = null;
    target.filterBtn = null;
    target.addGoalBtn = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}

/*
 * Connects the annotated view fields of TestFragment to views in an inflated layout, and
 * disconnects them again. ButterKnife.bind finds this class by the fragment's class name. The
 * constructor fills each field by id and fails if a view is missing or has the wrong type, and
 * unbind sets the same eight fields back to null.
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

public class TestFragment_ViewBinding implements Unbinder {
  private TestFragment target;

  /**
   * The quoted field names only label the error raised when a required view is absent.
   */
  public TestFragment_ViewBinding(TestFragment target, View source) {
    this.target = target;

    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
    target.recyclerViewIntroductory = Utils.findRequiredViewAsType(source, R.id.recyclerView_introductory, "field 'recyclerViewIntroductory'", RecyclerView.class);
    target.textViewTestAmos = Utils.findRequiredViewAsType(source, R.id.textView_test_amos, "field 'textViewTestAmos'", TextView.class);
    target.textViewDescriptionTest = Utils.findRequiredViewAsType(source, R.id.textView_description_test, "field 'textViewDescriptionTest'", TextView.class);
    target.containerStartTest = Utils.findRequiredViewAsType(source, R.id.container_start_test, "field 'containerStartTest'", LinearLayout.class);
    target.textViewStartTest = Utils.findRequiredViewAsType(source, R.id.textView_start_test, "field 'textViewStartTest'", TextView.class);
  }

  @Override
  public void unbind() {
    TestFragment target = this.target;
    // A second unbind throws because the first one cleared target, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerParent = null;
    target.containerProgress = null;
    target.containerPage = null;
    target.recyclerViewIntroductory = null;
    target.textViewTestAmos = null;
    target.textViewDescriptionTest = null;
    target.containerStartTest = null;
    target.textViewStartTest = null;
  }
}

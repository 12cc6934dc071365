/*
 * Connects an ExercisePdfFragment to its inflated layout: the constructor looks up four required
 * views by id and writes them into the fragment's fields, and unbind clears those fields again.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class ExercisePdfFragment_ViewBinding implements Unbinder {
  private ExercisePdfFragment target;

  public ExercisePdfFragment_ViewBinding(ExercisePdfFragment target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent or the view has another type, naming the field in
    // the message, so a layout change surfaces here at bind time.
    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", RelativeLayout.class);
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.containerPdf = Utils.findRequiredViewAsType(source, R.id.container_pdf, "field 'containerPdf'", FrameLayout.class);
    target.pdfPageIndicator = Utils.findRequiredViewAsType(source, R.id.pdf_page_indicator, "field 'pdfPageIndicator'", TextView.class);
  }

  @Override
  public void unbind() {
    ExercisePdfFragment target = this.target;
    // A second unbind throws, since target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerParent = null;
    target.containerProgress = null;
    target.containerPdf = null;
    target.pdfPageIndicator = null;
  }
}

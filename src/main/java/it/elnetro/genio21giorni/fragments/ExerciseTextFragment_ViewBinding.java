/*
 * Binds the containerParent layout, the web view and the notepad button of an ExerciseTextFragment
 * from its inflated view, and releases them again in unbind.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import it.elnetro.genio21giorni.R;

public class ExerciseTextFragment_ViewBinding implements Unbinder {
  private ExerciseTextFragment target;

  public ExerciseTextFragment_ViewBinding(ExerciseTextFragment target, View source) {
    this.target = target;

    // A missing id or a mismatched view type makes these lookups fail at once, with the field name
    // in the error.
    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", RelativeLayout.class);
    target.webViewArea = Utils.findRequiredViewAsType(source, R.id.webView_area, "field 'webViewArea'", WebView.class);
    target.fabOpenNotepad = Utils.findRequiredViewAsType(source, R.id.fab_open_notepad, "field 'fabOpenNotepad'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    ExerciseTextFragment target = this.target;
    // Unbinding is allowed once; the target reference is dropped first, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerParent = null;
    target.webViewArea = null;
    target.fabOpenNotepad = null;
  }
}

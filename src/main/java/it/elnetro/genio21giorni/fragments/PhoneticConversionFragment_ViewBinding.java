/*
 * Connects PhoneticConversionFragment's seven annotated view fields to the views in the inflated
 * layout, and clears them again on unbind. The constructor resolves each id against the given root
 * view; unbind nulls the same fields and may be called once.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class PhoneticConversionFragment_ViewBinding implements Unbinder {
  private PhoneticConversionFragment target;

  @UiThread
  public PhoneticConversionFragment_ViewBinding(PhoneticConversionFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is absent from source or the view is of
    // another class. A layout that drops or retypes one of these views therefore fails as soon as
    // binding runs.
    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
    target.recyclerViewIntroductory = Utils.findRequiredViewAsType(source, R.id.recyclerView_introductory, "field 'recyclerViewIntroductory'", RecyclerView.class);
    target.textViewConversion = Utils.findRequiredViewAsType(source, R.id.textView_conversion, "field 'textViewConversion'", TextView.class);
    target.textViewDescriptionConversion = Utils.findRequiredViewAsType(source, R.id.textView_description_conversion, "field 'textViewDescriptionConversion'", TextView.class);
    target.recyclerViewPhonetic = Utils.findRequiredViewAsType(source, R.id.recyclerView_phonetic, "field 'recyclerViewPhonetic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneticConversionFragment target = this.target;
    // Clearing target before the fields makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so code that touches them must not run
    // after unbind.
    target.containerParent = null;
    target.containerProgress = null;
    target.containerPage = null;
    target.recyclerViewIntroductory = null;
    target.textViewConversion = null;
    target.textViewDescriptionConversion = null;
    target.recyclerViewPhonetic = null;
  }
}

/*
 * Connects GameFlashCardDisplayFragment's nine view fields to the views of an inflated layout, and
 * later clears them. The constructor resolves each id against the source view with a required,
 * typed lookup and assigns the result to the matching field. unbind sets the same fields and the
 * stored target to null, so the views can be released. A second call to unbind throws
 * IllegalStateException.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class GameFlashCardDisplayFragment_ViewBinding implements Unbinder {
  private GameFlashCardDisplayFragment target;

  @UiThread
  public GameFlashCardDisplayFragment_ViewBinding(GameFlashCardDisplayFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another class than the field expects, raises an exception whose
    // message names that field. Every id bound here must therefore exist in the layout given as
    // source.
    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.textViewNumber = Utils.findRequiredViewAsType(source, R.id.textView_number, "field 'textViewNumber'", TextView.class);
    target.textViewWord = Utils.findRequiredViewAsType(source, R.id.textView_word, "field 'textViewWord'", TextView.class);
    target.knowItBtn = Utils.findRequiredViewAsType(source, R.id.btn_know_it, "field 'knowItBtn'", Button.class);
    target.notSureBtn = Utils.findRequiredViewAsType(source, R.id.btn_not_sure, "field 'notSureBtn'", Button.class);
    target.doNotKnowBtn = Utils.findRequiredViewAsType(source, R.id.btn_do_not_know, "field 'doNotKnowBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameFlashCardDisplayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind fails at the check above, instead
    // of silently clearing already-null fields.
    this.target = null;

    target.containerParent = null;
    target.containerProgress = null;
    target.containerPage = null;
    target.textViewTitle = null;
    target.textViewNumber = null;
    target.textViewWord = null;
    target.knowItBtn = null;
    target.notSureBtn = null;
    target.doNotKnowBtn = null;
  }
}

/*
 * Links each @BindView field of GameFlashCardPavFragment to its view in the inflated layout, and
 * clears those fields again on unbind. The constructor looks up every id through ButterKnife's
 * Utils.findRequiredViewAsType. That call fails with a message naming the field when a view is
 * missing or has another type. unbind nulls the same fields and may run only once per binding.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class GameFlashCardPavFragment_ViewBinding implements Unbinder {
  private GameFlashCardPavFragment target;

  /**
   * source is the inflated root that ButterKnife.bind receives in the fragment's onCreateView. The
   * lookups run there, before setCustomFont and setDataFlashCard use the fields.
   */
  public GameFlashCardPavFragment_ViewBinding(GameFlashCardPavFragment target, View source) {
    this.target = target;

    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.textViewPav = Utils.findRequiredViewAsType(source, R.id.textView_pav, "field 'textViewPav'", TextView.class);
    target.textViewTranslation = Utils.findRequiredViewAsType(source, R.id.textView_translation, "field 'textViewTranslation'", TextView.class);
    // Looked up as ImageView to match the playSoundBtn field, which the fragment uses for
    // setImageDrawable.
    target.playSoundBtn = Utils.findRequiredViewAsType(source, R.id.btn_play_sound, "field 'playSoundBtn'", ImageView.class);
    target.textViewPronunciationTitle = Utils.findRequiredViewAsType(source, R.id.textView_pronunciation_title, "field 'textViewPronunciationTitle'", TextView.class);
    target.textViewPronounce = Utils.findRequiredViewAsType(source, R.id.textView_pronounce, "field 'textViewPronounce'", TextView.class);
    target.forwardBtn = Utils.findRequiredViewAsType(source, R.id.btn_forward, "field 'forwardBtn'", Button.class);
  }

  @Override
  public void unbind() {
    GameFlashCardPavFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, the fragment's view fields are null, and code touching them afterwards gets a
    // NullPointerException.
    target.containerParent = null;
    target.scrollView = null;
    target.textViewTitle = null;
    target.textViewPav = null;
    target.textViewTranslation = null;
    target.playSoundBtn = null;
    target.textViewPronunciationTitle = null;
    target.textViewPronounce = null;
    target.forwardBtn = null;
  }
}

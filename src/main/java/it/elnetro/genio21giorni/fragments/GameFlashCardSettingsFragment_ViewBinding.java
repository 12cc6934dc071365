/*
 * Links each @BindView field of GameFlashCardSettingsFragment to its view in the inflated layout,
 * and clears those fields on unbind. Every id is looked up with ButterKnife's
 * Utils.findRequiredViewAsType. That call fails with a message naming the field when the view is
 * absent or of another type. unbind nulls the same ten fields and refuses a second call.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class GameFlashCardSettingsFragment_ViewBinding implements Unbinder {
  private GameFlashCardSettingsFragment target;

  /**
   * source is the inflated root passed to ButterKnife.bind in onCreateView. The lookups happen
   * there, before setCustomFont and setDescription run.
   */
  public GameFlashCardSettingsFragment_ViewBinding(GameFlashCardSettingsFragment target,
      View source) {
    this.target = target;

    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    // The progress and page containers are looked up as RelativeLayout. The fragment toggles their
    // visibility around the language request.
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.textViewDescriptionTop = Utils.findRequiredViewAsType(source, R.id.textView_description_top, "field 'textViewDescriptionTop'", TextView.class);
    // Both arrow buttons are ImageViews, whose enabled state and alpha the fragment changes at the
    // list ends.
    target.prevLangBtn = Utils.findRequiredViewAsType(source, R.id.imageView_prev_lang, "field 'prevLangBtn'", ImageView.class);
    target.textViewLanguage = Utils.findRequiredViewAsType(source, R.id.textView_language, "field 'textViewLanguage'", TextView.class);
    target.nextLangBtn = Utils.findRequiredViewAsType(source, R.id.imageView_next_lang, "field 'nextLangBtn'", ImageView.class);
    target.startGameBtn = Utils.findRequiredViewAsType(source, R.id.btn_start_game, "field 'startGameBtn'", Button.class);
    target.reviewBtn = Utils.findRequiredViewAsType(source, R.id.btn_review, "field 'reviewBtn'", Button.class);
  }

  @Override
  public void unbind() {
    GameFlashCardSettingsFragment target = this.target;
    // Nulling target on the first call makes a repeated unbind throw rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so a late network callback touching them
    // would get a NullPointerException unless it is stopped first.
    target.containerParent = null;
    target.containerProgress = null;
    target.containerPage = null;
    target.textViewTitle = null;
    target.textViewDescriptionTop = null;
    target.prevLangBtn = null;
    target.textViewLanguage = null;
    target.nextLangBtn = null;
    target.startGameBtn = null;
    target.reviewBtn = null;
  }
}

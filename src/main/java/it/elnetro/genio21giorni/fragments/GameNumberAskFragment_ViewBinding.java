/*
 * Connects each view field of GameNumberAskFragment to its view inside a given layout root, and
 * clears those fields again on unbind. The constructor looks up each id under source with
 * Utils.findRequiredViewAsType, which throws if the view is absent or of another class. The quoted
 * field name is passed only for that error message. The instance keeps the target until unbind(),
 * which nulls every bound field and then refuses a second call.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class GameNumberAskFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled; set to null by unbind(), and that null is what
   * marks the bindings as cleared.
   */
  private GameNumberAskFragment target;

  public GameNumberAskFragment_ViewBinding(GameNumberAskFragment target, View source) {
    this.target = target;

    // Every lookup here is required, so a layout lacking any of these ids makes construction fail
    // rather than leaving a field null.
    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
    // This id is bound as a plain ScrollView here, while GameNumberDisplayFragment binds the same
    // id as a NestedScrollView, so each fragment's layout must use the matching class.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.textViewQuestion = Utils.findRequiredViewAsType(source, R.id.textView_question, "field 'textViewQuestion'", TextView.class);
    target.containerGame = Utils.findRequiredViewAsType(source, R.id.container_game, "field 'containerGame'", GridLayout.class);
    target.endGameBtn = Utils.findRequiredViewAsType(source, R.id.btn_end_game, "field 'endGameBtn'", Button.class);
    target.containerReaction = Utils.findRequiredViewAsType(source, R.id.container_reaction, "field 'containerReaction'", LinearLayout.class);
    target.reactionPhoto = Utils.findRequiredViewAsType(source, R.id.reaction_photo, "field 'reactionPhoto'", ImageView.class);
    target.reactionTitle = Utils.findRequiredViewAsType(source, R.id.reaction_title, "field 'reactionTitle'", TextView.class);
    target.forwardBtn = Utils.findRequiredViewAsType(source, R.id.btn_forward, "field 'forwardBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the fields are cleared, so a
    // repeated unbind() hits the null check and throws instead of running twice.
    GameNumberAskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerParent = null;
    target.containerProgress = null;
    target.containerPage = null;
    target.scrollView = null;
    target.textViewTitle = null;
    target.textViewQuestion = null;
    target.containerGame = null;
    target.endGameBtn = null;
    target.containerReaction = null;
    target.reactionPhoto = null;
    target.reactionTitle = null;
    target.forwardBtn = null;
  }
}

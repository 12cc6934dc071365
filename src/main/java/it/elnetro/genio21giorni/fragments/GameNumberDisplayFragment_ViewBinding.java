/*
 * Connects each view field of GameNumberDisplayFragment to its view inside a given layout root,
 * and clears those fields on unbind. The constructor looks up each id under source through
 * Utils.findRequiredViewAsType, which throws if a view is absent or of another class. The quoted
 * field name is used only in that error message. unbind() nulls the bound fields once and throws
 * on a second call.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class GameNumberDisplayFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being filled; set to null by unbind(), and that null marks the bindings as
   * cleared.
   */
  private GameNumberDisplayFragment target;

  public GameNumberDisplayFragment_ViewBinding(GameNumberDisplayFragment target, View source) {
    this.target = target;

    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
    // This must be a NestedScrollView, since the fragment calls fullScroll on it and turns off
    // nested scrolling in the grid inside it.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.textViewQuestion = Utils.findRequiredViewAsType(source, R.id.textView_question, "field 'textViewQuestion'", TextView.class);
    target.recyclerViewGameNumber = Utils.findRequiredViewAsType(source, R.id.recyclerView_game_number, "field 'recyclerViewGameNumber'", RecyclerView.class);
    target.forwardBtn = Utils.findRequiredViewAsType(source, R.id.btn_forward, "field 'forwardBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is nulled before its fields are cleared, so a repeated call fails at the check
    // rather than clearing twice.
    GameNumberDisplayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerParent = null;
    target.containerProgress = null;
    target.containerPage = null;
    target.scrollView = null;
    target.textViewTitle = null;
    target.textViewQuestion = null;
    target.recyclerViewGameNumber = null;
    target.forwardBtn = null;
  }
}

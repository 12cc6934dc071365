/*
 * Binds the memo display fragment's views into its fields after its layout is inflated, and clears
 * them when that view goes away. The constructor looks up each required view by id in the inflated
 * layout, casts it to the expected widget type and stores it in the matching field of the
 * fragment. `unbind()` nulls those fields and drops the fragment reference, so the two calls pair
 * up once per view.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class GameMemoDisplayFragment_ViewBinding implements Unbinder {
    /**
     * Held only between binding and `unbind()`; null afterwards, which is how a repeated unbind is
     * detected.
     */
    private GameMemoDisplayFragment target;

    /**
     * Each lookup goes through ButterKnife's required-view helper, which fails instead of
     * returning null when the id is missing or has another type; the quoted field text names the
     * field in that error.
     */
    public GameMemoDisplayFragment_ViewBinding(GameMemoDisplayFragment target, View source) {
        this.target = target;

        target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
        target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
        target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
        target.textViewQuestion = Utils.findRequiredViewAsType(source, R.id.textView_question, "field 'textViewQuestion'", TextView.class);
        target.textViewNumber = Utils.findRequiredViewAsType(source, R.id.textView_number, "field 'textViewNumber'", TextView.class);
        target.textViewWord = Utils.findRequiredViewAsType(source, R.id.textView_word, "field 'textViewWord'", TextView.class);
        target.imageViewTimer = Utils.findRequiredViewAsType(source, R.id.imageView_timer, "field 'imageViewTimer'", ImageView.class);
        target.forwardBtn = Utils.findRequiredViewAsType(source, R.id.btn_forward, "field 'forwardBtn'", Button.class);
    }

    @Override
    public void unbind() {
        // The reference is read into a local and cleared before the fields are nulled, so a second
        // `unbind()` on this binding throws instead of silently repeating.
        GameMemoDisplayFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field keeps the fragment from holding views after its layout is
        // gone.
        target.containerParent = null;
        target.containerProgress = null;
        target.containerPage = null;
        target.scrollView = null;
        target.textViewTitle = null;
        target.textViewQuestion = null;
        target.textViewNumber = null;
        target.textViewWord = null;
        target.imageViewTimer = null;
        target.forwardBtn = null;
    }
}

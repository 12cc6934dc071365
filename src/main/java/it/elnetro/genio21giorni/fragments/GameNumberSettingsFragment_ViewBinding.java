/*
 * Connects the settings fragment's view fields to the views of its inflated layout, and
 * disconnects them later. The constructor looks up each view by id in the given root and stores it
 * on the target. unbind sets those same fields, and its own target reference, back to null.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class GameNumberSettingsFragment_ViewBinding implements Unbinder {
    private GameNumberSettingsFragment target;

    /**
     * Each lookup throws, naming the field, if the id is missing or the view is of another type,
     * so a layout mismatch shows up at bind time instead of as a later null dereference.
     */
    public GameNumberSettingsFragment_ViewBinding(GameNumberSettingsFragment target, View source) {
        this.target = target;
        target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
        target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
        target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
        target.textViewDescriptionTop = Utils.findRequiredViewAsType(source, R.id.textView_description_top, "field 'textViewDescriptionTop'", TextView.class);
        target.textViewDescriptionBottom = Utils.findRequiredViewAsType(source, R.id.textView_description_bottom, "field 'textViewDescriptionBottom'", TextView.class);
        target.textViewDifficult = Utils.findRequiredViewAsType(source, R.id.textView_difficult, "field 'textViewDifficult'", TextView.class);
        target.lessBtn = Utils.findRequiredViewAsType(source, R.id.imageView_less_lv, "field 'lessBtn'", ImageView.class);
        target.textViewLv = Utils.findRequiredViewAsType(source, R.id.textView_lv, "field 'textViewLv'", TextView.class);
        target.moreBtn = Utils.findRequiredViewAsType(source, R.id.imageView_more_lv, "field 'moreBtn'", ImageView.class);
        target.textViewNumberPairs = Utils.findRequiredViewAsType(source, R.id.textView_number_pairs, "field 'textViewNumberPairs'", TextView.class);
        target.seekBarPairs = Utils.findRequiredViewAsType(source, R.id.seekBar_pairs, "field 'seekBarPairs'", SeekBar.class);
        target.startGameBtn = Utils.findRequiredViewAsType(source, R.id.btn_start_game, "field 'startGameBtn'", Button.class);
    }

    @Override
    public void unbind() {
        // The target is copied into a local and the field is nulled first, so a second call finds
        // null.
        GameNumberSettingsFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.containerParent = null;
            target.containerProgress = null;
            target.containerPage = null;
            target.textViewTitle = null;
            target.textViewDescriptionTop = null;
            target.textViewDescriptionBottom = null;
            target.textViewDifficult = null;
            target.lessBtn = null;
            target.textViewLv = null;
            target.moreBtn = null;
            target.textViewNumberPairs = null;
            target.seekBarPairs = null;
            target.startGameBtn = null;
            return;
        }
        // Reached only when unbind has already run once on this object.
        throw new IllegalStateException("Bindings already cleared.");
    }
}

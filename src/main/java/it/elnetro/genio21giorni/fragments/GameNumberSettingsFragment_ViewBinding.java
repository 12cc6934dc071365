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

    public GameNumberSettingsFragment_ViewBinding(GameNumberSettingsFragment gameNumberSettingsFragment, View view) {
        this.target = gameNumberSettingsFragment;
        gameNumberSettingsFragment.containerParent = Utils.findRequiredViewAsType(view, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
        gameNumberSettingsFragment.containerProgress = Utils.findRequiredViewAsType(view, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
        gameNumberSettingsFragment.containerPage = Utils.findRequiredViewAsType(view, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
        gameNumberSettingsFragment.textViewTitle = Utils.findRequiredViewAsType(view, R.id.textView_title, "field 'textViewTitle'", TextView.class);
        gameNumberSettingsFragment.textViewDescriptionTop = Utils.findRequiredViewAsType(view, R.id.textView_description_top, "field 'textViewDescriptionTop'", TextView.class);
        gameNumberSettingsFragment.textViewDescriptionBottom = Utils.findRequiredViewAsType(view, R.id.textView_description_bottom, "field 'textViewDescriptionBottom'", TextView.class);
        gameNumberSettingsFragment.textViewDifficult = Utils.findRequiredViewAsType(view, R.id.textView_difficult, "field 'textViewDifficult'", TextView.class);
        gameNumberSettingsFragment.lessBtn = Utils.findRequiredViewAsType(view, R.id.imageView_less_lv, "field 'lessBtn'", ImageView.class);
        gameNumberSettingsFragment.textViewLv = Utils.findRequiredViewAsType(view, R.id.textView_lv, "field 'textViewLv'", TextView.class);
        gameNumberSettingsFragment.moreBtn = Utils.findRequiredViewAsType(view, R.id.imageView_more_lv, "field 'moreBtn'", ImageView.class);
        gameNumberSettingsFragment.textViewNumberPairs = Utils.findRequiredViewAsType(view, R.id.textView_number_pairs, "field 'textViewNumberPairs'", TextView.class);
        gameNumberSettingsFragment.seekBarPairs = Utils.findRequiredViewAsType(view, R.id.seekBar_pairs, "field 'seekBarPairs'", SeekBar.class);
        gameNumberSettingsFragment.startGameBtn = Utils.findRequiredViewAsType(view, R.id.btn_start_game, "field 'startGameBtn'", Button.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        GameNumberSettingsFragment gameNumberSettingsFragment = this.target;
        if (gameNumberSettingsFragment != null) {
            this.target = null;
            gameNumberSettingsFragment.containerParent = null;
            gameNumberSettingsFragment.containerProgress = null;
            gameNumberSettingsFragment.containerPage = null;
            gameNumberSettingsFragment.textViewTitle = null;
            gameNumberSettingsFragment.textViewDescriptionTop = null;
            gameNumberSettingsFragment.textViewDescriptionBottom = null;
            gameNumberSettingsFragment.textViewDifficult = null;
            gameNumberSettingsFragment.lessBtn = null;
            gameNumberSettingsFragment.textViewLv = null;
            gameNumberSettingsFragment.moreBtn = null;
            gameNumberSettingsFragment.textViewNumberPairs = null;
            gameNumberSettingsFragment.seekBarPairs = null;
            gameNumberSettingsFragment.startGameBtn = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

/*
 * Attaches a FlashCardReviewAdapter.ViewHolder to its row container, card face, word text, sound
 * button and sound icon, and clears them on unbind. Lookups go by id under the source view and
 * check the view class.
 */
package it.elnetro.genio21giorni.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import it.elnetro.genio21giorni.R;

public class FlashCardReviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FlashCardReviewAdapter.ViewHolder target;

  public FlashCardReviewAdapter$ViewHolder_ViewBinding(FlashCardReviewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both containers must be RelativeLayout; a different class in the layout makes this throw at
    // holder creation.
    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", RelativeLayout.class);
    target.containerFlashCard = Utils.findRequiredViewAsType(source, R.id.container_flash_card, "field 'containerFlashCard'", RelativeLayout.class);
    target.flashCardWord = Utils.findRequiredViewAsType(source, R.id.flash_card_word, "field 'flashCardWord'", TextView.class);
    target.playSoundBtn = Utils.findRequiredViewAsType(source, R.id.btn_play_sound, "field 'playSoundBtn'", LinearLayout.class);
    // The sound icon is a CircleImageView, so the lookup checks that class rather than plain
    // ImageView.
    target.flashCardSound = Utils.findRequiredViewAsType(source, R.id.flash_card_sound, "field 'flashCardSound'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    FlashCardReviewAdapter.ViewHolder target = this.target;
    // The null check makes unbind usable only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.containerFlashCard = null;
    target.flashCardWord = null;
    target.playSoundBtn = null;
    target.flashCardSound = null;
  }
}

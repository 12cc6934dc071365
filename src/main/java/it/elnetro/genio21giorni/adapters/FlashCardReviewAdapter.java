/*
 * Shows game flash cards that switch between word and translation when tapped, each with an
 * optional pronunciation button. Card state lives in the GameFlashCard objects: the selected flag
 * chooses the text and colors, and the sound-playing flag chooses the speaker icon. A card tap
 * flips selected and rebinds that row. A sound tap passes the card, its position and this adapter
 * to the listener given in the constructor; playback itself is not handled here.
 */
package it.elnetro.genio21giorni.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.GameFlashCard;
import it.elnetro.genio21giorni.util.OnFlashCardReviewClickListener;
import it.elnetro.genio21giorni.util.Util;

import java.util.List;

public class FlashCardReviewAdapter extends RecyclerView.Adapter<FlashCardReviewAdapter.ViewHolder> {

    private Context context;
    private List<GameFlashCard> flashCardList;
    private FontHelper fontHelper;
    /**
     * Receives sound-button taps; onClick calls it with no null check, so it must not be null.
     */
    private OnFlashCardReviewClickListener onFlashCardReviewClickListener;

    // constructor
    public FlashCardReviewAdapter(Context context, List<GameFlashCard> flashCardList, OnFlashCardReviewClickListener onFlashCardReviewClickListener) {
        this.context = context;
        this.flashCardList = flashCardList;
        this.onFlashCardReviewClickListener = onFlashCardReviewClickListener;
        fontHelper = new FontHelper(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.flash_card_review_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GameFlashCard flashCardItem = flashCardList.get(position);
        // The bold font is set on every bind.
        holder.flashCardWord.setTypeface(fontHelper.getBoldFont());

        // Selected shows the translation in white on the blue filled background; unselected shows
        // the word in black inside the bordered container. Both branches set background, color and
        // text, so a recycled holder shows nothing stale.
        if (flashCardItem.isFlashCardSelected()) {
            holder.containerFlashCard.setBackground(ContextCompat.getDrawable(context, R.drawable.filled_button_bg_blue));
            holder.flashCardWord.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.flashCardWord.setText(flashCardItem.getGameFlashCardTranslation());
        } else {
            holder.containerFlashCard.setBackground(ContextCompat.getDrawable(context, R.drawable.border_container));
            holder.flashCardWord.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.flashCardWord.setText(flashCardItem.getGameFlashCardWord());
        }

        // With no sound path the whole button is GONE. Otherwise the icon follows the playing
        // flag, showing ic_pronounce_selected while playing and ic_pronounce when not.
        if (!Util.isEmpty(flashCardItem.getGameFlashCardSound())) {
            holder.playSoundBtn.setVisibility(View.VISIBLE);
            if (flashCardItem.isFlashCardSoundPlaying()) {
                holder.flashCardSound.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pronounce_selected));
            } else {
                holder.flashCardSound.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pronounce));
            }
        } else {
            holder.playSoundBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return flashCardList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.row_container) public RelativeLayout container;
        @BindView(R.id.container_flash_card) public RelativeLayout containerFlashCard;
        @BindView(R.id.flash_card_word) public TextView flashCardWord;
        @BindView(R.id.flash_card_sound) public CircleImageView flashCardSound;
        @BindView(R.id.btn_play_sound) public LinearLayout playSoundBtn;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            container.setOnClickListener(this);
            // Both views share one listener, and onClick tells them apart by reference.
            playSoundBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // container and playSoundBtn are different views, so at most one of the two branches
            // runs per click.
            if (view == container) {
                GameFlashCard flashCard = flashCardList.get(getAdapterPosition());
                flashCard.setFlashCardSelected(!flashCard.isFlashCardSelected());
                // Rebinding the row is what shows the flipped text and colors, since the toggle
                // only changes the model.
                notifyItemChanged(getAdapterPosition());
            }

            if (view == playSoundBtn) {
                GameFlashCard flashCardItem = flashCardList.get(getAdapterPosition());
                // FlashCardReviewAdapter.this is the outer adapter, so the listener gets a handle
                // on the adapter that owns this row along with its position.
                onFlashCardReviewClickListener.onFlashCardReviewClick(flashCardItem, getAdapterPosition(), FlashCardReviewAdapter.this);
            }
        }
    }
}

/*
 * Passes a clicked GameFlashCard together with its list position and the RecyclerView adapter that
 * shows it.
 */
package it.elnetro.genio21giorni.util;

import androidx.recyclerview.widget.RecyclerView;

import it.elnetro.genio21giorni.models.GameFlashCard;

public interface OnFlashCardReviewClickListener {
    void onFlashCardReviewClick(GameFlashCard flashCard, int position, RecyclerView.Adapter adapter);
}

/*
 * Receives the selected ids, as a SparseBooleanArray, when reviews are deleted.
 */
package it.elnetro.genio21giorni.util;

import android.util.SparseBooleanArray;

public interface OnDeleteReviewListener {
    void onDeleteReview(SparseBooleanArray selectedIds);
}

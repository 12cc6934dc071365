/*
 * Reports a clicked option as a single int, named resId.
 */
package it.elnetro.genio21giorni.util;

public interface OnOptionClickListener {
    void onOptionClick(int resId);
}

/*
 * Copies seven views of a TrainingOptionFragment's layout into its fields, and later nulls them.
 * The constructor must receive the inflated root, because each lookup runs under that view. unbind
 * works only once per instance.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class TrainingOptionFragment_ViewBinding implements Unbinder {
    private TrainingOptionFragment target;

    public TrainingOptionFragment_ViewBinding(TrainingOptionFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws at once, and the message names the
        // field. Because of this, the fragment's later code can assume none of these fields is
        // null.
        target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
        target.textViewBasics = Utils.findRequiredViewAsType(source, R.id.textView_basics, "field 'textViewBasics'", TextView.class);
        target.recyclerViewBasics = Utils.findRequiredViewAsType(source, R.id.recyclerView_basics, "field 'recyclerViewBasics'", RecyclerView.class);
        target.textViewFastRead = Utils.findRequiredViewAsType(source, R.id.textView_fast_read, "field 'textViewFastRead'", TextView.class);
        target.recyclerViewFastRead = Utils.findRequiredViewAsType(source, R.id.recyclerView_fast_read, "field 'recyclerViewFastRead'", RecyclerView.class);
        target.textViewPavMemory = Utils.findRequiredViewAsType(source, R.id.textView_pav_memory, "field 'textViewPavMemory'", TextView.class);
        target.recyclerViewPavMemory = Utils.findRequiredViewAsType(source, R.id.recyclerView_pav_memory, "field 'recyclerViewPavMemory'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields are, so a repeated unbind throws instead of
        // doing nothing.
        TrainingOptionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.containerParent = null;
        target.textViewBasics = null;
        target.recyclerViewBasics = null;
        target.textViewFastRead = null;
        target.recyclerViewFastRead = null;
        target.textViewPavMemory = null;
        target.recyclerViewPavMemory = null;
    }
}

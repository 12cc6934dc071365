/*
 * Copies fourteen views out of an inflated layout into the fields of a TrainingInfoFragment, and
 * later releases them. The constructor looks up each view by resource id under the given root
 * view, so it needs that layout already inflated. unbind drops the stored target and sets those
 * same fields back to null. The target reference held here is the only link between the two calls.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class TrainingInfoFragment_ViewBinding implements Unbinder {
    private TrainingInfoFragment target;

    /**
     * Each lookup throws instead of returning null when the id is missing or the view has another
     * type, and the quoted field name appears in that error message. Binding therefore fails at
     * once on a layout mismatch, not later on first use.
     */
    public TrainingInfoFragment_ViewBinding(TrainingInfoFragment target, View source) {
        this.target = target;

        target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
        target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
        target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
        target.textViewTitleWhere = Utils.findRequiredViewAsType(source, R.id.textView_title_where, "field 'textViewTitleWhere'", TextView.class);
        target.textViewWhereWhen = Utils.findRequiredViewAsType(source, R.id.textView_where_when, "field 'textViewWhereWhen'", TextView.class);
        target.textViewTitleWhatBring = Utils.findRequiredViewAsType(source, R.id.textView_title_what_bring, "field 'textViewTitleWhatBring'", TextView.class);
        target.textViewWhatBring = Utils.findRequiredViewAsType(source, R.id.textView_what_bring, "field 'textViewWhatBring'", TextView.class);
        target.textViewTitlePass = Utils.findRequiredViewAsType(source, R.id.textView_title_pass, "field 'textViewTitlePass'", TextView.class);
        target.textViewInfoPass = Utils.findRequiredViewAsType(source, R.id.textView_info_pass, "field 'textViewInfoPass'", TextView.class);
        target.imageViewPass = Utils.findRequiredViewAsType(source, R.id.imageView_pass, "field 'imageViewPass'", ImageView.class);
        target.textViewTitleMeals = Utils.findRequiredViewAsType(source, R.id.textView_title_meals, "field 'textViewTitleMeals'", TextView.class);
        target.textViewMeals = Utils.findRequiredViewAsType(source, R.id.textView_meals, "field 'textViewMeals'", TextView.class);
        target.textViewTitleMeetings = Utils.findRequiredViewAsType(source, R.id.textView_title_meetings, "field 'textViewTitleMeetings'", TextView.class);
        target.textViewMeetings = Utils.findRequiredViewAsType(source, R.id.textView_meetings, "field 'textViewMeetings'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is cleared before the views are nulled. A
        // second call then finds null and throws "Bindings already cleared." rather than running
        // silently.
        TrainingInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting every field to null means the fragment keeps no views after unbinding. The list
        // here must match the fields assigned in the constructor, one for one.
        target.containerParent = null;
        target.containerProgress = null;
        target.containerPage = null;
        target.textViewTitleWhere = null;
        target.textViewWhereWhen = null;
        target.textViewTitleWhatBring = null;
        target.textViewWhatBring = null;
        target.textViewTitlePass = null;
        target.textViewInfoPass = null;
        target.imageViewPass = null;
        target.textViewTitleMeals = null;
        target.textViewMeals = null;
        target.textViewTitleMeetings = null;
        target.textViewMeetings = null;
    }
}

/*
 * Fills GameDateAskFragment's view fields by resource id from an inflated view, and clears them
 * again on unbind. The constructor must run before the fragment touches any of these fields, and
 * unbind may run only once.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class GameDateAskFragment_ViewBinding implements Unbinder {

    /**
     * Fragment whose fields are filled; it is null after unbind, which is how a repeat call is
     * detected.
     */
    private GameDateAskFragment target;

    public GameDateAskFragment_ViewBinding(GameDateAskFragment target, View source) {
        this.target = target;

        // Each lookup fails at once with an exception naming the field when the id is missing from
        // the view tree or the view has another type. A layout change that drops or retypes a view
        // therefore shows up here rather than as a null later.
        target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
        target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
        target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
        target.textViewQuestion = Utils.findRequiredViewAsType(source, R.id.textView_question, "field 'textViewQuestion'", TextView.class);
        target.textViewPeriod = Utils.findRequiredViewAsType(source, R.id.textView_period, "field 'textViewPeriod'", TextView.class);
        target.textViewDigitAnswer = Utils.findRequiredViewAsType(source, R.id.textView_digit_answer, "field 'textViewDigitAnswer'", TextView.class);
        target.containerAnswer = Utils.findRequiredViewAsType(source, R.id.container_answer, "field 'containerAnswer'", LinearLayout.class);
        target.editTextAnswer = Utils.findRequiredViewAsType(source, R.id.editText_answer, "field 'editTextAnswer'", EditText.class);
        target.containerReaction = Utils.findRequiredViewAsType(source, R.id.container_reaction, "field 'containerReaction'", LinearLayout.class);
        target.reactionPhoto = Utils.findRequiredViewAsType(source, R.id.reaction_photo, "field 'reactionPhoto'", ImageView.class);
        target.reactionTitle = Utils.findRequiredViewAsType(source, R.id.reaction_title, "field 'reactionTitle'", TextView.class);
        target.forwardBtn = Utils.findRequiredViewAsType(source, R.id.btn_forward, "field 'forwardBtn'", Button.class);
    }

    @Override
    public void unbind() {
        GameDateAskFragment target = this.target;
        // A second call throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to the old views; after this, any
        // fragment code that reaches these fields finds null.
        target.containerParent = null;
        target.containerProgress = null;
        target.containerPage = null;
        target.scrollView = null;
        target.textViewTitle = null;
        target.textViewQuestion = null;
        target.textViewPeriod = null;
        target.textViewDigitAnswer = null;
        target.containerAnswer = null;
        target.editTextAnswer = null;
        target.containerReaction = null;
        target.reactionPhoto = null;
        target.reactionTitle = null;
        target.forwardBtn = null;
    }
}

/*
 * Shows one piece of HTML text in a WebView, with a floating button that opens a new
 * EditReviewFragment. newInstance stores the text in the arguments bundle, and onCreate reads it
 * back. onCreateView then passes it through Util's HTML formatting and loads it. The host must be
 * a DetailActivity: it is cast both to set the toolbar title on every resume and to swap in the
 * notepad screen.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.util.Util;

/* The text of a study-plan exercise; the button takes notes in a new review */
public class ExerciseTextFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "ExerciseTextFragment";

    Context context;

    private String text;

    @BindView(R.id.container_parent)
    protected RelativeLayout containerParent;
    @BindView(R.id.webView_area)
    protected WebView webViewArea;
    @BindView(R.id.fab_open_notepad)
    protected FloatingActionButton fabOpenNotepad;

    Util util;

    public static ExerciseTextFragment newInstance(String text) {
        ExerciseTextFragment fragment = new ExerciseTextFragment();
        Bundle args = new Bundle();
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so this is already set when the Util below is built. It
        // is also the reference cast to DetailActivity.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            text = args.getString("text");
        }

        util = new Util(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercise_text, container, false);
        ButterKnife.bind(this, view);

        // The base URL and history URL are both null. Null or empty text becomes an empty string,
        // so the formatter always receives a value, together with the white and black colour
        // resources.
        webViewArea.loadDataWithBaseURL(null,
                util.getFormattedHtml(Util.isEmpty(text) ? "" : text, R.color.white, R.color.black),
                "text/html", "UTF-8",
                null);
        fabOpenNotepad.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on every resume, so it is restored whenever this screen becomes
        // active again.
        if (isAdded()) {
            ((DetailActivity) context).setToolbarTitle(R.string.study_plan);
        }
    }

    @Override
    public void onClick(View v) {
        // The button is the only view given this listener, but the check keeps other views from
        // opening the notepad.
        if (v == fabOpenNotepad) {
            ((DetailActivity) context).replaceFragment(new EditReviewFragment(), true);
        }
    }
}

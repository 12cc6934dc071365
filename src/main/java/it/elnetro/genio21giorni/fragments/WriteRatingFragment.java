/*
 * Lets the user pick a course, type a title and a text, and send them as a rating. Building the
 * view binds a spinner adapter over courseList and loads the courses, with a placeholder entry
 * first. The send button checks the form, posts the rating and, on success, shows a dialog. When
 * that dialog closes, it calls the host's onBackPressed. The button stays disabled while a dialog
 * or request is pending, and is enabled again when each outcome arrives, as long as the fragment
 * is still added.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.models.Course;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/* A rating of a course, which its detail then shows */
public class WriteRatingFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "WriteRatingFragment";
    private static final int MAX_COURSES = 100;

    Context context;

    /**
     * The adapter wraps this same list object, so the list is cleared and refilled in place, never
     * replaced. notifyDataSetChanged then makes the spinner show the change.
     */
    private List<Course> courseList = new ArrayList<>();
    private ArrayAdapter<Course> courseAdapter;

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;
    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;
    @BindView(R.id.spinner_course)
    protected Spinner spinnerCourse;
    @BindView(R.id.editText_title)
    protected EditText editTextTitle;
    @BindView(R.id.editText_rating)
    protected EditText editTextRating;
    @BindView(R.id.btn_send_request)
    protected Button sendBtn;

    public WriteRatingFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_write_rating, container, false);
        ButterKnife.bind(this, view);

        courseAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, courseList);
        courseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCourse.setAdapter(courseAdapter);

        sendBtn.setOnClickListener(this);
        // Every view creation fetches the courses again, so a view rebuilt from the back stack
        // reloads the list and resets the selection.
        setCourses();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on each resume, so it is restored whenever this screen becomes active
        // again.
        if (isAdded()) {
            ((DetailActivity) context).setToolbarTitle(R.string.write_feedback);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == sendBtn) {
            // The button is disabled at once, so a second tap cannot send twice. The dialog's
            // dismissal or the request's callbacks enable it again.
            sendBtn.setEnabled(false);
            Course course = (Course) spinnerCourse.getSelectedItem();
            String title = editTextTitle.getText().toString().trim();
            String rating = editTextRating.getText().toString().trim();
            // An empty spinner, a course without an id, or a title or text that is blank after
            // trimming all lead to the validation dialog instead of a request.
            if (course == null || course.getCourseId() == null || title.length() == 0 || rating.length() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(true);
                builder.setMessage(R.string.form_validation_msg);
                // The dialog has no buttons and can be cancelled, so Back or a tap outside closes
                // it. The button is enabled again only then.
                builder.setOnDismissListener(dialog -> sendBtn.setEnabled(true));
                builder.show();
            } else {
                sendRating(course.getCourseId(), title, rating);
            }
        }
    }

    /* The courses to choose from, after the "select a course" entry */
    private void setCourses() {
        containerProgress.setVisibility(View.VISIBLE);
        VolleyRequest.getCourses(context, 0, MAX_COURSES, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                if (isAdded()) {
                    try {
                        if (response.has("success") && Boolean.valueOf(String.valueOf(response.get("success")))) {
                            // The list is cleared first, so a repeat load does not duplicate
                            // entries. The placeholder then takes position 0, which a spinner
                            // selects by default.
                            courseList.clear();
                            Course placeholder = new Course();
                            placeholder.setCourseTitle(getString(R.string.select_course));
                            courseList.add(placeholder);
                            // Without a corsi key only the placeholder is listed, yet the load
                            // still counts as a success and the page is shown.
                            if (response.has("corsi")) {
                                courseList.addAll(new Course().setData(response.getJSONArray("corsi")));
                            }
                            courseAdapter.notifyDataSetChanged();
                            LogHelper.setCurrentLog(response);
                            // The page is made visible only on a successful load. A failure shows
                            // only the error snackbar.
                            containerPage.setVisibility(View.VISIBLE);
                        } else {
                            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    }
                    containerProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    containerProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    private void sendRating(String courseId, String title, String rating) {
        // The button still has the disabled state from onClick. Only its label changes while the
        // request runs.
        sendBtn.setText(R.string.wait);
        Util.hideSoftKeyboard((AppCompatActivity) context);
        VolleyRequest.performSendRating(context, courseId, title, rating, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                if (isAdded()) {
                    try {
                        if (response.has("success") && Boolean.valueOf(String.valueOf(response.get("success")))) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(true);
                            builder.setMessage(R.string.rating_sent_success);
                            // However the dialog closes, whether by Go back, Back or a tap
                            // outside, the host activity's onBackPressed runs.
                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    ((AppCompatActivity) context).onBackPressed();
                                }
                            });
                            builder.setPositiveButton(R.string.go_back, (dialog, which) -> dialog.dismiss());
                            builder.show();
                        } else {
                            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    }
                    // The button is restored after every response while the fragment is added,
                    // including a success whose dialog is still showing.
                    sendBtn.setEnabled(true);
                    sendBtn.setText(R.string.send_request);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    sendBtn.setEnabled(true);
                    sendBtn.setText(R.string.send_request);
                }
            }
        });
    }
}

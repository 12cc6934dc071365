/*
 * Shows the exercises of one study-plan day, received as JSON in the arguments and parsed with
 * Gson in onCreate. onCreateView sets up the RecyclerView first and then copies the day's
 * exercises into the list backing its adapter, or shows a Snackbar when there are none or the day
 * failed to load. When the static lastExercise and lastPosition pair is set, onResume consumes it:
 * a non-test exercise replaces its row directly, while a test is checked against the server and
 * marked completed only if the reply says "1". Volley requests tagged with this fragment are
 * cancelled in onStop.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.adapters.StudyPlanExerciseAdapter;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.StudyPlanDay;
import it.elnetro.genio21giorni.models.StudyPlanExercise;
import it.elnetro.genio21giorni.net.RequestHandler;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyPlanExerciseFragment extends Fragment {

    private static final String TAG = StudyPlanExerciseFragment.class.getSimpleName();

    Context context;
    FontHelper fontHelper;

    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;

    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;

    @BindView(R.id.textView_day_name)
    protected TextView textViewDayName;

    @BindView(R.id.recyclerView_exercise)
    protected RecyclerView recyclerViewExercise;
    StudyPlanExerciseAdapter studyPlanExerciseAdapter;
    RecyclerView.LayoutManager layoutManager;

    private StudyPlanDay studyPlanDay;

    /**
     * Same instance given to the adapter, so it is only changed in place (clear, addAll, set)
     * followed by a notify call.
     */
    private List<StudyPlanExercise> studyPlanExerciseList = new ArrayList<>();

    /**
     * Static, so shared by all instances; lastExercise null or lastPosition -1 means there is
     * nothing to process on resume.
     */
    public static StudyPlanExercise lastExercise;
    public static int lastPosition;

    /**
     * The day travels as a JSON string under the key "studyPlanDay" and is parsed in onCreate.
     */
    public static StudyPlanExerciseFragment newInstance(String studyPlanDay) {

        StudyPlanExerciseFragment fragment = new StudyPlanExerciseFragment();

        Bundle bundle = new Bundle();
        bundle.putString("studyPlanDay", studyPlanDay);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        if (bundle != null) {
            String studyPlanDayJson = bundle.getString("studyPlanDay");

            // Missing or empty JSON leaves studyPlanDay null, which setExercise shows as a general
            // error and hides the page.
            if (!Util.isEmpty(studyPlanDayJson)) {
                studyPlanDay = new Gson().fromJson(studyPlanDayJson, StudyPlanDay.class);
            }
        }

        // Uses the context stored in onAttach.
        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_plan_exercise,
                container, false);

        ButterKnife.bind(this, view);

        setCustomFont();

        // Must precede setExercise, which notifies the adapter created here.
        initList();

        setExercise();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cast requires the host activity to be a DetailActivity.
        if (isAdded()) {
            ((DetailActivity)context).setToolbarTitle(R.string.study_plan);
        }

        // controlla se deve processare l'ultimo esercizio toccato
        if (lastExercise != null && lastPosition != -1) {

            // lastPosition must be a valid index in the list; set would throw otherwise.
            if (lastExercise.getStudyPlanExerciseType() == StudyPlanExercise.TEST) {
                // se è un test controlla se è stato completato
                checkTestCompleted(lastExercise, lastPosition);

            } else {
                // se non è un test, aggiorna lo stato della lista
                studyPlanExerciseList.set(lastPosition, lastExercise);
                studyPlanExerciseAdapter.notifyItemChanged(lastPosition);
            }

            // Reset so a later resume does not apply the same exercise again.
            lastExercise = null;
            lastPosition = -1;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        RequestQueue queue = RequestHandler.getInstance(context).getRequestQueue();

        if (queue != null) {
            // Cancels queued requests whose tag is this fragment, so their callbacks are not
            // delivered once it stops.
            queue.cancelAll(this);
        }
    }

    private void setExercise() {
        if (studyPlanDay != null) {

            textViewDayName.setText(studyPlanDay.getStudyPlanDayName());

            if (!studyPlanDay.getStudyPlanExerciseList().isEmpty()) {
                studyPlanExerciseList.clear();
                studyPlanExerciseList.addAll(studyPlanDay.getStudyPlanExerciseList());

                studyPlanExerciseAdapter.notifyDataSetChanged();

            } else {

                // Posted so the Snackbar is made after the returned view is attached, since
                // Snackbar finds its parent by walking up from containerParent.
                containerParent.post(new Runnable() {
                    @Override
                    public void run() {
                        Snackbar.make(containerParent, R.string.no_exercise_found,
                                Snackbar.LENGTH_LONG).show();
                    }
                });
            }

        } else {
            containerPage.setVisibility(View.GONE);

            containerParent.post(new Runnable() {
                @Override
                public void run() {
                    Snackbar.make(containerParent, R.string.general_error,
                            Snackbar.LENGTH_LONG).show();
                }
            });
        }

    }

    private void initList() {
        studyPlanExerciseAdapter = new StudyPlanExerciseAdapter(context, studyPlanExerciseList);

        layoutManager = new LinearLayoutManager(context);
        recyclerViewExercise.setLayoutManager(layoutManager);
        recyclerViewExercise.setAdapter(studyPlanExerciseAdapter);
        // The list's own size does not depend on the number of items, so item changes skip a full
        // relayout.
        recyclerViewExercise.setHasFixedSize(true);
    }

    private void checkTestCompleted(final StudyPlanExercise studyPlanExercise,
                                    final int position) {

        VolleyRequest.checkCompletedStudyExercise(context,
                studyPlanExercise.getStudyPlanExerciseId(), new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject result) {

                // The reply can arrive after the fragment is detached; then it is ignored.
                if (isAdded()) {
                    try {

                        // Accepts both boolean true and the string "true"; any other value, such
                        // as the number 1, counts as failure and nothing is updated or logged.
                        if (result.has("success") && Boolean.valueOf(String.valueOf(result.get("success")))) {

                            if (result.has("esercizio")) {

                                Object responseEsercizio = result.get("esercizio");

                                // If "esercizio" is not an object, for example JSON null, the row
                                // stays unchanged.
                                if (responseEsercizio instanceof JSONObject) {
                                    JSONObject esercizio = (JSONObject)responseEsercizio;

                                    // String.valueOf makes the number 1 and the string "1" compare
                                    // equal; any other value leaves the exercise as it was.
                                    String completed = String.valueOf(esercizio.get("completed"));

                                    // controlla se il test è stato completato
                                    if (completed.equals("1")) {
                                        studyPlanExercise.setStudyPlanExerciseCompleted(completed);

                                        // aggiorna display
                                        studyPlanExerciseList.set(position, studyPlanExercise);
                                        studyPlanExerciseAdapter.notifyItemChanged(position);
                                    }
                                }
                            }

                            // Logged for every reply with success true, whether or not the test
                            // turned out completed.
                            LogHelper.setCurrentLog(result);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

    }


    private void setCustomFont() {

        textViewDayName.setTypeface(fontHelper.getBoldFont());
    }


}

/*
 * Lists the study plans fetched from the server and lets the user open one in
 * ChooseDayStudyPlanFragment. On the first view creation it tints the spinner white and requests
 * the plans. The callback refills the shared list and then opens the day screen at once when there
 * is exactly one plan, shows the list when there are several, or shows a no-result text when there
 * are none. The continue button opens the first plan whose selected flag is set. onStop cancels
 * queued requests tagged with this fragment, and every failure hides the spinner and shows a
 * snackbar.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.adapters.StudyPlanAdapter;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.StudyPlan;
import it.elnetro.genio21giorni.net.RequestHandler;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseStudyPlanFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "ChooseStudyPlanFragment";

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;
    @BindView(R.id.progress_bar)
    protected ProgressBar progressBar;
    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;
    @BindView(R.id.textView_study_plan)
    protected TextView textViewStudyPlan;
    @BindView(R.id.container_study_plan)
    protected LinearLayout containerStudyPlan;
    @BindView(R.id.recyclerView_study_plan)
    protected RecyclerView recyclerViewStudyPlan;
    @BindView(R.id.btn_continue)
    protected Button continueBtn;
    @BindView(R.id.textView_no_result)
    protected TextView textViewNoResult;

    StudyPlanAdapter studyPlanAdapter;
    RecyclerView.LayoutManager layoutManager;

    Context context;
    FontHelper fontHelper;

    /**
     * Set once the first fetch starts; it lives on the fragment, not the view, so a later
     * onCreateView on the same instance skips the request and reuses the plans already held.
     */
    private boolean isFragmentLoaded = false;
    /**
     * Passed to each adapter built in initList and refilled in place, so an adapter made on view
     * re-creation gets the plans fetched earlier.
     */
    private List<StudyPlan> studyPlanList = new ArrayList<>();

    public ChooseStudyPlanFragment() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_study_plan, container, false);

        ButterKnife.bind(this, view);

        // SRC_ATOP keeps the spinner drawable's shape and paints it in the white colour resource.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);

        setCustomFont();
        initList();

        // On a repeated view creation no request is sent, and page visibility is left as the
        // layout inflates it.
        if (!isFragmentLoaded) {
            containerPage.setVisibility(View.GONE);
            setStudyPlanList();

            isFragmentLoaded = true;
        }

        // The continue button is the only view wired to onClick, so onClick never checks which
        // view was tapped.
        continueBtn.setOnClickListener(this);

        return view;
    }

    /**
     * Metodo che si richiama quando un altro frammento viene chiuso e ripristinato
     */
    @Override
    public void onResume() {
        super.onResume();

        // The cast requires a DetailActivity host; any other host throws ClassCastException here.
        if (isAdded()) {
            ((DetailActivity) context).setToolbarTitle(R.string.study_plan);
        }
    }

    /**
     * Metodo che si avvia quando viene interrotto il frammento o l'app in background
     */
    @Override
    public void onStop() {
        super.onStop();

        // Cancels only requests whose Volley tag is this fragment object; other requests in the
        // shared queue keep running.
        RequestQueue requestQueue = RequestHandler.getInstance(context).getRequestQueue();
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Opens the first plan whose selected flag is set and stops there; with no plans or none
        // selected, the tap does nothing. Here replaceFragment gets true, while the automatic jump
        // in setStudyPlanList passes false.
        if (!studyPlanList.isEmpty()) {
            for (StudyPlan studyPlan: studyPlanList) {
                if (studyPlan.isStudyPlanSelected()) {
                    ((DetailActivity) context).replaceFragment(ChooseDayStudyPlanFragment
                            .newInstance(studyPlan.getStudyPlanId()), true);
                    return;
                }
            }
        }
    }

    private void setStudyPlanList() {
        containerProgress.setVisibility(View.VISIBLE);

        VolleyRequest.getStudyPlans(context, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject jsonObject) {
                if (isAdded()) {
                    try {
                        // Same test as on the day screen: the value must read "true" as text,
                        // ignoring case.
                        if (jsonObject.has("success") && Boolean.valueOf(String.valueOf(jsonObject.get("success")))) {
                            // If the key is missing, the list keeps its old contents, empty on the
                            // first load, and the size checks below run on those.
                            if (jsonObject.has("programmi")){
                                // getJSONArray throws JSONException when the value is not an
                                // array, which ends in the catch below.
                                JSONArray jsonArray = jsonObject.getJSONArray("programmi");

                                // This plan object only serves to parse the array; the collection
                                // setData returns becomes the list's new contents.
                                StudyPlan studyPlan = new StudyPlan();

                                studyPlanList.clear();
                                studyPlanList.addAll(studyPlan.setData(jsonArray));
                            }

                            LogHelper.setCurrentLog(jsonObject);
                            studyPlanAdapter.notifyDataSetChanged();

                            if (!studyPlanList.isEmpty()) {
                                // With exactly one plan there is nothing to choose: its id goes
                                // straight to the day screen and this page is never revealed.
                                if (studyPlanList.size() == 1) {
                                    StudyPlan studyPlan = studyPlanList.get(0);
                                    ((DetailActivity) context).replaceFragment(ChooseDayStudyPlanFragment
                                            .newInstance(studyPlan.getStudyPlanId()), false);
                                } else {
                                    containerPage.setVisibility(View.VISIBLE);
                                    containerStudyPlan.setVisibility(View.VISIBLE);
                                    textViewNoResult.setVisibility(View.GONE);
                                }
                            } else {
                                // With zero plans the page is shown, with the list area hidden and
                                // the no-result text in its place.
                                containerPage.setVisibility(View.VISIBLE);
                                containerStudyPlan.setVisibility(View.GONE);
                                textViewNoResult.setVisibility(View.VISIBLE);
                            }

                            containerProgress.setVisibility(View.GONE);
                        } else {
                            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                            containerProgress.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();

                        containerProgress.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (isAdded()) {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();

                    containerProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initList() {
        studyPlanAdapter = new StudyPlanAdapter(context, studyPlanList);
        // A vertical list, one plan per row.
        layoutManager = new LinearLayoutManager(context);
        recyclerViewStudyPlan.setLayoutManager(layoutManager);
        recyclerViewStudyPlan.setAdapter(studyPlanAdapter);
    }

    private void setCustomFont() {
        textViewStudyPlan.setTypeface(fontHelper.getMediumFont());
    }
}

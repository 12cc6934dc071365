/*
 * Shows the days of one study plan, picked by its id, as a three-column grid under a rate label
 * and a progress bar. newInstance stores the id in the arguments and onCreate reads it back.
 * onCreateView then binds the views, builds the grid and sends one detail request. On success the
 * callback refills the shared day list, sets the label and the bar from the plan's battery value,
 * and reveals the page; every failure path hides the spinner and shows a snackbar instead. onStop
 * cancels queued requests tagged with this fragment.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.adapters.StudyPlanDayAdapter;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.StudyPlan;
import it.elnetro.genio21giorni.models.StudyPlanDay;
import it.elnetro.genio21giorni.net.RequestHandler;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseDayStudyPlanFragment extends Fragment {
    private static final String TAG = "ChooseDayStudyPlanFragment";

    /**
     * Read from the arguments in onCreate; it stays null when the fragment has no arguments, and
     * is then passed to the detail request as is.
     */
    private String studyPlanId;

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;
    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;
    @BindView(R.id.textView_rate)
    protected TextView textViewRate;
    @BindView(R.id.progress_battery)
    protected ProgressBar progressBattery;
    @BindView(R.id.recyclerView_day)
    protected RecyclerView recyclerViewDay;

    StudyPlanDayAdapter studyPlanDayAdapter;
    RecyclerView.LayoutManager layoutManager;

    Context context;
    FontHelper fontHelper;

    /**
     * Handed to the adapter in initList and later refilled in place with clear and addAll, so this
     * field keeps pointing at the same list object the adapter received.
     */
    private List<StudyPlanDay> studyPlanDayList = new ArrayList<>();

    public ChooseDayStudyPlanFragment() {}

    /**
     * Puts the id under the key "studyPlanId", the same key onCreate reads, so the id comes back
     * when the system re-creates the fragment from its arguments.
     */
    public static ChooseDayStudyPlanFragment newInstance(String studyPlanId) {
        ChooseDayStudyPlanFragment fragment = new ChooseDayStudyPlanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("studyPlanId", studyPlanId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // onAttach runs before onCreate, so this field is already set when onCreate builds the
        // font helper from it.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            studyPlanId = bundle.getString("studyPlanId");
        }

        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_day_study_plan, container, false);

        // Binding must come first, because setCustomFont and initList use the bound view fields,
        // which are null until then.
        ButterKnife.bind(this, view);

        setCustomFont();
        // The adapter exists before the request is sent, so the success callback always has an
        // adapter to notify.
        initList();

        // The page stays hidden until the detail request succeeds; no failure path ever shows it.
        containerPage.setVisibility(View.GONE);

        setStudyPlanDetail();

        return view;
    }

    /**
     * Metodo che si richiama quando un altro frammento viene chiuso e ripristinato
     */
    @Override
    public void onResume() {
        super.onResume();

        // The cast requires the host activity to be a DetailActivity; any other host throws
        // ClassCastException here.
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

        // Volley's cancelAll with a tag cancels each pending request whose tag equals this
        // fragment object, so their callbacks are not delivered after the stop.
        RequestQueue requestQueue = RequestHandler.getInstance(context).getRequestQueue();
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
    }

    private void setStudyPlanDetail() {
        containerProgress.setVisibility(View.VISIBLE);

        VolleyRequest.getStudyPlanDetail(context, studyPlanId, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject jsonObject) {
                // A response can arrive after the fragment is detached; getString and the bound
                // views need an attached fragment, so the response is dropped then.
                if (isAdded()) {
                    try {
                        // The flag passes only if its value, turned to text, reads "true" ignoring
                        // case: a boolean true or the string "TRUE" passes, while 1 or "yes" goes
                        // to the error branch.
                        if (jsonObject.has("success") && Boolean.valueOf(String.valueOf(jsonObject.get("success")))) {
                            // Imposto la batteria
                            StudyPlan studyPlan = new StudyPlan();
                            studyPlan.setDataDetails(jsonObject, studyPlan);

                            // One battery number feeds both the placeholder text and the bar's
                            // progress, so the two always agree.
                            textViewRate.setText(getString(R.string.rate_placeholder, studyPlan.getStudyPlanBattery()));
                            progressBattery.setProgress(studyPlan.getStudyPlanBattery());

                            // Imposto i giorni di studio
                            studyPlanDayList.clear();
                            studyPlanDayList.addAll(studyPlan.getStudyPlanDayList());
                            // Without this call the grid keeps drawing the rows it had before the
                            // list was refilled.
                            studyPlanDayAdapter.notifyDataSetChanged();

                            LogHelper.setCurrentLog(jsonObject);

                            containerPage.setVisibility(View.VISIBLE);
                            containerProgress.setVisibility(View.GONE);
                        } else {
                            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                            containerProgress.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // A missing or badly typed value in the response lands here and is handled
                        // like a failed success flag.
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
        studyPlanDayAdapter = new StudyPlanDayAdapter(context, studyPlanDayList);
        // Three columns: seven days, for example, lay out as rows of 3, 3 and 1.
        layoutManager = new GridLayoutManager(context, 3);
        recyclerViewDay.setLayoutManager(layoutManager);
        recyclerViewDay.setAdapter(studyPlanDayAdapter);
        // Tells the RecyclerView that adapter changes never change its own size, so it can skip
        // re-measuring itself.
        recyclerViewDay.setHasFixedSize(true);
    }

    private void setCustomFont() {
        textViewRate.setTypeface(fontHelper.getBoldFont());
    }
}

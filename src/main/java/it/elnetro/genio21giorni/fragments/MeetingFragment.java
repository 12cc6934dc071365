/*
 * Shows a page of four lists of program entries (training date, meetings, strategic, follow-up),
 * all filled from one network response. onAttach stores the host context and onCreate builds the
 * font helper from it. onCreateView binds the views, styles the headers, wires each list to its
 * adapter and starts the request, with the page hidden behind a progress view. The request
 * callback refills the lists in place, notifies the adapters and reveals the page, or shows an
 * error snackbar. onResume sets the host toolbar title, and onStop cancels pending requests tagged
 * with this fragment.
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

import androidx.annotation.NonNull;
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
import it.elnetro.genio21giorni.adapters.ProgramAdapter;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.Program;
import it.elnetro.genio21giorni.net.RequestHandler;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingFragment extends Fragment {

    private static final String TAG = "MeetingFragment";
    /**
     * Host context saved in onAttach; the font helper, adapters, layout managers and the request
     * are all built from it.
     */
    Context context;
    FontHelper fontHelper;

    /**
     * Each list field is only cleared and refilled, never reassigned, so it stays the same object
     * that initList handed to its adapter; the adapters and layout managers beside each list are
     * created there.
     */
    private List<Program> trainingDateList = new ArrayList<>();
    ProgramAdapter trainingDateAdapter;
    RecyclerView.LayoutManager trainingDateLayoutManager;

    private List<Program> meetingList = new ArrayList<>();
    ProgramAdapter meetingAdapter;
    RecyclerView.LayoutManager meetingLayoutManager;
    
    private List<Program> strategicList = new ArrayList<>();
    ProgramAdapter strategicAdapter;
    RecyclerView.LayoutManager strategicLayoutManager;

    private List<Program> followUpList = new ArrayList<>();
    ProgramAdapter followUpAdapter;
    RecyclerView.LayoutManager followUpLayoutManager;

    /**
     * Root of the layout, used as the anchor view for every error snackbar.
     */
    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;

    /**
     * Made visible when the request starts and hidden again on every outcome of the callback.
     */
    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;

    /**
     * Kept GONE from onCreateView until a successful response has been applied, so the lists are
     * not shown before data arrives or after a failure.
     */
    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;

    @BindView(R.id.container_training_date)
    protected LinearLayout containerTrainingDate;

    @BindView(R.id.textView_training_date)
    protected TextView textViewTrainingDate;

    @BindView(R.id.recyclerView_training_date)
    protected RecyclerView recyclerViewTrainingDate;

    @BindView(R.id.container_meetings)
    protected LinearLayout containerMeetings;

    @BindView(R.id.textView_meetings)
    protected TextView textViewMeetings;

    @BindView(R.id.recyclerView_meeting)
    protected RecyclerView recyclerViewMeeting;

    /**
     * Hidden when strategicList is empty after a successful response; the training date and
     * meetings containers are never hidden by this class.
     */
    @BindView(R.id.container_strategic)
    protected LinearLayout containerStrategic;

    @BindView(R.id.textView_strategic)
    protected TextView textViewStrategic;

    @BindView(R.id.recyclerView_strategic)
    protected RecyclerView recyclerViewStrategic;

    @BindView(R.id.container_follow_up)
    protected LinearLayout containerFollowUp;

    @BindView(R.id.textView_follow_up)
    protected TextView textViewFollowUp;

    @BindView(R.id.recyclerView_follow_up)
    protected RecyclerView recyclerViewFollowUp;

    public MeetingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate in the fragment lifecycle, so this value is set by the
        // time the font helper is built from it.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters below: binding must come before setCustomFont and initList, which use the
        // bound views, and initList must come before setMeetings, because the callback notifies
        // the adapters it creates.
        View view = inflater.inflate(R.layout.fragment_meeting, container, false);

        ButterKnife.bind(this, view);

        setCustomFont();

        initList();

        containerPage.setVisibility(View.GONE);

        setMeetings();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host to be a DetailActivity; any other host throws a
        // ClassCastException here.
        if (isAdded()) {
            ((DetailActivity) context).setToolbarTitle(R.string.meetings);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Volley's cancelAll(tag) drops queued or running requests whose tag equals this fragment,
        // so their callbacks are not delivered after the fragment stops.
        RequestQueue requestQueue = RequestHandler.getInstance(context).getRequestQueue();
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
    }

    /**
     * The same bold typeface is applied to all four section headers.
     */
    private void setCustomFont() {
        textViewTrainingDate.setTypeface(fontHelper.getBoldFont());
        textViewMeetings.setTypeface(fontHelper.getBoldFont());
        textViewStrategic.setTypeface(fontHelper.getBoldFont());
        textViewFollowUp.setTypeface(fontHelper.getBoldFont());
    }

    /**
     * Shows the progress view, then requests the meetings data; the callback either fills all
     * sections and reveals the page or reports an error.
     */
    private void setMeetings() {
        containerProgress.setVisibility(View.VISIBLE);

        VolleyRequest.getMeetings(context, new VolleyCallback(){
            @Override
            public void onSuccessResponse(JSONObject response) {
                // The response can arrive after the fragment has been detached; in that case
                // nothing is touched.
                if (isAdded()) {
                    try {
                        // The flag passes when it is a JSON true or the string "true" in any case,
                        // since it goes through String.valueOf and then Boolean.valueOf; for
                        // example "1" or "yes" gives false and takes the error branch.
                        if (response.has("success") && Boolean.valueOf(String.valueOf(response.get("success")))) {
                            // A section key missing from the response leaves its list as it was; a
                            // present one replaces the list contents with what Program.setData
                            // returns for that array.
                            if (response.has("corso")) {
                                JSONArray jsonArray = response.getJSONArray("corso");
                                Program program = new Program();
                                trainingDateList.clear();
                                trainingDateList.addAll(program.setData(jsonArray));
                            }

                            if (response.has("serate")) {
                                JSONArray jsonArray = response.getJSONArray("serate");
                                Program program = new Program();
                                meetingList.clear();
                                meetingList.addAll(program.setData(jsonArray));
                            }

                            if (response.has("letture")) {
                                JSONArray jsonArray = response.getJSONArray("letture");
                                Program program = new Program();
                                strategicList.clear();
                                strategicList.addAll(program.setData(jsonArray));
                            }

                            // Follow-up needs both keys, and setDataFollowUp receives the whole
                            // response rather than a single array.
                            if (response.has("followup") && response.has("followup_orari")) {
                                Program program = new Program();
                                followUpList.clear();
                                followUpList.addAll(program.setDataFollowUp(response));
                            }

                            LogHelper.setCurrentLog(response);

                            // All four adapters are notified, even for sections that were absent
                            // and kept their old contents.
                            trainingDateAdapter.notifyDataSetChanged();
                            meetingAdapter.notifyDataSetChanged();
                            strategicAdapter.notifyDataSetChanged();
                            followUpAdapter.notifyDataSetChanged();

                            if (strategicList.isEmpty()) {
                                containerStrategic.setVisibility(View.GONE);
                            } else {
                                containerStrategic.setVisibility(View.VISIBLE);
                            }

                            // As with the strategic section, an empty follow-up list hides its
                            // whole container, header included.
                            if (followUpList.isEmpty()) {
                                containerFollowUp.setVisibility(View.GONE);
                            } else {
                                containerFollowUp.setVisibility(View.VISIBLE);
                            }

                            containerPage.setVisibility(View.VISIBLE);
                            containerProgress.setVisibility(View.GONE);
                        } else {
                            // Reached when "success" is missing or not true: only the progress
                            // view is hidden, so the page stays GONE.
                            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                            containerProgress.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // getJSONArray throws when a section key does not hold an array; sections
                        // handled before that point keep their new contents, but the adapters are
                        // not notified and the page stays hidden.
                        e.printStackTrace();
                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        containerProgress.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    // Network failure: same handling as a failed response, shown only while the
                    // fragment is still attached.
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    containerProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Gives each of the four RecyclerViews its own adapter over the matching list and its own
     * vertical LinearLayoutManager; only the meetings and strategic adapters get showNumber set.
     */
    private void initList() {
        trainingDateAdapter = new ProgramAdapter(context, trainingDateList);
        trainingDateLayoutManager = new LinearLayoutManager(context);
        recyclerViewTrainingDate.setLayoutManager(trainingDateLayoutManager);
        recyclerViewTrainingDate.setAdapter(trainingDateAdapter);
        // With nested scrolling off, the list does not take part in nested scroll dispatch with
        // its scrolling parents; the same is done for all four lists.
        recyclerViewTrainingDate.setNestedScrollingEnabled(false);

        meetingAdapter = new ProgramAdapter(context, meetingList);
        meetingAdapter.showNumber = true;
        meetingLayoutManager = new LinearLayoutManager(context);
        recyclerViewMeeting.setLayoutManager(meetingLayoutManager);
        recyclerViewMeeting.setAdapter(meetingAdapter);
        recyclerViewMeeting.setNestedScrollingEnabled(false);

        strategicAdapter = new ProgramAdapter(context, strategicList);
        strategicAdapter.showNumber = true;
        strategicLayoutManager = new LinearLayoutManager(context);
        recyclerViewStrategic.setLayoutManager(strategicLayoutManager);
        recyclerViewStrategic.setAdapter(strategicAdapter);
        recyclerViewStrategic.setNestedScrollingEnabled(false);

        followUpAdapter = new ProgramAdapter(context, followUpList);
        followUpLayoutManager = new LinearLayoutManager(context);
        recyclerViewFollowUp.setLayoutManager(followUpLayoutManager);
        recyclerViewFollowUp.setAdapter(followUpAdapter);
        recyclerViewFollowUp.setNestedScrollingEnabled(false);
    }
}

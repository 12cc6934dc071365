/*
 * Shows two lists of meetings, one of dates and one of tutor meetings, loaded from the server when
 * the fragment's view is created. onAttach keeps the Context that onCreate then needs for
 * FontHelper. onCreateView must bind the views and build the adapters in initList before
 * setMeetings starts the request, because the response callback writes into the lists those
 * adapters show and then notifies them. While the request runs the page is hidden behind a
 * progress view; a good response fills the lists and reveals the page, and any failure shows a
 * general error snackbar. onStop cancels queued requests tagged with this fragment, and the host
 * activity must be a DetailActivity.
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

public class PostMeetingFragment extends Fragment {

    private static final String TAG = PostMeetingFragment.class.getSimpleName();

    Context context;
    FontHelper fontHelper;

    @BindView(R.id.container_parent) protected LinearLayout containerParent;
    @BindView(R.id.container_progress) protected RelativeLayout containerProgress;
    @BindView(R.id.container_page) protected RelativeLayout containerPage;

    @BindView(R.id.container_date_meeting) protected LinearLayout containerDateMeeting;
    @BindView(R.id.textView_date_meeting) protected TextView textViewDateMeeting;
    @BindView(R.id.recyclerView_date_meeting) protected RecyclerView recyclerViewDateMeeting;
    @BindView(R.id.container_tutor_meeting) protected LinearLayout containerTutorMeeting;
    @BindView(R.id.textView_tutor_meeting) protected TextView textViewTutorMeeting;
    @BindView(R.id.recyclerView_tutor_meeting) protected RecyclerView recyclerViewTutorMeeting;

    /**
     * initList builds each adapter once around its matching list field, and after that it is
     * refreshed through notifyDataSetChanged rather than replaced.
     */
    ProgramAdapter dateMeetingAdapter, tutorMeetingAdapter;
    RecyclerView.LayoutManager dateMeetingLayoutManager, tutorMeetingLayoutManager;

    /**
     * These list objects are never reassigned. Responses clear and refill them in place, so each
     * one stays the same object that initList passed to its adapter.
     */
    private List<Program> dateMeetingList = new ArrayList<>();
    private List<Program> tutorMeetingList = new ArrayList<>();

    public PostMeetingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_post_meeting, container, false);
        ButterKnife.bind(this, rootView);

        setCustomFont();
        initList();

        containerPage.setVisibility(View.GONE);
        setMeetings();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cast assumes the hosting activity is a DetailActivity; any other host throws
        // ClassCastException when the fragment resumes.
        if (isAdded()) {
            ((DetailActivity) context).setToolbarTitle(R.string.meetings);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // cancelAll(this) drops only requests whose tag is this fragment. A response that has not
        // arrived by the time the fragment stops is discarded, and its callback does not run.
        RequestQueue requestQueue = RequestHandler.getInstance(context).getRequestQueue();
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
    }

    private void setMeetings() {
        containerProgress.setVisibility(View.VISIBLE);
        VolleyRequest.getPostMeetings(context, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject data) {
                // isAdded guards against a response arriving after the fragment is detached, when
                // context-dependent calls and view updates could fail; in that case the response
                // is ignored.
                if (isAdded()) {
                    try {
                        // Boolean.valueOf(String.valueOf(...)) accepts both a JSON boolean true
                        // and the string "true" in any letter case. A value such as 1, "yes" or
                        // JSON null gives false and takes the error branch below.
                        if (data.has("success") &&
                                Boolean.valueOf(String.valueOf(data.get("success")))) {

                            // A missing "date" key leaves the previous contents in place, which
                            // are empty on the first load. A present key whose value is not an
                            // array makes getJSONArray throw, and the flow ends in the catch
                            // branch.
                            if (data.has("date")) {
                                JSONArray dateJsonArray = data.getJSONArray("date");
                                Program dateMeetings = new Program();
                                dateMeetingList.clear();
                                dateMeetingList.addAll(dateMeetings.setDataDate(dateJsonArray));
                            }

                            if (data.has("incontri")) {
                                JSONArray tutorJsonArray = data.getJSONArray("incontri");
                                Program tutorMeetings = new Program();
                                tutorMeetingList.clear();
                                tutorMeetingList.addAll(tutorMeetings.setDataMeeting(tutorJsonArray));
                            }

                            LogHelper.setCurrentLog(data);

                            // Both adapters already exist here because onCreateView runs initList
                            // before setMeetings.
                            dateMeetingAdapter.notifyDataSetChanged();
                            tutorMeetingAdapter.notifyDataSetChanged();
                            // Only the tutor section is hidden when empty; the date section stays
                            // visible even with zero entries.
                            if (tutorMeetingList.isEmpty()) {
                                containerTutorMeeting.setVisibility(View.GONE);
                            } else {
                                containerTutorMeeting.setVisibility(View.VISIBLE);
                            }

                            containerPage.setVisibility(View.VISIBLE);
                            containerProgress.setVisibility(View.GONE);
                        } else {
                            // On failure the page container stays GONE, as set in onCreateView, so
                            // only the snackbar replaces the progress view.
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
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    containerProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Both lists get the same setup: the adapter wraps the list field, showNumber is turned on,
     * and nested scrolling is disabled. Each RecyclerView gets its own LinearLayoutManager, since
     * one layout manager cannot be attached to two RecyclerViews.
     */
    private void initList() {
        dateMeetingAdapter = new ProgramAdapter(context, dateMeetingList);
        dateMeetingAdapter.showNumber = true;
        dateMeetingLayoutManager = new LinearLayoutManager(context);
        recyclerViewDateMeeting.setLayoutManager(dateMeetingLayoutManager);
        recyclerViewDateMeeting.setAdapter(dateMeetingAdapter);
        recyclerViewDateMeeting.setNestedScrollingEnabled(false);

        tutorMeetingAdapter = new ProgramAdapter(context, tutorMeetingList);
        tutorMeetingAdapter.showNumber = true;
        tutorMeetingLayoutManager = new LinearLayoutManager(context);
        recyclerViewTutorMeeting.setLayoutManager(tutorMeetingLayoutManager);
        recyclerViewTutorMeeting.setAdapter(tutorMeetingAdapter);
        recyclerViewTutorMeeting.setNestedScrollingEnabled(false);
    }

    /**
     * Needs fontHelper from onCreate and the bound views, so it runs in onCreateView after
     * ButterKnife.bind.
     */
    private void setCustomFont() {
        textViewDateMeeting.setTypeface(fontHelper.getBoldFont());
        textViewTutorMeeting.setTypeface(fontHelper.getBoldFont());
    }
}

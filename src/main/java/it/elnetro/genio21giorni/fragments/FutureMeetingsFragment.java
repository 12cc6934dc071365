/*
 * Shows a horizontally scrolling list of meetings, or a no-result message when there are none.
 * newInstance passes the meetings as a JSON string in the arguments, onCreate parses it with Gson
 * into Meeting objects, and onCreateView binds the views, hands that same list to the adapter and
 * decides whether the list or the message is visible.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.adapters.MeetingAdapter;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.Meeting;

import java.util.ArrayList;
import java.util.List;

public class FutureMeetingsFragment extends Fragment {

    private static final String TAG = "FutureMeetingsFragment";

    Context context;

    /**
     * Starts empty so a fragment created without arguments shows the no-result message.
     */
    private List<Meeting> meetingList = new ArrayList<>();

    MeetingAdapter meetingAdapter;
    RecyclerView.LayoutManager layoutManager;

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.recyclerView_meeting)
    protected RecyclerView recyclerViewMeeting;
    @BindView(R.id.textView_no_result)
    protected TextView textViewNoResult;

    FontHelper fontHelper;

    public static FutureMeetingsFragment newInstance(String meetingListJson) {
        FutureMeetingsFragment fragment = new FutureMeetingsFragment();
        Bundle args = new Bundle();
        args.putString("meetingList", meetingListJson);
        fragment.setArguments(args);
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

        Bundle args = getArguments();
        if (args != null) {
            Gson gson = new Gson();
            // The TypeToken keeps the List<Meeting> element type, so Gson builds Meeting objects
            // rather than generic maps.
            meetingList = gson.fromJson(args.getString("meetingList"), new TypeToken<List<Meeting>>(){}.getType());
        }

        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_future_meetings, container, false);
        ButterKnife.bind(this, view);

        // initList must run after ButterKnife.bind, because it configures recyclerViewMeeting.
        initList();
        meetingAdapter.notifyDataSetChanged();

        // For example, three parsed meetings show the list and hide the message, while an empty
        // JSON array does the opposite.
        if(meetingList.size()>0) {
            recyclerViewMeeting.setVisibility(View.VISIBLE);
            textViewNoResult.setVisibility(View.GONE);
        }else{
            recyclerViewMeeting.setVisibility(View.GONE);
            textViewNoResult.setVisibility(View.VISIBLE);
        }

        return view;
    }

    private void initList() {
        meetingAdapter = new MeetingAdapter(context, meetingList);
        // Horizontal scrolling, not reversed, so the first meeting sits at the start edge.
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerViewMeeting.setLayoutManager(layoutManager);
        recyclerViewMeeting.setAdapter(meetingAdapter);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // some relayouts.
        recyclerViewMeeting.setHasFixedSize(true);
    }

}

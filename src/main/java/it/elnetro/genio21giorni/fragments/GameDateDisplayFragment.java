/*
 * Shows the dates of a round one at a time before the quiz. onCreateView sets up a one-item list,
 * initGame fetches all items from the server, and setNextDate puts each item on screen and starts
 * a timer for it. Either the timer finishing or a forward tap moves index on; once index passes
 * the last item, the whole list is sent as JSON to a new GameDateAskFragment. The timer follows
 * the fragment lifecycle: it is paused on stop, resumed on resume and cancelled on destroy.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.GameActivity;
import it.elnetro.genio21giorni.adapters.GameDateAdapter;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.GameDate;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.CountDownTimer;
import it.elnetro.genio21giorni.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameDateDisplayFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "GameDateDisplayFragment";

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;
    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;
    @BindView(R.id.scrollView)
    protected NestedScrollView scrollView;
    @BindView(R.id.textView_title)
    protected TextView textViewTitle;
    @BindView(R.id.textView_question)
    protected TextView textViewQuestion;
    @BindView(R.id.recyclerView_game_date)
    protected RecyclerView recyclerViewGameDate;
    @BindView(R.id.btn_forward)
    protected Button forwardBtn;

    Context context;

    FontHelper fontHelper;

    RecyclerView.LayoutManager layoutManager;
    GameDateAdapter gameDateAdapter;

    /**
     * Timer for the item on screen; setTimer replaces it with a new one for each item.
     */
    CountDownTimer countDownTimer;

    /**
     * Set when a timer is paused, either on stop or by a forward tap, so that onResume resumes it.
     */
    private boolean onTimerStopped = false;

    private int index = 0;
    private int level;
    /**
     * Length of each item's timer, given to CountDownTimer together with a tick interval of 50.
     */
    private int time;

    /**
     * Sent with the fetch. When it is non-null the round counts as study plan, and the ask
     * fragment updates the exercise state instead of sending a score.
     */
    private String date;

    /**
     * Holds only the item currently displayed and is the adapter's backing list, so it must be
     * changed in place, not replaced.
     */
    private List<GameDate> gameDateList = new ArrayList<>();
    /**
     * All items returned by the server, in server order.
     */
    private List<GameDate> gameDateListAll = new ArrayList<>();

    //region STATIC INITIALIZER
    public static GameDateDisplayFragment newInstance(int level, int time, String date) {
        GameDateDisplayFragment fragment = new GameDateDisplayFragment();

        Bundle args = new Bundle();
        args.putInt("level", level);
        args.putInt("time", time);
        args.putString("date", date);
        fragment.setArguments(args);

        return fragment;
    }
    //endregion

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            level = getArguments().getInt("level");
            time = getArguments().getInt("time");
            date = getArguments().getString("date");
        }

        fontHelper = new FontHelper(context);
    }

    //region LIFECYCLE
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_date_display, container, false);
        ButterKnife.bind(this, view);

        setCustomFont();
        initList();
        // The page stays hidden until the fetch succeeds; on failure only a snackbar is shown and
        // the page remains hidden.
        containerPage.setVisibility(View.GONE);
        initGame();
        forwardBtn.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (onTimerStopped) {
            restartTimer();
            onTimerStopped = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimer();
    }
    //endregion

    @Override
    public void onClick(View view) {
        // Ignored until the fetch has filled the list. The old timer is paused rather than
        // cancelled before setNextDate starts a new one.
        if (gameDateListAll.size() > 0) {
            stopTimer();
            index += 1;
            setNextDate();
        }
    }

    private void initGame() {
        containerProgress.setVisibility(View.VISIBLE);
        VolleyRequest.getDateGame(context, date, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                // isAdded stops the callback from touching views after the fragment has left its
                // activity.
                if (isAdded()) {
                    try {
                        // Converting through String.valueOf and then Boolean.valueOf accepts both
                        // a JSON true and the string true in any case; any other value counts as
                        // failure.
                        if (response.has("success") && Boolean.valueOf(String.valueOf(response.get("success"))) && response.has("date")) {
                            JSONArray dataJsonArray = response.getJSONArray("date");

                            GameDate gameDate = new GameDate();
                            gameDateListAll.clear();
                            // setData on a fresh GameDate parses the array into the list. An empty
                            // array makes setNextDate switch straight to the ask fragment with an
                            // empty list.
                            gameDateListAll.addAll(gameDate.setData(dataJsonArray));

                            setNextDate();

                            LogHelper.setCurrentLog(response);
                            containerPage.setVisibility(View.VISIBLE);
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
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    containerProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setNextDate() {
        // Example with three items: index values 0 to 2 each show one item. When index reaches 3,
        // the check 2 >= 3 fails, so the else branch hands all three items to the ask fragment,
        // which shuffles them.
        if (gameDateListAll.size() - 1 >= index) {
            gameDateList.clear();
            gameDateList.add(gameDateListAll.get(index));
            gameDateAdapter.notifyDataSetChanged();

            setTimer();
        } else {
            Gson gson = new Gson();
            String gameDateList = gson.toJson(gameDateListAll);
            // A non-null date argument marks the round as coming from the study plan.
            boolean isFromStudyPlan = date != null;

            ((GameActivity) context).replaceFragment(GameDateAskFragment.newInstance(gameDateList, level, isFromStudyPlan), false);
        }
    }

    private void setTimer() {
        // Each item gets its own timer, and on finish it advances index exactly as a forward tap
        // does.
        countDownTimer = new CountDownTimer(time, 50) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                index += 1;
                setNextDate();
            }
        }.start();
    }

    private void restartTimer() {
        if (countDownTimer != null)
            countDownTimer.resume();
    }

    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.pause();
            onTimerStopped = true;
        }
    }

    private void cancelTimer() {
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    private void initList() {
        // The adapter holds the same list object that setNextDate clears and refills, which is why
        // calling notifyDataSetChanged there is enough.
        gameDateAdapter = new GameDateAdapter(context, gameDateList);
        layoutManager = new LinearLayoutManager(context);
        recyclerViewGameDate.setLayoutManager(layoutManager);
        recyclerViewGameDate.setAdapter(gameDateAdapter);
        // Turning nested scrolling off leaves scrolling to the enclosing NestedScrollView.
        recyclerViewGameDate.setNestedScrollingEnabled(false);
    }

    private void setCustomFont() {
        textViewTitle.setText(R.string.training_memo_date);

        textViewTitle.setTypeface(fontHelper.getBoldFont());
        textViewQuestion.setTypeface(fontHelper.getMediumFont());
    }
}

/*
 * Number-recall quiz: the fragment receives a JSON list of number strings and builds one input
 * field per number in a grid. When the game ends, it checks each entry: correct ones turn green,
 * and wrong ones are replaced by the expected number in red. Each block of five fully correct
 * entries adds one point to `correct`, which is sent to the server outside the study plan. Inside
 * the study plan, the exercise state is updated when at least 90% of single entries are right.
 * Focus moves to the next field after two characters, and Done on the last field ends the game.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.GameActivity;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.GameHelper;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GameNumberAskFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = GameNumberAskFragment.class.getSimpleName();

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;
    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;

    @BindView(R.id.scrollView)
    protected ScrollView scrollView;
    @BindView(R.id.textView_title)
    protected TextView textViewTitle;
    @BindView(R.id.textView_question)
    protected TextView textViewQuestion;

    @BindView(R.id.container_reaction)
    protected LinearLayout containerReaction;
    @BindView(R.id.reaction_photo)
    protected ImageView reactionPhoto;
    @BindView(R.id.reaction_title)
    protected TextView reactionTitle;

    @BindView(R.id.container_game)
    protected GridLayout containerGame;

    @BindView(R.id.btn_end_game)
    protected Button endGameBtn;
    @BindView(R.id.btn_forward)
    protected Button forwardBtn;

    Context context;
    FontHelper fontHelper;

    /**
     * Passed through to `setGameNumberScore` together with the score.
     */
    private int level = 0;
    /**
     * Counts single correct entries, not blocks; it is used only for the study-plan 90% threshold.
     */
    private int total;
    /**
     * Counts blocks of five entries that were all correct; this is the score sent to the server.
     */
    private int correct = 0;
    private boolean isFromStudyPlan;
    /**
     * Turned off before answers are checked, so the auto-advance watchers no longer move focus
     * once the game has ended.
     */
    private boolean isListenerActive = true;

    private List<String> gameNumberList = new ArrayList<>();

    /**
     * The list travels as a JSON string in the arguments bundle and is parsed back with Gson in
     * `onCreate`.
     */
    public static GameNumberAskFragment newInstance(String gameNumberList, int level, boolean studyPlan) {
        GameNumberAskFragment fragment = new GameNumberAskFragment();
        Bundle args = new Bundle();
        args.putString("gameNumberList", gameNumberList);
        args.putInt("level", level);
        args.putBoolean("studyPlan", studyPlan);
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

        if (getArguments() != null) {
            Gson gson = new Gson();
            String currentGameNumberList = getArguments().getString("gameNumberList");
            // Rebuilds the `List<String>` from the JSON array; each element is compared as text
            // later.
            gameNumberList = gson.fromJson(currentGameNumberList, new TypeToken<List<String>>() {}.getType());
            level = getArguments().getInt("level");
            isFromStudyPlan = getArguments().getBoolean("studyPlan");
        }

        // Uses the context stored by `onAttach`, which runs before `onCreate`.
        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_game_number_ask, container, false);
        ButterKnife.bind(this, view);

        setCustomFont();
        // Must run after binding, because it adds the input rows to `containerGame`.
        initGame();
        endGameBtn.setOnClickListener(this);
        forwardBtn.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The END log is sent whenever the fragment is destroyed, but only outside the study plan.
        if (!isFromStudyPlan)
            LogHelper.sendLogStudent(context, "END", "Numbers", "NUMBERS", null);
    }

    @Override
    public void onClick(View v) {

        if (v == endGameBtn) {

            // The reaction panel is shown by `sendGameAnswer`, so once it is visible the game has
            // already been scored and further presses do nothing.
            if (gameNumberList == null || gameNumberList.size() <= 0 || containerReaction.getVisibility() == View.VISIBLE)
                return;

            Util.hideSoftKeyboard((AppCompatActivity) context);
            View focusedView = containerGame.getFocusedChild();
            if (focusedView != null) focusedView.clearFocus();
            isListenerActive = false;

            int blockCorrect = 0;
            // Grid child i lines up with `gameNumberList` item i because `initGame` added exactly
            // one row per number, in order.
            for (int i = 0; i < containerGame.getChildCount(); i++) {

                View view = containerGame.getChildAt(i);

                if (view != null) {
                    EditText editText = view.findViewById(R.id.editText_input);

                    String number = gameNumberList.get(i);
                    // Exact comparison after trimming: " 07" matches "07", but "7" does not.
                    if (editText.getText().toString().trim().equals(number)) {
                        blockCorrect++;
                        total++;
                        editText.setTextColor(ContextCompat.getColor(context, R.color.green));

                    } else {
                        editText.setText(number);
                        editText.setTextColor(ContextCompat.getColor(context, R.color.red));
                    }

                    // Questo per ogni blocco di 5 numeri, se le risposte sono corrette al 100% incrementa score
                    if ((i + 1) % 5 == 0) {
                        if (blockCorrect == 5)
                            correct++;
                        blockCorrect = 0;
                    }
                }
            }

            sendGameAnswer();
            if (isFromStudyPlan) {
                // Se ha indovinato almeno il 90% del totale aggiorna lo stato dell'esercizio
                int minimumRequired = Math.round(gameNumberList.size() * 90 / 100f);
                if (total >= minimumRequired)
                    GameHelper.updateExerciseState(context);
            } else
                sendGameScore();
        }

        // Forward closes the host activity; the cast assumes the host is `GameActivity`.
        if (v == forwardBtn)
            ((GameActivity) context).finish();
    }

    private void initGame() {

        // Each row's field is tagged "id_" plus its index, so a watcher can find the next field by
        // tag.
        for (int i = 0; i < gameNumberList.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.number_input_item, containerGame, false);
            EditText editText = view.findViewById(R.id.editText_input);
            editText.setTag("id_" + i);

            // Only the first field receives the initial focus.
            if (i == 0)
                GameHelper.setAnswerFocus(context, editText);
            // The last field uses the Done action instead of auto-advance. Enter or Done triggers
            // the same path as the end button. Returning false leaves the default editor handling
            // in place.
            if ((i + 1) == gameNumberList.size()) {
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                            endGameBtn.performClick();
                        }
                        return false;
                    }
                });
            } else {
                final int j = i;
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) { }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Example: typing "42" into field id_3 moves focus to id_4. For the
                        // second-to-last field, the next one found is the last field.
                        if (isListenerActive && s.length() == 2) {
                            EditText nextEditText = containerGame.findViewWithTag("id_" + (j + 1));
                            if (nextEditText != null)
                                nextEditText.requestFocus();
                        }
                    }
                });
            }

            containerGame.addView(view);
        }
    }

    /**
     * Only shows the reaction panel with a fixed image and text, which also marks the game as
     * finished for the guard in `onClick`.
     */
    private void sendGameAnswer() {
        reactionPhoto.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_success_reaction));
        reactionTitle.setText(R.string.timeout_game_text);
        containerReaction.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the block-based `correct` score. A failed request is ignored, and a successful
     * response is only logged.
     */
    private void sendGameScore() {
        VolleyRequest.setGameNumberScore(context, level, correct, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                try {
                    LogHelper.setCurrentLog(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) { }
        });
    }

    private void setCustomFont() {
        textViewTitle.setText(R.string.training_big_number);
        textViewTitle.setTypeface(fontHelper.getBoldFont());
        textViewQuestion.setTypeface(fontHelper.getMediumFont());
    }
}

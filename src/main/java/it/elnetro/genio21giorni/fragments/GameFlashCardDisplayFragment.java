/*
 * Runs a flash-card round. It fetches a batch of cards for a language and optional words, and
 * shows them one at a time with a running count. On each answer it sends the answer, advances the
 * index and hands GameActivity the PAV screen for that card. When this view is built again, it
 * shows the next card of the batch or, past its end, fetches the next batch. An empty batch closes
 * the activity. The list, index and isFirst are fields, so they outlive each rebuilt view.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.GameActivity;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.GameFlashCard;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/* The flash-card game: each card's word, answered "I know it", "not sure" or "I don't know",
   then its translation, pronunciation and sound (GameFlashCardPavFragment) */
public class GameFlashCardDisplayFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "GameFlashCardDisplayFragment";

    /**
     * These are the answer codes sent to the server with each card's id.
     */
    private static final int ANSWER_KNOW_IT = 1;
    private static final int ANSWER_NOT_SURE = 2;
    private static final int ANSWER_DO_NOT_KNOW = 3;

    Context context;

    private String language;
    private String word; // the study-plan exercise's words, null in training
    /**
     * This is sent as 1 on the first fetch. It becomes 0 after the first successful response and
     * stays 0 for every later fetch.
     */
    private int isFirst = 1;
    /**
     * This is the position, within gameFlashCardList, of the card to show. onClick moves it past
     * the answered card before the PAV screen is requested.
     */
    private int index = 0;
    /**
     * The list starts empty, so on the first onCreateView index 0 is not below size 0, and a fetch
     * starts.
     */
    private List<GameFlashCard> gameFlashCardList = new ArrayList<>();

    FontHelper fontHelper;

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;
    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;
    @BindView(R.id.textView_title)
    protected TextView textViewTitle;
    @BindView(R.id.textView_number)
    protected TextView textViewNumber;
    @BindView(R.id.textView_word)
    protected TextView textViewWord;
    @BindView(R.id.btn_know_it)
    protected Button knowItBtn;
    @BindView(R.id.btn_not_sure)
    protected Button notSureBtn;
    @BindView(R.id.btn_do_not_know)
    protected Button doNotKnowBtn;

    public static GameFlashCardDisplayFragment newInstance(String language, @Nullable String word) {
        GameFlashCardDisplayFragment fragment = new GameFlashCardDisplayFragment();
        Bundle args = new Bundle();
        args.putString("language", language);
        args.putString("word", word);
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
        Bundle bundle = getArguments();
        if (bundle != null) {
            language = bundle.getString("language");
            word = bundle.getString("word");
        }
        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_flash_card_display, container, false);
        ButterKnife.bind(this, view);

        textViewTitle.setText(R.string.training_flash_card);
        textViewTitle.setTypeface(fontHelper.getBoldFont());
        textViewWord.setTypeface(fontHelper.getBoldFont());

        knowItBtn.setOnClickListener(this);
        notSureBtn.setOnClickListener(this);
        doNotKnowBtn.setOnClickListener(this);

        // back from a card's PAV: the next card
        if (index < gameFlashCardList.size()) {
            // Here the batch still has cards, so the page shows the next one without a request.
            setCard();
        } else {
            // The page is hidden while the next batch loads. setCard makes it visible again.
            containerPage.setVisibility(View.GONE);
            initGame();
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        // A tap after the last card of the batch does nothing, until a new batch is fetched.
        if (index < gameFlashCardList.size()) {
            // The index moves on before the answer is sent, so the next view shows the following
            // card even if the request fails.
            GameFlashCard gameFlashCard = gameFlashCardList.get(index++);
            // Only the three buttons have this listener, so every accepted tap sends exactly one
            // answer. The card, as a JSON string, then goes to GameActivity.replaceFragment with
            // true.
            if (view == knowItBtn) {
                sendAnswer(gameFlashCard, ANSWER_KNOW_IT);
            } else if (view == notSureBtn) {
                sendAnswer(gameFlashCard, ANSWER_NOT_SURE);
            } else if (view == doNotKnowBtn) {
                sendAnswer(gameFlashCard, ANSWER_DO_NOT_KNOW);
            }
            ((GameActivity) context).replaceFragment(GameFlashCardPavFragment.newInstance(new Gson().toJson(gameFlashCard)), true);
        }
    }

    /* The next cards of the deck; none left ends the game */
    private void initGame() {
        containerProgress.setVisibility(View.VISIBLE);
        VolleyRequest.getFlashCardGame(context, language, word, isFirst, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                // A response that arrives after the fragment is detached is ignored entirely,
                // because its views and context can no longer be used.
                if (isAdded()) {
                    try {
                        // success is compared as text, so a boolean true and the string "true"
                        // both pass. A missing key or any other value shows the error snackbar.
                        if (response.has("success") && Boolean.valueOf(String.valueOf(response.get("success")))) {
                            gameFlashCardList = new GameFlashCard().setData(response);
                            // A new batch starts again at its first card. Clearing isFirst makes
                            // every later fetch a follow-up request.
                            index = 0;
                            isFirst = 0;
                            LogHelper.setCurrentLog(response);
                            // With no cards, setCard would fail on get(0), so the host activity is
                            // closed instead, with no message.
                            if (gameFlashCardList.isEmpty()) {
                                ((GameActivity) context).finish();
                            } else {
                                setCard();
                            }
                        } else {
                            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    }
                    // The spinner is hidden after success, a false flag and a JSON failure alike,
                    // as long as the fragment is still added.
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

    private void setCard() {
        GameFlashCard gameFlashCard = gameFlashCardList.get(index);
        textViewWord.setText(gameFlashCard.getGameFlashCardWord());
        // the cards done before this batch, then this batch's
        int done = Integer.parseInt(gameFlashCard.getGameFlashCardDone()) + index + 1;
        textViewNumber.setText(getString(R.string.card_count_placeholder, done, gameFlashCard.getGameFlashCardTotal()));
        containerPage.setVisibility(View.VISIBLE);
    }

    private void sendAnswer(GameFlashCard gameFlashCard, int answer) {
        // The answer is sent without waiting for it. A success only records the log and does not
        // check the success flag.
        VolleyRequest.setFlashCardAnswer(context, gameFlashCard.getGameFlashCardId(), answer, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                try {
                    LogHelper.setCurrentLog(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }
}

/*
 * Shows the result of a flash card review as two lists, cards under the response key "la_so" and
 * cards under "non_la_so", and plays a card's sound when a row is tapped. onCreateView binds the
 * views, wires both RecyclerViews to adapters over fragment-owned lists, hides the page and starts
 * the network request. The response callback refills the lists in place, hides whichever section
 * is empty and reveals the page. Both adapters report taps to this fragment, which keeps one
 * MediaPlayer plus the playing card, its position and its adapter, so that row can be reset when
 * another starts or the fragment stops.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
import it.elnetro.genio21giorni.adapters.FlashCardReviewAdapter;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.GameFlashCard;
import it.elnetro.genio21giorni.net.RequestHandler;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.OnFlashCardReviewClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailReviewFlashCardFragment extends Fragment implements OnFlashCardReviewClickListener {

    private static final String TAG = DetailReviewFlashCardFragment.class.getSimpleName();

    /**
     * Host context saved in onAttach. onCreate, the adapters and the request all use it, and
     * onResume casts it to DetailActivity, so the fragment must be hosted by that activity.
     */
    Context context;

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;

    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;

    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;

    @BindView(R.id.container_do_not_know)
    protected LinearLayout containerDoNotKnow;

    @BindView(R.id.textView_do_not_know)
    protected TextView textViewDoNotKnow;

    @BindView(R.id.recyclerView_do_not_know)
    protected RecyclerView recyclerViewDoNotKnow;

    @BindView(R.id.container_i_know)
    protected LinearLayout containerKnow;

    @BindView(R.id.textView_i_know)
    protected TextView textViewKnow;

    @BindView(R.id.recyclerView_i_know)
    protected RecyclerView recyclerViewKnow;

    FontHelper fontHelper;

    FlashCardReviewAdapter doNotKnowAdapter;
    RecyclerView.LayoutManager doNotKnowLayoutManager;
    /**
     * Owned by the fragment and refilled in place by the request callback; this same instance is
     * handed to doNotKnowAdapter in initList.
     */
    private List<GameFlashCard> doNotKnowList = new ArrayList<>();

    FlashCardReviewAdapter knowAdapter;
    RecyclerView.LayoutManager knowLayoutManager;
    private List<GameFlashCard> knowList = new ArrayList<>();

    private String reviewId;

    /**
     * Stores the id in the argument bundle rather than a field, so onCreate can read it back even
     * when the system re-creates the fragment.
     */
    public static DetailReviewFlashCardFragment newInstance(String reviewId) {
        DetailReviewFlashCardFragment detailReviewFlashCardFragment = new DetailReviewFlashCardFragment();
        Bundle args = new Bundle();
        args.putString("reviewId", reviewId);
        detailReviewFlashCardFragment.setArguments(args);
        return detailReviewFlashCardFragment;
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
            // Without arguments reviewId stays null and is still passed to the request.
            reviewId = bundle.getString("reviewId");
        }

        // onAttach runs before onCreate, so context is already set here.
        fontHelper = new FontHelper(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_detail_review_flash_card, container, false);
        // Binding must come before setCustomFont and initList, which both use the injected views.
        ButterKnife.bind(this, v);

        setCustomFont();

        initList();

        // The page stays hidden until a successful response; setFlashCardList shows the progress
        // container in the meantime.
        containerPage.setVisibility(View.GONE);

        setFlashCardList();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes DetailActivity hosts this fragment; any other host throws
        // ClassCastException here.
        if(isAdded()) {
            //change Activity Title
            DetailActivity activity = (DetailActivity) context;
            activity.setToolbarTitle(R.string.tab_flash_card);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Releasing the player stops sound when the fragment leaves the screen. Clearing the flag
        // and redrawing the row means it no longer shows as playing when the user comes back.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            if (playingCard != null) {
                playingCard.setFlashCardSoundPlaying(false);
                playingAdapter.notifyItemChanged(playingPosition);
            }
        }

        //Elimina tutte le richieste con il tag di questo fragment
        RequestQueue queue = RequestHandler.getInstance(context).getRequestQueue();
        // The queue is checked for null before cancelling.
        if (queue != null) {
            queue.cancelAll(this);
        }
    }


    /**
     * Playback state shared by the click handler, the completion listener and onStop.
     * playingAdapter is kept together with the position because the card may belong to either
     * list.
     */
    private MediaPlayer mediaPlayer;
    private GameFlashCard playingCard;
    private int playingPosition;
    private RecyclerView.Adapter playingAdapter;

    @Override
    public void onFlashCardReviewClick(final GameFlashCard flashCard, final int position, final RecyclerView.Adapter adapter) {

        // Only one sound plays at a time. Tapping row 3 while row 1 plays stops and releases the
        // old player, clears row 1's flag and redraws it, then flags row 3.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            if (playingCard != null) {
                playingCard.setFlashCardSoundPlaying(false);
                playingAdapter.notifyItemChanged(playingPosition);
            }
        }

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(flashCard.getGameFlashCardSound());
            // Playback starts from the prepared callback, since prepareAsync returns before the
            // source is ready.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    // Returning false tells MediaPlayer the error was not handled, so it goes on
                    // to call the completion listener, which clears the card's playing flag.
                    return false;
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    flashCard.setFlashCardSoundPlaying(false);
                    adapter.notifyItemChanged(position);
                    // Only playingCard is cleared; playingPosition and playingAdapter keep their
                    // values until the next tap.
                    playingCard = null;
                }
            });

            // The flag is set and the row redrawn right after playback is requested, before
            // preparation finishes, so the row shows as playing while the sound loads.
            flashCard.setFlashCardSoundPlaying(true);
            adapter.notifyItemChanged(position);
            playingCard = flashCard;
            playingPosition = position;
            playingAdapter = adapter;
        } catch (IOException e) {
            // If setDataSource fails, the card is not flagged and nothing plays; only the stack
            // trace is printed.
            e.printStackTrace();
        }
    }


    private void setFlashCardList() {
        containerProgress.setVisibility(View.VISIBLE);

        VolleyRequest.getFlashCardDetailReview(context, reviewId, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                // Responses that arrive after the fragment is detached are dropped, so no view or
                // Snackbar is touched without a host.
                if (isAdded()) {
                    try {
                        //SETUP FLASH CARD DETAIL REVIEW
                        if (response.has("success") && Boolean.valueOf(String.valueOf(response.get("success")))) {
                            if (response.has("la_so")) {

                                JSONArray knowResult = response.getJSONArray("la_so"); // Fetches the Json array.
                                // The new GameFlashCard serves only as the receiver of
                                // setDataReview. Clearing and then adding keeps knowList the same
                                // object the adapter got in initList. If the key is missing, the
                                // previous list stays as it was.
                                GameFlashCard knowFlashCard = new GameFlashCard();
                                knowList.clear();
                                knowList.addAll(knowFlashCard.setDataReview(knowResult)); // Sets the known cards list.
                                knowAdapter.notifyDataSetChanged(); // Notifies the adapter that the data set has changed

                            }

                            if (response.has("non_la_so")) {
                                JSONArray doNotKnowResult = response.getJSONArray("non_la_so"); // Fetches the Json array.
                                GameFlashCard doNotKnowFlashCard = new GameFlashCard();
                                doNotKnowList.clear();
                                doNotKnowList.addAll(doNotKnowFlashCard.setDataReview(doNotKnowResult)); // Sets the unknown cards list.
                                doNotKnowAdapter.notifyDataSetChanged(); // Notifies the adapter that the data set has changed

                            }

                            // An empty list hides its whole section, heading included; when both
                            // lists are empty the page still appears, with both sections hidden.
                            if (!knowList.isEmpty())
                                containerKnow.setVisibility(View.VISIBLE);
                            else containerKnow.setVisibility(View.GONE);

                            if (!doNotKnowList.isEmpty())
                                containerDoNotKnow.setVisibility(View.VISIBLE);
                            else containerDoNotKnow.setVisibility(View.GONE);

                            // Only successful responses reach LogHelper, and only after both lists
                            // are updated.
                            LogHelper.setCurrentLog(response);

                            containerPage.setVisibility(View.VISIBLE);
                            containerProgress.setVisibility(View.GONE);
                        } else {
                            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                            containerProgress.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse error partway through can leave the known list already replaced
                        // while the page stays hidden.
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


    /**
     * Each list gets its own adapter and LinearLayoutManager. Both adapters receive this fragment
     * as click listener, so a tap in either list reaches onFlashCardReviewClick together with that
     * list's adapter.
     */
    private void initList() {
        doNotKnowAdapter = new FlashCardReviewAdapter(context, doNotKnowList, this);
        doNotKnowLayoutManager = new LinearLayoutManager(context);
        recyclerViewDoNotKnow.setLayoutManager(doNotKnowLayoutManager);
        recyclerViewDoNotKnow.setAdapter(doNotKnowAdapter);
        recyclerViewDoNotKnow.setNestedScrollingEnabled(false);

        knowAdapter = new FlashCardReviewAdapter(context, knowList, this);
        knowLayoutManager = new LinearLayoutManager(context);
        recyclerViewKnow.setLayoutManager(knowLayoutManager);
        recyclerViewKnow.setAdapter(knowAdapter);
        recyclerViewKnow.setNestedScrollingEnabled(false);
    }

    private void setCustomFont() {
        //bold
        textViewDoNotKnow.setTypeface(fontHelper.getBoldFont());
        // Only the two section headings get the bold font; fontHelper must already exist, which
        // onCreate ensures.
        textViewKnow.setTypeface(fontHelper.getBoldFont());
    }


}

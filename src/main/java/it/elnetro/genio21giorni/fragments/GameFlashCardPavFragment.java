/*
 * Shows one flash card whose data arrives as a JSON string in the fragment arguments. It fills in
 * the translation and pronunciation and, when the card has a sound source, prepares a MediaPlayer
 * for it. onCreate parses the arguments and onCreateView binds and fills the views. onStop
 * releases the player and onResume rebuilds it, with onMediaStopped carrying that state between
 * the two calls. The play icon switches to its selected form on tap and back on completion, and
 * the forward button hands control back to the host GameActivity as a back press.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.GameActivity;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.GameFlashCard;
import it.elnetro.genio21giorni.util.Util;

import java.io.IOException;

public class GameFlashCardPavFragment extends Fragment implements View.OnClickListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    private static final String TAG = GameFlashCardPavFragment.class.getSimpleName();

    /**
     * Set in onAttach, before onCreate runs. It is used for fonts and drawables, and it is cast to
     * GameActivity by the forward button, so the host must be a GameActivity.
     */
    Context context;
    FontHelper fontHelper;
    private GameFlashCard gameFlashCard;
    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.scrollView)
    protected ScrollView scrollView;
    @BindView(R.id.textView_title)
    protected TextView textViewTitle;
    @BindView(R.id.textView_pav)
    protected TextView textViewPav;
    @BindView(R.id.textView_translation)
    protected TextView textViewTranslation;
    @BindView(R.id.btn_play_sound)
    protected ImageView playSoundBtn;
    @BindView(R.id.textView_pronunciation_title)
    protected TextView textViewPronunciationTitle;
    @BindView(R.id.textView_pronounce)
    protected TextView textViewPronounce;
    @BindView(R.id.btn_forward)
    protected Button forwardBtn;

    private MediaPlayer mediaPlayer;
    /**
     * True only when onStop released an existing player. This lets onResume rebuild the player
     * after a stop, but not on the first resume, where setDataFlashCard has already built one.
     */
    private boolean onMediaStopped = false;

    /**
     * The card is passed as a JSON string under the key "gameFlashCard", which onCreate reads back
     * with Gson.
     */
    public static GameFlashCardPavFragment newInstance(String flashCardModel) {
        GameFlashCardPavFragment fragment = new GameFlashCardPavFragment();

        Bundle bundle = new Bundle();
        bundle.putString("gameFlashCard", flashCardModel);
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
            // When the key holds no string, getString gives null and Gson returns null for null
            // input. gameFlashCard then stays null, and setDataFlashCard reports that as an error.
            gameFlashCard = new Gson().fromJson(bundle.getString("gameFlashCard"), GameFlashCard.class);

        }
        // Built here rather than in the constructor because context is only known after onAttach.
        fontHelper = new FontHelper(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_flash_card_pav, container, false);
        // Binding must come before setCustomFont and setDataFlashCard, since both write to the
        // @BindView fields.
        ButterKnife.bind(this, view);

        setCustomFont();
        setDataFlashCard();

        playSoundBtn.setOnClickListener(this);
        forwardBtn.setOnClickListener(this);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (onMediaStopped) {
            // The player is rebuilt from the same sound source, so a stopped screen can play again
            // after returning.
            setupMediaPlayer();
            onMediaStopped = false;
            // The new player is not playing, so the icon goes back to its idle form.
            playSoundBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pronounce));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            // Nulling the field after release makes onClick ignore taps until onResume builds a
            // new player.
            mediaPlayer.release();
            mediaPlayer = null;
            onMediaStopped = true;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == playSoundBtn) {
            // mediaPlayer is null when the card has no sound (the button is then hidden) or
            // between onStop and onResume.
            if (mediaPlayer != null) {
                // A tap during playback rewinds to the start instead of pausing. Otherwise
                // playback starts.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(0);
                } else {
                    mediaPlayer.start();
                }
                playSoundBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pronounce_selected));
            }
        }
        // Leaves this card through the host's back handling. The cast fails if the fragment sits
        // in another activity.
        if (v == forwardBtn) {
            ((GameActivity) context).onBackPressed();
        }
    }

    private void setDataFlashCard() {
        if (gameFlashCard != null) {
            // Each text is written only when Util.isEmpty rejects it, so an empty value keeps the
            // layout's own text.
            if (!Util.isEmpty(gameFlashCard.getGameFlashCardTranslation())) {
                textViewTranslation.setText(gameFlashCard.getGameFlashCardTranslation());
            }
            if (!Util.isEmpty(gameFlashCard.getGameFlashCardPronunciation())) {
                textViewPronounce.setText(gameFlashCard.getGameFlashCardPronunciation());
            }
            if (!Util.isEmpty(gameFlashCard.getGameFlashCardSound())) {
                playSoundBtn.setVisibility(View.VISIBLE);
                setupMediaPlayer();
            } else {
                playSoundBtn.setVisibility(View.GONE);
            }
        } else {
            // Posting to containerParent's queue shows the Snackbar on a later pass of the main
            // loop, after onCreateView has returned the view.
            containerParent.post(new Runnable() {
                                     @Override
                                     public void run() {
                                         Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                                     }
                                 }
            );
        }
    }

    /**
     * Any earlier player is released first, so the fragment holds at most one. prepareAsync
     * returns at once and the player becomes ready later. An IOException from setDataSource is
     * only printed, which leaves mediaPlayer set to the new, unprepared player.
     */
    private void setupMediaPlayer() {
        try {
            if (mediaPlayer != null)
                mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(gameFlashCard.getGameFlashCardSound());
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playSoundBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pronounce));
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
        // Returning false tells MediaPlayer the error was not handled, so it then calls
        // onCompletion, which restores the idle icon.
        return false;
    }

    /**
     * Sets the title text and applies bold or medium typefaces from FontHelper to the labels.
     */
    private void setCustomFont() {
        textViewTitle.setText(R.string.training_flash_card);
        textViewTitle.setTypeface(fontHelper.getBoldFont());
        textViewPav.setTypeface(fontHelper.getMediumFont());

        textViewTranslation.setTypeface(fontHelper.getBoldFont());
        textViewPronunciationTitle.setTypeface(fontHelper.getBoldFont());
        textViewPronounce.setTypeface(fontHelper.getBoldFont());
    }
}

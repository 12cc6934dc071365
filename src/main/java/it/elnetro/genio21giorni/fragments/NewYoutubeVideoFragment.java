/*
 * Plays one video in a YouTube player view and remembers how far the user got, so that a later
 * visit can offer to resume. onCreate reads the arguments given by newInstance, loads the saved
 * progress list and locates this video's entry. onCreateView binds the player view and attaches
 * the listeners. When the player is ready, the video either starts from zero or is cued while a
 * dialog offers to seek to the saved second. onStop writes the progress list back to Preferences,
 * and the end of the video finishes the host, with a result carrying the log values when both are
 * set.
 */
package it.elnetro.genio21giorni.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.VideoActivity;
import it.elnetro.genio21giorni.models.ViewedVideo;
import it.elnetro.genio21giorni.util.Preferences;
import it.elnetro.genio21giorni.util.Util;

import java.util.ArrayList;
import java.util.List;

public class NewYoutubeVideoFragment extends Fragment {

    private static final String TAG = "YoutubeVideoFragment";
    /**
     * Set in onAttach; the state callbacks also cast it to VideoActivity, so the host must be one.
     */
    Activity activity;
    private String link;
    private String logPage;
    private String logType;
    /**
     * Zero turns off both loading and saving of progress for this video.
     */
    private int viewedVideoId;
    /**
     * Saved entry for this video, or null when none exists; onReady uses it to choose between
     * plain playback and the resume dialog.
     */
    private ViewedVideo viewedVideo;
    /**
     * Holds every saved entry, not just this video's, so the entries of other videos are written
     * back unchanged in onStop.
     */
    private final List<ViewedVideo> viewedVideoList = new ArrayList<>();
    private YouTubePlayerTracker tracker;
    /**
     * Set in onReady; onStop reads the tracker only after this, so it never saves values from a
     * player that never loaded.
     */
    private boolean isReady = false;
    /**
     * Set when the user chooses to resume, so the dismiss listener does not also start playback
     * from the cued start.
     */
    private boolean seeking = false;
    int position; // the position of the current video in the viewed videos array

    @BindView(R.id.youtube_player_view)
    protected YouTubePlayerView playerView;

    public NewYoutubeVideoFragment() {
        // Required empty public constructor
    }

    /**
     * Argument keys are "link", "logPage", "logType" and "viewed"; pass 0 as viewedVideoId to play
     * without progress tracking.
     */
    public static NewYoutubeVideoFragment newInstance(String link, String logPage, String logType, int viewedVideoId) {
        NewYoutubeVideoFragment fragment = new NewYoutubeVideoFragment();
        Bundle args = new Bundle();
        args.putString("link", link);
        args.putString("logPage", logPage);
        args.putString("logType", logType);
        args.putInt("viewed", viewedVideoId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, every field keeps its default (null or 0), so no saved progress is
        // loaded.
        Bundle args = getArguments();
        if (args != null) {
            link = args.getString("link");
            logPage = args.getString("logPage");
            logType = args.getString("logType");
            viewedVideoId = args.getInt("viewed");
            initViewedVideo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_youtube_video, container, false);
        ButterKnife.bind(this, view);
        initPlayer();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Example: with duration 300 and current second 120.7, the entry stores 120, because the
        // cast to long truncates; at second 300 the entry for this video is removed instead.
        if (viewedVideoId != 0 && tracker != null && isReady) {
            if (tracker.getCurrentSecond() < tracker.getVideoDuration()) {
                if (viewedVideo == null) {
                    viewedVideo = new ViewedVideo();
                    viewedVideo.setViewedVideoId(viewedVideoId);
                    viewedVideo.setViewedVideoProgress((long) tracker.getCurrentSecond());
                    // The size before the add is the index of the appended entry, so later stops
                    // update that same slot.
                    position = viewedVideoList.size();
                    viewedVideoList.add(viewedVideo);
                } else {
                    viewedVideo.setViewedVideoProgress((long) tracker.getCurrentSecond());
                    viewedVideoList.set(position, viewedVideo);
                }
            } else {
                if (viewedVideo != null) {
                    // A finished video loses its saved entry, so the next visit starts without the
                    // resume dialog.
                    viewedVideoList.remove(position);
                }
            }
            // The whole list is written back, including the entries of other videos.
            Preferences.setViewedVideoList(viewedVideoList);
        }
    }

    private void initViewedVideo() {
        // The first entry whose id matches is taken, and its index is kept in position for updates
        // and removal in onStop.
        if (viewedVideoId != 0 && Preferences.getViewedVideoList() != null) {
            viewedVideoList.addAll(Preferences.getViewedVideoList());
            for (int i = 0; i < viewedVideoList.size(); i++) {
                ViewedVideo item = viewedVideoList.get(i);
                if (item.getViewedVideoId() == viewedVideoId) {
                    viewedVideo = item;
                    position = i;
                    break;
                }
            }
        }
    }

    private void initPlayer() {
        // Registering the player view as an observer ties it to this fragment's lifecycle.
        getLifecycle().addObserver(playerView);

        AbstractYouTubePlayerListener playerListener = new AbstractYouTubePlayerListener() {

            @Override
            public void onReady(@NonNull YouTubePlayer player) {
                // loadVideo starts playback at 0 for an unseen video; cueVideo only loads it,
                // leaving the choice of start point to the dialog.
                playerView.setVisibility(View.VISIBLE);
                isReady = true;
                if (!Util.isEmpty(link)) {
                    // check if video has been seen
                    if (viewedVideo == null) {
                        player.loadVideo(link, 0);
                    } else {
                        player.cueVideo(link, 0);
                        showAlert();
                    }
                } else {
                    Snackbar.make(playerView.getRootView(), R.string.general_error, Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
                super.onStateChange(youTubePlayer, state);
                switch (state) {
                    case ENDED:
                        // At the end the host is always finished; a RESULT_OK with the two log
                        // extras is set only when both values are non-null.
                        if (logPage != null && logType != null) {
                            Intent intent = new Intent();
                            intent.putExtra("logPage", logPage);
                            intent.putExtra("logType", logType);
                            activity.setResult(Activity.RESULT_OK, intent);
                        }
                        activity.finish();
                        break;
                    // The action bar is hidden while playing and shown on pause; both casts
                    // require the host to be a VideoActivity.
                    case PLAYING:
                        ((VideoActivity) activity).hideActionBar();
                        break;
                    case PAUSED:
                        ((VideoActivity) activity).showActionBar();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {
                super.onError(youTubePlayer, error);
                Snackbar.make(playerView.getRootView(), R.string.general_error, Snackbar.LENGTH_LONG).show();
            }
        };

        // The tracker, registered as a second listener, records the current second and the
        // duration that onStop reads.
        tracker = new YouTubePlayerTracker();
        playerView.addYouTubePlayerListener(playerListener);
        playerView.addYouTubePlayerListener(tracker);
    }

    /**
     * Offers to resume from the saved second; the dialog is only built while the fragment is
     * attached.
     */
    private void showAlert() {
        if (isAdded()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(true);
            builder.setTitle(android.R.string.dialog_alert_title);
            builder.setMessage(R.string.resume_video_notice);
            // OK sets seeking, then seeks to the saved progress.
            builder.setPositiveButton(android.R.string.ok,
                    (dialog, which) -> playerView.getYouTubePlayerWhenReady(player -> {  // play from saved point
                        seeking = true;
                        player.seekTo(viewedVideo.getViewedVideoProgress());
                    }));
            builder.setNegativeButton(android.R.string.no,
                    (dialog, which) -> dialog.dismiss()); // continue from 0
            // Runs on every close (OK, No, back or outside touch); unless seeking was set, it
            // plays the cued video from the start.
            builder.setOnDismissListener(dialog -> {
                if (!seeking) {
                    playerView.getYouTubePlayerWhenReady(YouTubePlayer::play);
                }
            });
            AlertDialog negativeDialog = builder.create();
            negativeDialog.show();
            // getButton returns null before show(), so the button colors are set only after the
            // dialog is shown.
            negativeDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(activity, R.color.red));
            negativeDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, R.color.azure));
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape fills the parent in both directions; portrait keeps the full width and wraps
        // the height; any other orientation leaves the layout as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            playerView.setLayoutParams(params);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            playerView.setLayoutParams(params);
        }
    }
}

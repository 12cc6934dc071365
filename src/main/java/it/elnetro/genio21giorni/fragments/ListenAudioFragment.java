/*
 * Plays a single audio or video stream from a link passed in as an argument, inside a media3
 * PlayerView. The link is read in onCreate, and the player is built, wired to listeners and handed
 * its source in onCreateView. It is released in onDestroyView. Playback starts by itself the first
 * time the player reports it is ready. When the media ends, the host activity is closed. The host
 * must be a VideoActivity, because controller visibility toggles that activity's action bar.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.ui.PlayerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.VideoActivity;

/**
 * Create it through newInstance so the link arrives in the arguments bundle.
 */
public class ListenAudioFragment extends Fragment {
    private static final String TAG = "ListenAudioFragment";
    @BindView(R.id.container_parent)
    protected FrameLayout containerParent;
    @BindView(R.id.imageView_placeholder)
    protected ImageView imageViewPlaceholder;
    @BindView(R.id.video_view)
    protected PlayerView videoView;
    /**
     * Taken from the "link" argument in onCreate. It stays null if the fragment was created
     * without arguments.
     */
    private String link;
    /**
     * Exists only between onCreateView and onDestroyView, and a new one is built each time the
     * view is created.
     */
    private ExoPlayer player;
    /**
     * Guards the auto-start so that play() is called once per fragment instance.
     */
    private boolean playStarted = false;
    /**
     * Kept from onAttach. It is cast to VideoActivity and AppCompatActivity below, so the host
     * must be both.
     */
    Context context;

    /**
     * Stores the link under the key "link", which is the same key onCreate reads.
     */
    public static ListenAudioFragment newInstance(String link) {
        ListenAudioFragment fragment = new ListenAudioFragment();
        Bundle args = new Bundle();
        args.putString("link", link);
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
            link = getArguments().getString("link");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listen_audio, container, false);
        ButterKnife.bind(this, view);

        // The player must exist before setupVideoView and setAudioLink, since both use it. The
        // listener is added before prepare(), so the first state change is not missed.
        player = new ExoPlayer.Builder(context).build();
        videoView.setPlayer(player);

        setupVideoView();
        setAudioLink();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the player's decoders and network connections. A later onCreateView builds a fresh
        // player, because this one can't be reused.
        player.release();
    }

    /**
     * HTTP sources get a user agent built from the app info name, and 8000 ms connect and read
     * timeouts. Redirects that switch between http and https are followed. The null argument means
     * no transfer listener is attached.
     */
    private DefaultDataSourceFactory getDataSourceFactory() {
        String userAgent = Util.getUserAgent(context, context.getApplicationInfo().name);

        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        httpDataSourceFactory.setUserAgent(userAgent);
        httpDataSourceFactory.setConnectTimeoutMs(8000);
        httpDataSourceFactory.setReadTimeoutMs(8000);
        httpDataSourceFactory.setAllowCrossProtocolRedirects(true);

        return new DefaultDataSourceFactory(context, null, httpDataSourceFactory);
    }

    /**
     * Wraps the link in a progressive source, which reads one media file straight from the URI,
     * then prepares the player. Preparing starts buffering but does not start playback.
     */
    private void setAudioLink() {
        Uri uri = Uri.parse(link);
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(getDataSourceFactory()).createMediaSource(MediaItem.fromUri(uri));
        player.setMediaSource(mediaSource);
        player.prepare();
    }

    private void setupVideoView() {
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Player.Listener.super.onPlaybackStateChanged(playbackState);
                // Only READY and ENDED trigger work. Buffering and idle are left to the
                // PlayerView's own UI.
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        break;
                    case Player.STATE_READY:
                        onPrepared();
                        break;
                    case Player.STATE_ENDED:
                        onCompletion();
                        break;
                    case Player.STATE_IDLE:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                Player.Listener.super.onPlayerError(error);
                // Errors go through onError, which logs them and shows a snackbar only while
                // attached.
                onError(error);
            }
        });

        // When the playback controls appear or hide, the action bar follows. This cast throws if
        // the host is not a VideoActivity.
        videoView.setControllerVisibilityListener((PlayerView.ControllerVisibilityListener) visibility -> {
            if (visibility == View.VISIBLE) {
                ((VideoActivity) context).showActionBar();
            } else {
                ((VideoActivity) context).hideActionBar();
            }
        });
    }

    public void onPrepared() {
        // The placeholder image is set visible on every READY transition, not only the first.
        imageViewPlaceholder.setVisibility(View.VISIBLE);
        // only the first time it is ready: later, after a seek, the user's pause holds
        if (!playStarted) {
            playStarted = true;
            player.play();
        }
    }

    /**
     * Reaching the end of the media finishes the host activity, so the screen closes once playback
     * completes.
     */
    public void onCompletion() {
        ((AppCompatActivity) context).finish();
    }

    public void onError(Exception e) {
        e.printStackTrace();
        // Player callbacks can arrive after the fragment has left its activity. Showing the
        // snackbar then would have no valid parent.
        if (isAdded()) {
            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
        }
    }
}

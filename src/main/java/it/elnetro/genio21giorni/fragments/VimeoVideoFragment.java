/*
 * Plays one Vimeo video inside a hosting activity and remembers how far the user got. Arguments
 * from newInstance are read in onCreate, which also loads saved progress and sets up the Vimeo
 * client. onCreateView builds the ExoPlayer, attaches its listeners and asks Vimeo for the video,
 * whose first file is then fed to the player. Player state callbacks drive autoplay, the resume
 * dialog, finishing the activity and error messages. onStop writes the progress list back to
 * Preferences, and onDestroyView releases the player that onCreateView created.
 */
package it.elnetro.genio21giorni.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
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
import com.vimeo.networking.Configuration;
import com.vimeo.networking.VimeoClient;
import com.vimeo.networking.callbacks.ModelCallback;
import com.vimeo.networking.model.Video;
import com.vimeo.networking.model.VideoFile;
import com.vimeo.networking.model.error.VimeoError;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.VideoActivity;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.ViewedVideo;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.Preferences;

import java.util.ArrayList;
import java.util.List;

public class VimeoVideoFragment extends Fragment {

    private static final String TAG = "VimeoVideoFragment";

    private static final String VIMEO_VIDEO_PATH = "/videos/";
    Context context;
    FontHelper fontHelper;
    @BindView(R.id.container_parent)
    protected RelativeLayout containerParent;
    @BindView(R.id.video_view)
    protected PlayerView videoView;
    private String link;
    private String logPage;
    private String logType;
    private ExoPlayer player;
    private ViewedVideo viewedVideo;
    /**
     * Id used to match a saved progress entry; 0 turns progress tracking off, both when loading
     * and in onStop.
     */
    private int viewedVideoId;
    private List<ViewedVideo> viewedVideoList = new ArrayList<>();
    /**
     * Index of viewedVideo inside viewedVideoList, meaningful only while viewedVideo is non-null;
     * onStop uses it to update or remove that entry.
     */
    int position;
    /**
     * Set once the player first reaches STATE_READY; onStop saves nothing before that, so progress
     * is never stored for a video that never loaded.
     */
    private boolean onPrepared = false;
    /**
     * True between choosing to resume in the dialog and its dismissal; it tells the dismiss
     * listener not to start playback from the beginning.
     */
    private boolean seeking = false;

    /**
     * The keys put here must match those read back in onCreate.
     */
    public static VimeoVideoFragment newInstance(String link, String logPage, String logType, int viewedVideoId) {
        VimeoVideoFragment fragment = new VimeoVideoFragment();
        Bundle args = new Bundle();
        args.putString("link", link);
        args.putString("logPage", logPage);
        args.putString("logType", logType);
        args.putInt("viewed", viewedVideoId);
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
            link = bundle.getString("link");
            logPage = bundle.getString("logPage");
            logType = bundle.getString("logType");
            viewedVideoId = bundle.getInt("viewed");
            // Runs before the player exists; it only fills viewedVideoList and may pick
            // viewedVideo, which later decides whether the resume dialog appears.
            initViewedVideo();
            Configuration.Builder builder = new Configuration.Builder("YOUR_VIMEO_ACCESS_TOKEN");
            builder.setBaseUrl(VolleyRequest.vimeoUrl);
            builder.setCacheDirectory(context.getCacheDir());
            builder.enableCertPinning(false);
            // The client is only configured when arguments are present; getVimeoVideo later relies
            // on VimeoClient.getInstance().
            VimeoClient.initialize(builder.build());
        }
        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vimeo_video, container, false);
        ButterKnife.bind(this, rootView);
        // A new player is built on each view creation, to pair with the release in onDestroyView.
        player = new ExoPlayer.Builder(context).build();
        videoView.setPlayer(player);
        setupVideoView();
        // The fetch runs after setupVideoView so the state listener is in place before prepare can
        // lead to STATE_READY.
        getVimeoVideo();

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Example: duration 60000 ms, stopped at 15000 with no saved entry: a new entry with
        // progress 15000 is appended and position becomes its index; stopping again at 30000
        // overwrites that same slot. Stopping at or past the end removes the saved entry instead,
        // so a finished video starts from the beginning next time.
        if (viewedVideoId != 0 && onPrepared) {
            if (player.getCurrentPosition() < player.getDuration()) {
                if (viewedVideo == null) {
                    viewedVideo = new ViewedVideo();
                    viewedVideo.setViewedVideoId(viewedVideoId);
                    viewedVideo.setViewedVideoProgress(player.getCurrentPosition());
                    position = viewedVideoList.size();
                    viewedVideoList.add(viewedVideo);
                } else {
                    viewedVideo.setViewedVideoProgress(player.getCurrentPosition());
                    viewedVideoList.set(position, viewedVideo);
                }
            } else if (viewedVideo != null) {
                viewedVideoList.remove(position);
            }
            // The whole list is written back, including the entries for other videos loaded in
            // initViewedVideo.
            Preferences.setViewedVideoList(viewedVideoList);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        player.release();
    }

    private DefaultDataSourceFactory getDataSourceFactory() {
        // The user agent is built from the app's name, and redirects between http and https are
        // allowed so file links that redirect across protocols still load.
        String userAgent = Util.getUserAgent(context, context.getApplicationInfo().name);
        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        httpDataSourceFactory.setUserAgent(userAgent);
        httpDataSourceFactory.setConnectTimeoutMs(DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS);
        httpDataSourceFactory.setReadTimeoutMs(DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS);
        httpDataSourceFactory.setAllowCrossProtocolRedirects(true);
        return new DefaultDataSourceFactory(this.context, null, httpDataSourceFactory);
    }

    /**
     * Inizializza i dati files relativi al tempo dei video precedentemente visti
     */
    private void initViewedVideo() {
        // Only the first entry with a matching id is used; its index goes into position for later
        // updates.
        if (viewedVideoId != 0 && Preferences.getViewedVideoList() != null) {
            viewedVideoList.addAll(Preferences.getViewedVideoList());
            for (int i = 0; i < viewedVideoList.size(); i++) {
                ViewedVideo viewedVideo = viewedVideoList.get(i);
                if (viewedVideo.getViewedVideoId() == viewedVideoId) {
                    this.viewedVideo = viewedVideo;
                    position = i;
                    break;
                }
            }
        }
    }

    /**
     * Recupera il video da Vimeo e lo prepara per la riproduzione
     */
    private void getVimeoVideo() {
        // The link is reduced to a Vimeo API path. With a slash, only the part before the first
        // slash is kept, e.g. "12345/abcde" becomes "/videos/12345"; without one, "12345" becomes
        // "/videos/12345".
        if (!it.elnetro.genio21giorni.util.Util.isEmpty(link)) {
            if (link.contains("/")) {
                String[] parts = link.split("/");
                if (parts.length > 0) {
                    link = VIMEO_VIDEO_PATH + parts[0].trim();
                }
            } else {
                link = VIMEO_VIDEO_PATH + link;
            }
            VimeoClient.getInstance().fetchNetworkContent(link, new ModelCallback<Video>(Video.class) {
                @Override
                public void success(Video video) {
                    if (video != null) {
                        ArrayList<VideoFile> files = video.files;
                        if (files != null && !files.isEmpty()) {
                            // Only the first file listed by Vimeo is played; an empty or missing
                            // file list leaves the player idle with no message.
                            Uri mUri = Uri.parse(files.get(0).getLink());
                            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(getDataSourceFactory())
                                    .createMediaSource(MediaItem.fromUri(mUri));
                            player.setMediaSource(mediaSource);
                            player.prepare();
                            // With saved progress, playback waits for the user's answer in
                            // showAlert instead of starting in onPrepared.
                            if (viewedVideo != null) {
                                showAlert();
                            }
                        }
                    }
                }

                @Override
                public void failure(VimeoError error) {
                    error.printStackTrace();
                    // The callback can arrive after the fragment is detached, so the Snackbar is
                    // skipped then.
                    if (isAdded())
                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                }
            });
        } else {
            // Posted so the Snackbar is shown after onCreateView has returned the root view and it
            // is attached.
            containerParent.post(new Runnable() {
                @Override
                public void run() {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                }
            });
        }
    }

    private void setupVideoView() {
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                Player.Listener.super.onPlaybackStateChanged(state);
                // Idle and buffering need no handling. READY can fire again after seeks or
                // rebuffering, so onPrepared may run more than once.
                switch (state) {
                    case Player.STATE_IDLE:
                        break;
                    case Player.STATE_BUFFERING:
                        break;
                    case Player.STATE_READY:
                        onPrepared();
                        break;
                    case Player.STATE_ENDED:
                        onCompletion();
                        break;
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                Player.Listener.super.onPlayerError(error);
                onError(error);
            }
        });

        TextView title = videoView.findViewById(R.id.exo_track_selection_title);
        View subtitle = videoView.findViewById(R.id.exo_extra_controls);

        // Fonts are applied only when both controller views exist and the second one is a
        // TextView.
        if (title != null && subtitle instanceof TextView) {
            title.setTypeface(fontHelper.getMediumFont());
            ((TextView) subtitle).setTypeface(fontHelper.getMediumFont());
        }

        // The context is cast to VideoActivity, so this fragment must be hosted there; the action
        // bar shows and hides together with the playback controls.
        videoView.setControllerVisibilityListener((PlayerView.ControllerVisibilityListener) visibility -> {
            if (visibility == View.VISIBLE)
                ((VideoActivity) context).showActionBar();
            else
                ((VideoActivity) context).hideActionBar();
        });
    }

    /**
     * Mostra un dialogo per decidere se reindirizzare il video alla posizione salvata o far partire
     * il video dall'inizio
     */
    private void showAlert() {
        // Skipped when the fragment is no longer attached, because the dialog needs a live
        // context.
        if (isAdded()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setCancelable(true);
            alertDialog.setTitle(android.R.string.dialog_alert_title);
            alertDialog.setMessage(R.string.resume_video_notice);
            alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The seek is asynchronous, so playback is started by this listener once the
                    // seek discontinuity is reported, not directly after seekTo.
                    seeking = true;
                    player.addListener(new Player.Listener() {
                        @Override
                        public void onPositionDiscontinuity(int reason) {
                            if (seeking) {
                                if (reason == Player.DISCONTINUITY_REASON_SEEK)
                                    player.play();
                            }
                        }
                    });
                    player.seekTo(viewedVideo.getViewedVideoProgress());
                }
            });
            alertDialog.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // Runs for every way of closing, including back or an outside tap since the dialog is
            // cancelable; unless resume was chosen, playback starts at the beginning.
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!seeking)
                        player.play();
                    seeking = false;
                }
            });
            AlertDialog dialog = alertDialog.create();
            dialog.show();
            // getButton returns the buttons only after show, so the colouring must follow it.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.red));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.azure));
        }
    }

    /**
     * Autoplay happens only when there is no saved progress; otherwise the resume dialog starts
     * playback.
     */
    public void onPrepared() {
        onPrepared = true;
        if (viewedVideo == null)
            player.play();
    }

    /**
     * When both log values were given, they are returned to the caller with RESULT_OK before the
     * host activity closes; otherwise it just finishes.
     */
    public void onCompletion() {
        if (logPage != null && logType != null) {
            Intent intent = new Intent();
            intent.putExtra("logPage", logPage);
            intent.putExtra("logType", logType);
            ((AppCompatActivity) context).setResult(Activity.RESULT_OK, intent);
        }
        ((AppCompatActivity) context).finish();
    }

    /**
     * Playback errors are logged and, if the fragment is still attached, shown as a generic
     * message; playback is not retried.
     */
    public void onError(Exception exception) {
        exception.printStackTrace();
        if (isAdded())
            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
    }

}

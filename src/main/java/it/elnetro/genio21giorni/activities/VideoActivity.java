/*
 * Plays one media link in a single container. On a fresh start, the intent's linkType extra picks
 * one of three player fragments. The link, log and viewed extras configure that fragment, which
 * then runs on its own. The toolbar's up arrow closes the activity. showActionBar and
 * hideActionBar are public, so other code can toggle the bar while a player is on screen.
 */
package it.elnetro.genio21giorni.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.fragments.ListenAudioFragment;
import it.elnetro.genio21giorni.fragments.NewYoutubeVideoFragment;
import it.elnetro.genio21giorni.fragments.VimeoVideoFragment;

/* Plays what Util.startVideoIntent asks: a Vimeo video (linkType 0), a YouTube one (1) or an audio file (2) */
public class VideoActivity extends AppCompatActivity {

    /**
     * These are codes for the intent's linkType extra. There is no constant for 1, because every
     * value other than these two falls to the YouTube branch.
     */
    public static final int VIMEO = 0;
    public static final int AUDIO = 2;

    @BindView(R.id.container_video)
    protected LinearLayout containerVideo;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // Binding must follow setContentView, so that toolbar is set before setSupportActionBar
        // reads it.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // This is skipped after recreation, when the fragment manager puts back the player that
        // was already there.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String link = intent.getStringExtra("link");
            String logPage = intent.getStringExtra("logPage");
            String logType = intent.getStringExtra("logType");
            // viewed defaults to 0 when the extra is absent. The audio branch ignores it and both
            // log extras, and uses only link.
            int viewedVideoId = intent.getIntExtra("viewed", 0);
            Fragment fragment;
            // A missing linkType reads as VIMEO. For example, linkType 2 builds
            // ListenAudioFragment, while linkType 1, or any unknown value such as 7, builds
            // NewYoutubeVideoFragment.
            switch (intent.getIntExtra("linkType", VIMEO)) {
                case VIMEO:
                    fragment = VimeoVideoFragment.newInstance(link, logPage, logType, viewedVideoId);
                    break;
                case AUDIO:
                    fragment = ListenAudioFragment.newInstance(link);
                    break;
                default:
                    fragment = NewYoutubeVideoFragment.newInstance(link, logPage, logType, viewedVideoId);
                    break;
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.container_video, fragment).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes the player instead of navigating to a parent screen.
        finish();
        return true;
    }

    public void showActionBar() {
        getSupportActionBar().show();
    }

    public void hideActionBar() {
        getSupportActionBar().hide();
    }
}

/*
 * Shows a list of videos in a RecyclerView, one card per Video, and handles taps on each card.
 * onCreateViewHolder inflates a row and builds a holder that sends taps on its card, play and
 * share views to one click handler. onBindViewHolder fills the row from the Video at that
 * position. The adapter keeps the list it was given rather than a copy, so the caller's later
 * changes to that list show up after a notify call. The public isVideoHome flag only picks the
 * screen name sent with play and share logs.
 */
package it.elnetro.genio21giorni.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.VideoActivity;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.Video;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.PicassoTrustAll;
import it.elnetro.genio21giorni.util.Util;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private Context context;

    private List<Video> videoList = null;
    private FontHelper fontHelper;

    /**
     * Set by the caller; true logs events under "Home", false under "Lista Video".
     */
    public boolean isVideoHome = false;

    public VideoAdapter(Context context, List<Video> videoList) {
        this.context = context;
        this.videoList = videoList;
        fontHelper = new FontHelper(context);
    }

    /**
     * The holder is an inner, non-static class so click handling can read the adapter's list,
     * context and isVideoHome.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.video_image)
        public ImageView videoImage;

        @BindView(R.id.video_duration)
        public TextView videoDuration;

        @BindView(R.id.video_title)
        public TextView videoTitle;

        @BindView(R.id.video_publication_date)
        public TextView videoPublicationDate;

        @BindView(R.id.btn_share)
        public ImageView shareBtn;

        @BindView(R.id.btn_play)
        public ImageView playBtn;

        @BindView(R.id.row_container)
        public CardView container;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            container.setOnClickListener(this);
            playBtn.setOnClickListener(this);
            shareBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the row is no longer tied to an item, for example while it is
            // being removed, so the tap is ignored rather than indexing the list with -1.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Tapping the card and tapping the play button do the same thing; a video with an
                // empty link does nothing and is not logged.
                if (v == container || v == playBtn) {
                    Video video = videoList.get(getAdapterPosition());
                    if (!Util.isEmpty(video.getVideoLink())) {
                        // The context is cast to AppCompatActivity, so the adapter must be built
                        // with an activity context.
                        Util.startVideoIntent((AppCompatActivity) context, video.getVideoLink(), video.getVideoLinkType());
                        String screenName = !isVideoHome ? "Lista Video" : "Home";
                        LogHelper.sendLogStudent(context, "PLAY VIDEO", screenName, "VID", video.getVideoId());
                    }
                }
                if (v == shareBtn) {
                    Video video = videoList.get(getAdapterPosition());
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, video.getVideoTitle());

                    // Add data to the intent, the receiving app will decide what to do with it.
                    sendIntent.setType("text/plain");
                    if (!Util.isEmpty(video.getVideoLink())) {
                        // The link is an id, not a full address: the VIMEO type appends it to the
                        // Vimeo base address and any other type appends it to the YouTube watch
                        // address. With an empty link the shared data carries only the title as
                        // subject.
                        sendIntent.putExtra(Intent.EXTRA_TEXT, video.getVideoLinkType() == VideoActivity.VIMEO ? "https://vimeo.com/" + video.getVideoLink() : "https://www.youtube.com/watch?v=" + video.getVideoLink());
                    }

                    try {
                        // Logging comes after startActivity inside the try, so a share is logged
                        // only when the chooser could be started.
                        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.select_app_sharing)));
                        String screenName = !isVideoHome ? "Lista Video" : "Home";
                        LogHelper.sendLogStudent(context, "VIDEO CONDIVISO", screenName, "VID", video.getVideoId());
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public VideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_item, parent, false);
        return new VideoAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoAdapter.ViewHolder holder, int position) {
        Video video = videoList.get(position);

        // Every setting below covers both outcomes because holders are recycled; otherwise a row
        // would keep the previous video's image, date or share button.
        if (!Util.isEmpty(video.getVideoImage())) {
            PicassoTrustAll.getInstance(context).load(video.getVideoImage())
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .fit().centerCrop()
                    .into(holder.videoImage);
        } else {
            PicassoTrustAll.getInstance(context).load(R.drawable.image_placeholder)
                    .placeholder(R.drawable.image_placeholder)
                    .into(holder.videoImage);
        }
        holder.videoDuration.setText(video.getVideoDuration());

        holder.videoTitle.setTypeface(fontHelper.getSemiBoldFont());
        holder.videoTitle.setText(video.getVideoTitle());

        if (!Util.isEmpty(video.getVideoPublicationDate())) {
            holder.videoPublicationDate.setText(video.getVideoPublicationDate());
        } else {
            holder.videoPublicationDate.setText("-");
        }
        // Only the exact string "1" shows the share button; any other value hides it.
        if (video.getVideoShare().equals("1")) {
            holder.shareBtn.setVisibility(View.VISIBLE);
        } else {
            holder.shareBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }
}

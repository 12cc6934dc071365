/*
 * Lists introductory videos in a RecyclerView, each row showing a thumbnail, a bold title and a
 * check icon for completed videos. When an image address is present, the thumbnail loads through
 * PicassoTrustAll; otherwise the view gets a flat colour resource. Tapping a row whose video has a
 * link sets the public isVideoOpened flag. It then hands the link and the video's logging fields
 * to Util.startVideoIntentWithLog, with the adapter's context cast to AppCompatActivity.
 */
package it.elnetro.genio21giorni.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.IntroductoryVideo;
import it.elnetro.genio21giorni.util.PicassoTrustAll;
import it.elnetro.genio21giorni.util.Util;

import java.util.List;

public class IntroductoryVideoAdapter extends RecyclerView.Adapter<IntroductoryVideoAdapter.ViewHolder> {

    /**
     * Starts false and is set to true by onClick when a video is launched; nothing in this class
     * resets it.
     */
    public boolean isVideoOpened = false;
    private Context context;
    private List<IntroductoryVideo> introductoryVideoList;
    private FontHelper fontHelper;

    public IntroductoryVideoAdapter (Context context, List<IntroductoryVideo> introductoryVideoList) {

        this.context = context;
        this.introductoryVideoList = introductoryVideoList;
        this.fontHelper = new FontHelper(this.context);
    }

    @NonNull
    @Override
    public IntroductoryVideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.introductory_video_item, parent, false);

        return new IntroductoryVideoAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IntroductoryVideoAdapter.ViewHolder holder, int position) {
        IntroductoryVideo introductoryVideo = introductoryVideoList.get(position);

        if (!Util.isEmpty(introductoryVideo.getIntroductoryVideoImage())) {
            // fit waits until the ImageView is measured and resizes the image to its bounds, and
            // centerCrop fills those bounds by cropping the overflow.
            PicassoTrustAll.getInstance(context).load(introductoryVideo.getIntroductoryVideoImage())
                    .fit()
                    .centerCrop()
                    .into(holder.introductoryImage);
        } else {
            // An empty image address shows the light gray colour resource in place of a thumbnail.
            holder.introductoryImage.setImageResource(R.color.light_gray_2);
        }

        holder.introductoryTitle.setTypeface(fontHelper.getBoldFont());
        holder.introductoryTitle.setText(introductoryVideo.getIntroductoryVideoTitle());

        if (introductoryVideo.isIntroductoryVideoCompleted()) {
            holder.introductoryChecked.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the row for videos not yet completed.
            holder.introductoryChecked.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return introductoryVideoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.row_container)
        public LinearLayout container;
        @BindView(R.id.introductory_title)
        public TextView introductoryTitle;
        @BindView(R.id.introductory_checked)
        public ImageView introductoryChecked;
        @BindView(R.id.introductory_image)
        public ImageView introductoryImage;

        ViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The click must come from the container, and the holder must still have a position,
            // since NO_POSITION would index the list at -1.
            if (v == container && this.getAdapterPosition() != RecyclerView.NO_POSITION) {

                /* start video activity */

                IntroductoryVideo introductoryVideo = introductoryVideoList.get(this.getAdapterPosition());
                // Videos without a link are ignored. The flag is set before the launch call, so it
                // is already true by the time that call runs.
                if (!Util.isEmpty(introductoryVideo.getIntroductoryVideoLink())) {

                    isVideoOpened = true;
                    // The context passed to the constructor must be an AppCompatActivity, or this
                    // cast throws ClassCastException.
                    Util.startVideoIntentWithLog((AppCompatActivity)context, introductoryVideo.getIntroductoryVideoLink(), 1,
                            introductoryVideo.getIntroductoryVideoLogPage(), introductoryVideo.getIntroductoryVideoLogType(), introductoryVideo.getIntroductoryViewedVideoId());
                }
            }
        }
    }
}

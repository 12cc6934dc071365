/*
 * Shows a ranking list in which each row holds a photo, nickname, position and score taken from a
 * Rank. Photos load through PicassoTrustAll with a placeholder drawable. When the URL is empty,
 * the placeholder itself is loaded, so a recycled row still gets a fresh image. An empty position
 * or score shows "-". Rows have no click handling.
 */
package it.elnetro.genio21giorni.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.Rank;
import it.elnetro.genio21giorni.util.PicassoTrustAll;
import it.elnetro.genio21giorni.util.Util;

import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.ViewHolder> {

    private Context context;
    private List<Rank> rankList;
    private FontHelper fontHelper;

    public RankingAdapter(Context context, List<Rank> rankList){
        this.context = context;
        this.rankList = rankList;
        fontHelper = new FontHelper(context);
    }

    @Override
    public RankingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ranking_item, parent,false);
        return new RankingAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RankingAdapter.ViewHolder holder, int position) {

        final Rank rank = rankList.get(position);

        // A non-empty URL is loaded with fit and centerCrop to size the image to the photo view's
        // bounds; the placeholder shows while it loads and again if the load fails.
        if(!Util.isEmpty(rank.getRankPhoto())){
            PicassoTrustAll.getInstance(context).load(rank.getRankPhoto())
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .fit()
                    .centerCrop()
                    .into(holder.rankPhoto);
        } else {
            // The placeholder goes through the same loader instead of being set on the view
            // directly, so the recycled view always gets a new image for this row.
            PicassoTrustAll.getInstance(context).load(R.drawable.image_placeholder)
                    .placeholder(R.drawable.image_placeholder)
                    .into(holder.rankPhoto);
        }

        holder.rankNickname.setTypeface(fontHelper.getSemiBoldFont());
        holder.rankNickname.setText(rank.getRankNickname());

        holder.rankPosition.setTypeface(fontHelper.getSemiBoldFont());
        holder.rankScore.setTypeface(fontHelper.getSemiBoldFont());

        if(!Util.isEmpty(rank.getRankPosition())){
            // The position is formatted with the rank_position_placeholder string resource, which
            // takes the position as its argument.
            holder.rankPosition.setText(context.getString(R.string.rank_position_placeholder, rank.getRankPosition()));
        } else {
            holder.rankPosition.setText("-");
        }

        if(!Util.isEmpty(rank.getRankScore())){
            // The score is shown exactly as the Rank holds it, with no formatting.
            holder.rankScore.setText(rank.getRankScore());
        } else {
            holder.rankScore.setText("-");
        }

    }

    @Override
    public int getItemCount() {
        return rankList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.row_container) public LinearLayout container;
        @BindView(R.id.rank_position) public TextView rankPosition;
        @BindView(R.id.rank_photo) public CircleImageView rankPhoto;
        @BindView(R.id.rank_nickname) public TextView rankNickname;
        @BindView(R.id.rank_score) public TextView rankScore;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}

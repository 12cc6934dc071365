/*
 * Shows GameOption entries as cards in a RecyclerView and reports taps to an
 * OnOptionClickListener. onCreateViewHolder inflates a row, and its ViewHolder binds the views and
 * registers itself as the card's click handler. onBindViewHolder fills in the photo, the bold
 * title and the enabled or dimmed look from the option at that position. A click looks the option
 * up again by adapter position and passes its title, not the option object, to the listener. The
 * constructor keeps the caller's list reference, so its size and order must match what the
 * RecyclerView was last told.
 */
package it.elnetro.genio21giorni.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.GameOption;
import it.elnetro.genio21giorni.util.OnOptionClickListener;

import java.util.List;

public class GameOptionAdapter extends RecyclerView.Adapter<GameOptionAdapter.ViewHolder> {

    private Context context;
    private List<GameOption> gameOptionList;
    private FontHelper fontHelper;
    private OnOptionClickListener optionClickListener;

    public GameOptionAdapter(Context context, List<GameOption> gameOptionList, OnOptionClickListener optionClickListener) {

        this.context = context;
        this.gameOptionList = gameOptionList;
        this.optionClickListener = optionClickListener;
        // Created once per adapter, so every bind reuses the same helper for the bold title
        // typeface.
        this.fontHelper = new FontHelper(this.context);
    }

    @NonNull
    @Override
    public GameOptionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.game_option_item, parent, false);

        return new GameOptionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GameOptionAdapter.ViewHolder holder, int position) {
        GameOption gameOption = gameOptionList.get(position);

        holder.optionPhoto.setImageDrawable(ContextCompat.getDrawable(context, gameOption.getGameOptionDrawable()));

        holder.optionTitle.setTypeface(fontHelper.getBoldFont());
        holder.optionTitle.setText(gameOption.getGameOptionTitle());

        // Both branches set all three properties because holders are recycled. Without that, a row
        // bound as disabled would keep its 0.4 alpha when reused for an enabled option.
        if (gameOption.isGameOptionEnabled()) {
            holder.container.setEnabled(true);
            holder.optionPhoto.setAlpha(1f);
            holder.optionTitle.setAlpha(1f);
        } else {
            // A disabled view does not perform clicks, so taps on a disabled card do not reach
            // onClick below.
            holder.container.setEnabled(false);
            holder.optionPhoto.setAlpha(0.4f);
            holder.optionTitle.setAlpha(0.4f);
        }
    }

    @Override
    public int getItemCount() {
        return gameOptionList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.row_container)
        public CardView container;
        @BindView(R.id.option_photo)
        public ImageView optionPhoto;
        @BindView(R.id.option_title)
        public TextView optionTitle;

        ViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the adapter position at click time, so the title reported matches the list
            // entry even if rows have moved since binding.
            GameOption gameOption = gameOptionList.get(this.getAdapterPosition());
            optionClickListener.onOptionClick(gameOption.getGameOptionTitle());
        }
    }
}

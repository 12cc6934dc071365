/*
 * Shows a read-only list of GameDate entries, each with a name in bold and a period in medium
 * weight. Each row simply copies the two strings from the model into text views loaded with the
 * FontHelper fonts.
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

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.GameDate;

import java.util.List;

public class GameDateAdapter extends RecyclerView.Adapter<GameDateAdapter.ViewHolder> {

    private Context context;
    private List<GameDate> gameDateList;
    /**
     * Created once per adapter and reused for every bind to supply the fonts.
     */
    private FontHelper fontHelper;

    // constructor
    public GameDateAdapter(Context context, List<GameDate> gameDateList) {
        this.context = context;
        this.gameDateList = gameDateList;
        fontHelper = new FontHelper(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.game_date_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position comes from RecyclerView and is within the list size reported by
        // getItemCount.
        final GameDate gameDateItem = gameDateList.get(position);

        // Game Date Name
        holder.gameDateName.setTypeface(fontHelper.getBoldFont());
        // Name and period each get their font and text on every bind, so recycled rows pick up the
        // new values.
        holder.gameDateName.setText(gameDateItem.getGameDateName());

        // Game Date Period
        holder.gameDatePeriod.setTypeface(fontHelper.getMediumFont());
        holder.gameDatePeriod.setText(gameDateItem.getGameDatePeriod());

    }

    @Override
    public int getItemCount() {
        return gameDateList.size();
    }

    /**
     * Has no click listener; rows only show data.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.row_container) public LinearLayout container;
        @BindView(R.id.game_date_name) public TextView gameDateName;
        @BindView(R.id.game_date_period) public TextView gameDatePeriod;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}

/*
 * Shows a read-only list of plain strings, one per row, in medium-weight font. Each string from
 * the list is put into the row's text view unchanged.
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

import java.util.List;

public class GameNumberAdapter extends RecyclerView.Adapter<GameNumberAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference; the row count follows this list's size.
     */
    private List<String> gameNumberList;
    private FontHelper fontHelper;

    // constructor
    public GameNumberAdapter(Context context, List<String> gameNumberList) {
        this.context = context;
        this.gameNumberList = gameNumberList;
        fontHelper = new FontHelper(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.game_number_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each entry is a ready-made display string; no parsing or formatting happens here.
        final String gameNumberItem = gameNumberList.get(position);

        // Game Number
        holder.gameNumberCouple.setTypeface(fontHelper.getMediumFont());
        holder.gameNumberCouple.setText(gameNumberItem);

    }

    @Override
    public int getItemCount() {
        return gameNumberList.size();
    }

    /**
     * Has no click handling; it only holds the bound views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.row_container) public LinearLayout container;
        @BindView(R.id.game_number_couple) public TextView gameNumberCouple;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}

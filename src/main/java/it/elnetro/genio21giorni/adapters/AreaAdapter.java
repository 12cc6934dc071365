/*
 * Shows a list of areas, each row with a name and a checkbox, and writes every checkbox change
 * straight back into the Area objects. onBindViewHolder copies the name and active flag into the
 * row. Tapping the row toggles the checkbox, and its listener then calls setAreaActive on the item
 * at the holder's current adapter position. The adapter keeps the caller's list reference, so
 * those edits reach whoever built the adapter.
 */
package it.elnetro.genio21giorni.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.models.Area;

import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.ViewHolder> {

    /**
     * Item count above which the last row drops its bottom separator.
     */
    private static final int MAX_SIZE = 4;

    private Context context;
    private List<Area> areaList;

    public AreaAdapter(Context context, List<Area> areaList) {
        this.context = context;
        this.areaList = areaList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.area_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Area area = areaList.get(position);

        holder.areaName.setText(area.getAreaName());
        // setChecked also fires this holder's onCheckedChanged when the state differs, which
        // writes the value back through getAdapterPosition().
        holder.areaActive.setChecked(area.isAreaActive());

        // Example: with 5 areas the row at position 4 hides its separator; with 4 or fewer areas
        // every row keeps it.
        if(getItemCount() > MAX_SIZE && getItemCount() == position + 1)
            holder.separatorBottom.setVisibility(View.GONE);
        else
            holder.separatorBottom.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return areaList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        @BindView(R.id.row_container)
        public LinearLayout container;

        @BindView(R.id.area_name)
        public TextView areaName;

        @BindView(R.id.area_active)
        public CheckBox areaActive;

        @BindView(R.id.separator_bottom)
        public View separatorBottom;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            container.setOnClickListener(this);
            areaActive.setOnCheckedChangeListener(this);
        }

        @Override
        public void onClick(View v) {
            // Toggling through setChecked routes a row tap through onCheckedChanged, so a row tap
            // and a direct checkbox tap update the model the same way.
            areaActive.setChecked(!areaActive.isChecked());
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the model changes here; no notify call follows because the checkbox already
            // shows the new state.
            areaList.get(getAdapterPosition()).setAreaActive(isChecked);
        }
    }
}

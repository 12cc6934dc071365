/*
 * Lists FilterItem entries, each with a title, a checkbox and an optional icon, and writes
 * checkbox changes straight back into the list given to the constructor. That list therefore holds
 * the current on/off choices. Tapping anywhere on a row flips its checkbox, and the checkbox
 * listener then updates the item.
 */
package it.elnetro.genio21giorni.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.models.FilterItem;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference and changed in place by the holders, so changes show up in the caller's
     * list.
     */
    private List<FilterItem> filterItemList;

    // constructor
    public FilterAdapter(Context context, List<FilterItem> filterItemList) {
        this.context = context;
        this.filterItemList = filterItemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.filter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FilterItem filterItem = filterItemList.get(position);

        // Title
        holder.filterTitle.setText(filterItem.getFilterItemTitle());
        // Binding sets the checkbox from the model, so a recycled row never shows another item's
        // state.
        holder.filterEnabled.setChecked(filterItem.isFilterItemEnabled());

        // A drawable id of zero means no icon. GONE removes the image from the layout, while any
        // other value shows the icon.
        if (filterItem.getFilterItemDrawable() != 0) {
            holder.filterImage.setVisibility(View.VISIBLE);
            holder.filterImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_favorite_white));
        } else {
            holder.filterImage.setVisibility(View.GONE);
        }

        // Separator
        if (getItemCount() == position+1)
            holder.separatorBottom.setVisibility(View.GONE);
        else
            holder.separatorBottom.setVisibility(View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        return filterItemList.size();
    }

    /**
     * Listens to both the row and its checkbox; the row click only drives the checkbox, and the
     * checkbox change updates the data.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        @BindView(R.id.row_container) public LinearLayout container;
        @BindView(R.id.filter_title) public TextView filterTitle;
        @BindView(R.id.filter_image) public ImageView filterImage;
        @BindView(R.id.filter_enabled) public CheckBox filterEnabled;
        @BindView(R.id.separator_bottom) public View separatorBottom;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            container.setOnClickListener(this);
            filterEnabled.setOnCheckedChangeListener(this);
        }

        @Override
        public void onClick(View view) {
            // Setting the checkbox in code fires onCheckedChanged, so row taps and direct checkbox
            // taps go through the same update path.
            filterEnabled.setChecked(!filterEnabled.isChecked());
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Saves the new checked state on the item at the holder's current adapter position.
            filterItemList.get(getAdapterPosition()).setFilterItemEnabled(isChecked);
        }
    }

}

/*
 * Shows a list of options as cards, each with a drawable, a bold title, and a check mark shown
 * only when the option is completed. Tapping a card reports the option's title to the
 * OnOptionClickListener given at construction. The list and listener are stored by reference and
 * used in both binding and click handling.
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
import it.elnetro.genio21giorni.models.Option;
import it.elnetro.genio21giorni.util.OnOptionClickListener;

import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.ViewHolder> {

    private Context context;
    private List<Option> optionList;
    private OnOptionClickListener optionClickListener;
    private FontHelper fontHelper;

    public OptionAdapter(Context context, List<Option> optionList, OnOptionClickListener optionClickListener) {
        this.context = context;
        this.optionList = optionList;
        this.optionClickListener = optionClickListener;
        fontHelper = new FontHelper(this.context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rowItem = LayoutInflater.from(context).inflate(R.layout.option_item, viewGroup, false);
        return new ViewHolder(rowItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Option option = optionList.get(position);

        // getOptionDrawable is used as a drawable resource id. It must name an existing drawable,
        // or ContextCompat.getDrawable throws Resources.NotFoundException.
        holder.optionPhoto.setImageDrawable(ContextCompat.getDrawable(context, option.getOptionDrawable()));

        holder.optionTitle.setTypeface(fontHelper.getBoldFont());
        holder.optionTitle.setText(option.getOptionTitle());

        // Both branches set visibility, so a recycled holder never keeps the check mark of an
        // earlier completed option. INVISIBLE keeps the icon's space in the row.
        if(option.isOptionCompleted()) {
            holder.optionChecked.setVisibility(View.VISIBLE);
        }else{
            holder.optionChecked.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return optionList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.row_container)
        public CardView container;

        @BindView(R.id.option_photo)
        public ImageView optionPhoto;

        @BindView(R.id.option_title)
        public TextView optionTitle;

        @BindView(R.id.option_checked)
        public ImageView optionChecked;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The whole card container is the tap target, not just the title or the image.
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The option is looked up by the holder's adapter position at tap time, not at bind
            // time. The lookup therefore follows inserts and moves made since the last bind.
            Option option = optionList.get(getAdapterPosition());
            // The listener receives only the title string, not the Option object or its position.
            optionClickListener.onOptionClick(option.getOptionTitle());
        }
    }
}

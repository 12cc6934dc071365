/*
 * Shows a RecyclerView of cards, each with a drawable, a medium-weight title and a button labelled
 * from its PagerOption. Only the button reacts to taps. A tap reports the button's label, rather
 * than the title or position, to the OnOptionClickListener passed to the constructor.
 */
package it.elnetro.genio21giorni.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import it.elnetro.genio21giorni.models.PagerOption;
import it.elnetro.genio21giorni.util.OnOptionClickListener;

import java.util.List;

public class PagerOptionAdapter extends RecyclerView.Adapter<PagerOptionAdapter.ViewHolder> {

    private Context context;
    private List<PagerOption> pagerOptionList;
    private OnOptionClickListener onOptionClickListener;
    private FontHelper fontHelper;

    public PagerOptionAdapter(Context context, List<PagerOption> pagerOptionList, OnOptionClickListener onOptionClickListener) {
        this.context = context;
        this.pagerOptionList = pagerOptionList;
        this.onOptionClickListener = onOptionClickListener;
        fontHelper = new FontHelper(this.context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rowItem = LayoutInflater.from(context).inflate(R.layout.pager_option_item, viewGroup, false);
        return new ViewHolder(rowItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PagerOption pagerOption = pagerOptionList.get(position);

        // getPagerOptionDrawable is treated as a drawable resource id. It must resolve to an
        // existing drawable, or getDrawable throws.
        holder.pagerOptionPhoto.setImageDrawable(ContextCompat.getDrawable(context, pagerOption.getPagerOptionDrawable()));
        holder.pagerOptionTitle.setTypeface(fontHelper.getMediumFont());
        holder.pagerOptionTitle.setText(pagerOption.getPagerOptionTitle());
        // The button label comes from getPagerOptionButton, the same value that is later passed to
        // the listener on a tap.
        holder.pagerOptionButton.setText(pagerOption.getPagerOptionButton());
    }

    @Override
    public int getItemCount() {
        return pagerOptionList.size();
    }

    /**
     * Holds one card's views. The holder itself is the click listener for the card's button.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.row_container)
        public CardView container;

        @BindView(R.id.pager_option_photo)
        public ImageView pagerOptionPhoto;

        @BindView(R.id.pager_option_title)
        public TextView pagerOptionTitle;

        @BindView(R.id.pager_option_button)
        public Button pagerOptionButton;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The listener is attached to the button alone, so taps elsewhere on the card do
            // nothing. In OptionAdapter, by contrast, the whole card is clickable.
            pagerOptionButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The item is read at tap time using the current adapter position. The reported label
            // therefore matches the row as it is shown now.
            PagerOption pagerOption = pagerOptionList.get(getAdapterPosition());
            onOptionClickListener.onOptionClick(pagerOption.getPagerOptionButton());
        }
    }
}

/*
 * Shows phonetic entries in a RecyclerView without click handling. Each row has a bold row label,
 * bold text and an optional example. An entry whose id is empty is drawn as a blank row with all
 * three texts cleared. Such an entry still takes a position in the list and counts toward
 * getItemCount.
 */
package it.elnetro.genio21giorni.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.Phonetic;
import it.elnetro.genio21giorni.util.Util;

import java.util.List;

public class PhoneticAdapter extends RecyclerView.Adapter<PhoneticAdapter.ViewHolder>  {

    private Context context;
    private List<Phonetic> phoneticList;
    private FontHelper fontHelper;

    public PhoneticAdapter(Context context, List<Phonetic> phoneticList) {
        this.context = context;
        this.phoneticList = phoneticList;
        fontHelper = new FontHelper(this.context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rowItem = LayoutInflater.from(context).inflate(R.layout.phonetic_item, viewGroup, false);
        return new ViewHolder(rowItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Phonetic phonetic = phoneticList.get(position);

        // An empty id, as judged by Util.isEmpty, blanks every field. This happens even when the
        // entry's row, text or example values are set.
        if(Util.isEmpty(phonetic.getPhoneticId())) {
            holder.phoneticRow.setText("");
            holder.phoneticText.setText("");
            holder.phoneticExample.setText("");
        }else {
            // Typefaces are set only on this branch. A blank row keeps whatever typeface its
            // recycled holder had, which does not show because its text is empty.
            holder.phoneticRow.setTypeface(fontHelper.getBoldFont());
            holder.phoneticRow.setText(phonetic.getPhoneticRow());

            holder.phoneticText.setTypeface(fontHelper.getBoldFont());
            holder.phoneticText.setText(phonetic.getPhoneticText());

            // An empty example falls back to empty text, so a recycled row never keeps an earlier
            // entry's example.
            if(!Util.isEmpty(phonetic.getPhoneticExample())) {
                holder.phoneticExample.setText(phonetic.getPhoneticExample());
            }else{
                holder.phoneticExample.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return phoneticList.size();
    }

    /**
     * Holds a row's four views, looked up once per holder by ButterKnife.bind in the constructor.
     * No click listener is attached.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.row_container)
        public LinearLayout container;

        @BindView(R.id.phonetic_row)
        public TextView phoneticRow;

        @BindView(R.id.phonetic_text)
        public TextView phoneticText;

        @BindView(R.id.phonetic_example)
        public TextView phoneticExample;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }
}

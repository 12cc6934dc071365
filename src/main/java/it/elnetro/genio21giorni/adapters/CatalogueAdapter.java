/*
 * Shows a list of Catalogue entries as RecyclerView rows, each with a title, a completed check
 * mark and a play icon. onBindViewHolder styles the title, enlarges its runs of digits through
 * setTextSpan, and sets each row's enabled state and opacity from the catalogue's completed and
 * enabled flags. A tap on an enabled row or on its play icon opens the catalogue's video link
 * through Util and raises the public isVideoOpened flag for the owning screen to read.
 */
package it.elnetro.genio21giorni.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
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
import it.elnetro.genio21giorni.models.Catalogue;
import it.elnetro.genio21giorni.util.Util;

import java.util.List;

public class CatalogueAdapter extends RecyclerView.Adapter<CatalogueAdapter.ViewHolder> {

    private Context context;
    private List<Catalogue> catalogueList;
    private FontHelper fontHelper;
    /**
     * Set to true by the first tap that opens a video; nothing in this adapter sets it back to
     * false.
     */
    public boolean isVideoOpened = false;


    public CatalogueAdapter(Context context, List<Catalogue> catalogueList) {
        this.context = context;
        this.catalogueList = catalogueList;
        this.fontHelper = new FontHelper(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.catalogue_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Catalogue catalogue = catalogueList.get(position);

        //Name item
        holder.catalogueTitle.setTypeface(fontHelper.getSemiBoldFont());
        // getCatalogueTitle yields a string resource id, which is resolved here before setTextSpan
        // enlarges its digits.
        holder.catalogueTitle.setText(holder.setTextSpan(context.getString(catalogue.getCatalogueTitle())));

        //Enabled/Disabled/Completed catalogue
        if (catalogue.isCatalogueCompleted()) {
            holder.container.setEnabled(true);
            holder.cataloguePlay.setEnabled(true);
            holder.catalogueChecked.setVisibility(View.VISIBLE);
            holder.catalogueTitle.setAlpha(1f);
            holder.cataloguePlay.setAlpha(1f);
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space, so titles line up whether
            // or not a row is completed.
            holder.catalogueChecked.setVisibility(View.INVISIBLE);
            if (catalogue.isCatalogueEnabled()) {
                holder.container.setEnabled(true);
                holder.cataloguePlay.setEnabled(true);
                holder.catalogueTitle.setAlpha(1f);
                holder.cataloguePlay.setAlpha(1f);
            } else {
                // Disabled rows ignore taps and are dimmed to 40% opacity. Every branch sets all
                // of these properties because holders are reused for other positions.
                holder.container.setEnabled(false);
                holder.cataloguePlay.setEnabled(false);
                holder.catalogueTitle.setAlpha(0.4f);
                holder.cataloguePlay.setAlpha(0.4f);
            }
        }
    }

    @Override
    public int getItemCount() {
        return catalogueList.size();
    }

    /**
     * Non-static so that its click handler can read catalogueList and context and set
     * isVideoOpened.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.row_container)
        public LinearLayout container;
        @BindView(R.id.catalogue_title)
        public TextView catalogueTitle;
        @BindView(R.id.catalogue_play)
        public ImageView cataloguePlay;
        @BindView(R.id.catalogue_checked)
        public ImageView catalogueChecked;


        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields; it must run before the listeners below, or container and
            // cataloguePlay would still be null.
            ButterKnife.bind(this, itemView);

            container.setOnClickListener(this);
            cataloguePlay.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Row and play icon share this handler and are not told apart, so both do the same
            // thing. A catalogue with no link ignores the tap.
            final Catalogue catalogue = catalogueList.get(getAdapterPosition());
            if (!Util.isEmpty(catalogue.getCatalogueLink())) {
                isVideoOpened = true;
                // The context passed to the adapter must be an AppCompatActivity, or this cast
                // fails.
                Util.startVideoIntentWithLog((AppCompatActivity) context, catalogue.getCatalogueLink(), 1, "Schedario Mentale", catalogue.getCatalogueType(), 0);
            }
        }


        /**
         * Scales each run of digits to 2.5 times the text size. Only a letter closes a run; spaces
         * and punctuation neither start nor end one. Trace for "1 di 21": the '1' at 0 opens a
         * run, the letter 'd' at 2 closes it, giving span 0..2 with the space included; the '2' at
         * 5 opens a run and the '1' at 6 is the last character, giving 5..7. For "Lezione 5" the
         * single digit opens a run at 8 and the loop ends, so the check after the loop spans 8..9.
         */
        private Spannable setTextSpan(String s) {

            if(s != null) {
                Spannable span = new SpannableString(s);
                int start = -1;
                int end = 0;
                int i = 0;

                for (i = 0; i < s.length(); i++) {
                    if (!Character.isLetter(s.charAt(i))) {
                        if (Character.isDigit(s.charAt(i))) {
                            if (start == -1) {
                                start = i;
                            } else {
                                if (i == s.length() - 1) {
                                    end = s.length();
                                    span.setSpan(new RelativeSizeSpan(2.50f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    start = -1;
                                    continue;
                                }
                            }
                        }
                    } else {
                        if (start != -1) {
                            end = i;
                            span.setSpan(new RelativeSizeSpan(2.50f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            start = -1;
                        }
                    }
                }
                // a number that ends the title
                if (start != -1)
                    span.setSpan(new RelativeSizeSpan(2.50f), start, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return span;
            } else {
                // A null title yields an empty span, so setText never receives null.
                return new SpannableString("");
            }
        }

    }
}

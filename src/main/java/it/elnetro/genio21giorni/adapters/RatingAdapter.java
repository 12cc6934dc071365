/*
 * Shows ratings as cards in a RecyclerView, each with a nickname, a date and a text, and opens a
 * dialog with the full text when a card is tapped. onCreateViewHolder inflates a row, and
 * onBindViewHolder fills it from the rating at that position. The holder's click handler reads the
 * same shared list again by its current adapter position, so the list must not change unless the
 * adapter is notified.
 */
package it.elnetro.genio21giorni.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.Rating;
import it.elnetro.genio21giorni.util.Util;

import java.util.List;

public class RatingAdapter extends RecyclerView.Adapter<RatingAdapter.ViewHolder> {
    private Context context;
    private List<Rating> ratingList;
    private FontHelper fontHelper;

    public RatingAdapter(Context context, List<Rating> ratingList) {
        this.context = context;
        this.ratingList = ratingList;
        // One FontHelper per adapter, reused on every bind.
        this.fontHelper = new FontHelper(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.rating_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        Rating rating = ratingList.get(i);

        viewHolder.ratingNickname.setTypeface(fontHelper.getBoldFont());
        viewHolder.ratingNickname.setText(rating.getRatingNickname());

        // Empty dates and texts show "-", and setText is always called, so a recycled row never
        // keeps the previous rating's values.
        if (!Util.isEmpty(rating.getRatingDate()))
            viewHolder.ratingDate.setText(rating.getRatingDate());
        else
            viewHolder.ratingDate.setText("-");

        if (!Util.isEmpty(rating.getRatingText()))
            viewHolder.ratingText.setText(rating.getRatingText());
        else
            viewHolder.ratingText.setText("-");
    }

    @Override
    public int getItemCount() { return ratingList.size(); }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.row_container)
        public CardView container;
        @BindView(R.id.rating_nickname)
        public TextView ratingNickname;
        @BindView(R.id.rating_date)
        public TextView ratingDate;
        @BindView(R.id.rating_text)
        public TextView ratingText;

        ViewHolder(View view) {
            super(view);
            // Binding must come before the listener call, since container is null until
            // ButterKnife assigns it.
            ButterKnife.bind(this, view);

            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A holder whose item was removed or is not yet laid out reports NO_POSITION (-1), and
            // ratingList.get(-1) would throw.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Rating rating = ratingList.get(getAdapterPosition());

            // Ratings without text open nothing. Otherwise the nickname becomes the dialog title
            // and the text its message.
            if (!Util.isEmpty(rating.getRatingText()))
                showAlert(rating.getRatingNickname(), rating.getRatingText());
        }

        private void showAlert(String title, String text) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Cancelable, so the back key closes the dialog as well as the close button.
            builder.setCancelable(true);

            builder.setTitle(title);
            builder.setMessage(text);

            builder.setNeutralButton(R.string.close, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) { dialogInterface.dismiss(); }
            });
            builder.show();
        }
    }
}

/*
 * Shows a list of meetings as cards in a RecyclerView, one row per Meeting in the supplied list,
 * numbered from 1 by position. Binding fills in date, time and place and shows a dash when time or
 * place is missing. It also uses the card foreground and the notes label to mark whether a row
 * responds to taps. A tap opens DetailActivity with the meeting's course as JSON when a course is
 * set; otherwise it shows the note in a dialog when there is one; otherwise nothing happens. The
 * list is kept by reference, so changes to it must be followed by the usual adapter notify calls.
 */
package it.elnetro.genio21giorni.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.Meeting;
import it.elnetro.genio21giorni.util.Util;

import java.util.List;

public class MeetingAdapter extends RecyclerView.Adapter<MeetingAdapter.ViewHolder> {

    private Context context;
    private List<Meeting> meetingList;
    private FontHelper fontHelper;
    /**
     * Holds the resource id of the theme's selectableItemBackground. It is resolved once in the
     * constructor and reused as the touch-feedback foreground for every clickable row.
     */
    private TypedValue typedValue;

    public MeetingAdapter(Context context, List<Meeting> meetingList) {
        this.context = context;
        this.meetingList = meetingList;
        fontHelper = new FontHelper(this.context);
        typedValue = new TypedValue();
        // Passing true makes resolveAttribute follow references, so resourceId ends up pointing at
        // the final drawable rather than at another attribute.
        this.context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rowItem = LayoutInflater.from(context).inflate(R.layout.meeting_item, viewGroup, false);
        return new ViewHolder(rowItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Meeting meeting = meetingList.get(position);

        holder.meetingNumber.setTypeface(fontHelper.getBoldFont());
        // The row number comes from the list position plus one, not from the Meeting. For example,
        // position 0 shows "1", so reordering the list renumbers the rows.
        holder.meetingNumber.setText(String.valueOf(position + 1));

        holder.meetingDate.setTypeface(fontHelper.getBoldFont());
        holder.meetingShowNotes.setTypeface(fontHelper.getMediumFont());
        holder.meetingDate.setText(meeting.getMeetingDate());

        // Both branches set text, so a recycled holder never keeps the time of the meeting it
        // showed before. An empty time shows as "-".
        if(!Util.isEmpty(meeting.getMeetingTime())) {
            holder.meetingTime.setText(meeting.getMeetingTime());
        }else{
            holder.meetingTime.setText("-");
        }

        if(!Util.isEmpty(meeting.getMeetingPlace())) {
            // The place string is parsed as HTML, so markup inside it is rendered rather than
            // shown as literal text.
            holder.meetingPlace.setText(Html.fromHtml(meeting.getMeetingPlace()));
        }else{
            holder.meetingPlace.setText("-");
        }

        // Only clickable rows (with a course or a note) show the touch feedback
        if(meeting.getMeetingCourse() != null || !Util.isEmpty(meeting.getMeetingNote())) {
            holder.container.setForeground(ContextCompat.getDrawable(context, typedValue.resourceId));
        } else {
            // Clearing the foreground matters for recycled holders. Without it, a non-clickable
            // meeting could keep the touch feedback of an earlier clickable one.
            holder.container.setForeground(null);
        }

        if(Util.isEmpty(meeting.getMeetingNote())) {
            // INVISIBLE rather than GONE keeps the label's space, so rows with and without notes
            // keep the same layout.
            holder.meetingShowNotes.setVisibility(View.INVISIBLE);
        }else{
            holder.meetingShowNotes.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return meetingList.size();
    }

    /**
     * Holds one row's views and serves as the click listener for the whole card. As an inner class
     * it reads the adapter's list and context directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.row_container)
        public CardView container;

        @BindView(R.id.meeting_number)
        public TextView meetingNumber;

        @BindView(R.id.meeting_date)
        public TextView meetingDate;

        @BindView(R.id.meeting_time)
        public TextView meetingTime;

        @BindView(R.id.meeting_place)
        public TextView meetingPlace;

        @BindView(R.id.tv_meeting_show_notes)
        public TextView meetingShowNotes;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The listener is attached once per holder, not on every bind, because the holder
            // looks up its meeting at tap time.
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION while the item is being removed or the data
            // awaits a layout pass. In that case the tap is ignored instead of indexing the list
            // with -1.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                Meeting meeting = meetingList.get(getAdapterPosition());
                // A course takes priority: a meeting with both a course and a note opens the
                // detail screen, and its note is not shown.
                if(meeting.getMeetingCourse() != null) {
                    // The course is serialized with Gson and sent as a string extra under
                    // "course", alongside "result" set to "DetailCourseDetail". The receiving
                    // screen can get the course back only through these exact keys.
                    String meetingCourse = new Gson().toJson(meeting.getMeetingCourse());

                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("result", "DetailCourseDetail");
                    intent.putExtra("course", meetingCourse);
                    context.startActivity(intent);
                }else if(!Util.isEmpty(meeting.getMeetingNote())) {
                    // Util.replaceRGBColors runs on the raw note before HTML parsing, so its
                    // output is what Html.fromHtml renders in the dialog.
                    Spanned meetingNote = Html.fromHtml(Util.replaceRGBColors(meeting.getMeetingNote()));
                    showAlert(meetingNote);
                }
            }
        }

        /**
         * Builds a dialog titled with R.string.note, showing the already-parsed note. Its single
         * neutral button only dismisses the dialog, and setCancelable(true) also lets the back key
         * close it.
         */
        private void showAlert(Spanned meetingNote) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setCancelable(true);
            alertDialog.setTitle(R.string.note);
            alertDialog.setMessage(meetingNote);

            alertDialog.setNeutralButton(R.string.close, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alertDialog.show();
        }
    }
}

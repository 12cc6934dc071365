/*
 * Shows a numbered list of planned reviews, one row per PlannedReview, and lets the user
 * reschedule any row. onBindViewHolder fills each row's number, date and time, with "-" for an
 * empty date or time. Tapping a row's edit button disables it and opens a date picker. Choosing a
 * date updates the review's date fields and opens a time picker, whose choice sets the time and
 * the combined date-time; dismissing that picker rebinds the row. The dialogs write straight into
 * the PlannedReview objects held in the list given to the constructor, so the caller sees the
 * edits in that same list.
 */
package it.elnetro.genio21giorni.adapters;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.PlannedReview;
import it.elnetro.genio21giorni.util.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PlannedReviewAdapter extends RecyclerView.Adapter<PlannedReviewAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference, not copied; rows are read from it and edited in place, and changes show
     * after a rebind.
     */
    private List<PlannedReview> plannedReviewList;
    private FontHelper fontHelper;

    public PlannedReviewAdapter(Context context, List<PlannedReview> plannedReviewList){
        this.context = context;
        this.plannedReviewList = plannedReviewList;
        fontHelper = new FontHelper(context);
    }

    @Override
    public PlannedReviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.planned_review_item, parent,false);
        return new PlannedReviewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final PlannedReview plannedReview = plannedReviewList.get(position);

        holder.plannedReviewNumber.setTypeface(fontHelper.getBoldFont());
        // The number is 1-based and comes from the adapter position, so position 0 shows "1"; it
        // follows the current list order, not any value stored in the review.
        holder.plannedReviewNumber.setText(String.valueOf(position+1));

        if(!Util.isEmpty(plannedReview.getPlannedReviewDate())){
            holder.plannedReviewDate.setText(plannedReview.getPlannedReviewDate());
        } else {
            holder.plannedReviewDate.setText("-");
        }

        if(!Util.isEmpty(plannedReview.getPlannedReviewTime())){
            holder.plannedReviewTime.setText(plannedReview.getPlannedReviewTime());
        } else {
            holder.plannedReviewTime.setText("-");
        }

        // Only the last row shows the bottom separator; with 3 items, position 2 gives 3 == 2 + 1.
        // Both branches set visibility because recycled holders keep their previous state.
        if(getItemCount() == position + 1) {
            holder.separatorBottom.setVisibility(View.VISIBLE);
        } else {
            holder.separatorBottom.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return plannedReviewList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.row_container) public LinearLayout container;
        @BindView(R.id.planned_review_number) public TextView plannedReviewNumber;
        @BindView(R.id.planned_review_date) public TextView plannedReviewDate;
        @BindView(R.id.planned_review_time) public TextView plannedReviewTime;
        @BindView(R.id.btn_edit_review) public ImageView editReviewBtn;
        @BindView(R.id.separator_bottom) public View separatorBottom;

        /**
         * Date format shown in the row; the month name follows the device locale.
         */
        private SimpleDateFormat outformatDate = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        private SimpleDateFormat outformatTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
        /**
         * Combined date-time stored on the review once a time is chosen.
         */
        private SimpleDateFormat outformatDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        private SimpleDateFormat onlyDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the edit button reacts to taps; the rest of the row has no listener.
            editReviewBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            PlannedReview plannedReview = plannedReviewList.get(getAdapterPosition());
            // The button stays disabled while the date dialog is open, so repeated taps can't
            // stack dialogs; the date dialog's dismiss listener enables it again.
            editReviewBtn.setEnabled(false);

            showDatePicker(plannedReview);

        }

        private void showDatePicker(final PlannedReview plannedReview){

            // Starts at the current moment, so the date picker opens on today; the same Calendar
            // goes on to the time picker, so both choices build up in it.
            final Calendar calendar = Calendar.getInstance();

            DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.DatePickerDialogStyle, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                    calendar.set(Calendar.YEAR, year);
                    // DatePicker gives a 0-based month, the same scale Calendar.MONTH uses, so it
                    // is set unchanged.
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    plannedReview.setPlannedReviewDate(outformatDate.format(calendar.getTime()));
                    // The date-time is written right away. Its time part is the review's existing
                    // time if there is one, otherwise the Calendar's current clock time, so a
                    // complete value exists even if the time dialog is then cancelled.
                    plannedReview.setPlannedReviewDateTime(onlyDateFormat.format(calendar.getTime()) + " " + (Util.isEmpty(plannedReview.getPlannedReviewTime()) ? outformatTime.format(calendar.getTime()) : plannedReview.getPlannedReviewTime()));

                    // The time picker opens only after a date is set; cancelling the date dialog
                    // leaves the review unchanged.
                    showTimePicker(plannedReview, calendar);

                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    editReviewBtn.setEnabled(true);
                }
            });

            datePickerDialog.show();

        }

        private void showTimePicker(final PlannedReview plannedReview, final Calendar calendar){

            // The last argument, true, selects 24-hour mode to match the "HH:mm" format; the
            // picker starts at the Calendar's hour and minute.
            TimePickerDialog timePickerDialog = new TimePickerDialog(context, R.style.DatePickerDialogStyle, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);

                    // Choosing 9 and 5 gives "09:05", and the date-time becomes the chosen date
                    // followed by " 09:05".
                    plannedReview.setPlannedReviewTime(outformatTime.format(calendar.getTime()));
                    plannedReview.setPlannedReviewDateTime(outformatDateTime.format(calendar.getTime()));

                }
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);

            timePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Rebinding on every dismiss, whether a time was set or the dialog was
                    // cancelled, also shows the date written by the earlier dialog.
                    notifyItemChanged(getAdapterPosition());
                }
            });

            timePickerDialog.show();

        }

    }

}

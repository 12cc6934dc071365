/*
 * Shows notifications in a RecyclerView, one row per Notification with its date and its content.
 * Rows get no click handling. The list is held by reference, so its current size drives
 * getItemCount directly.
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
import it.elnetro.genio21giorni.models.Notification;
import it.elnetro.genio21giorni.util.Util;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder>  {

    private Context context;
    private List<Notification> notificationList;
    private FontHelper fontHelper;

    public NotificationAdapter(Context context, List<Notification> notificationList) {
        this.context = context;
        this.notificationList = notificationList;
        fontHelper = new FontHelper(this.context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rowItem = LayoutInflater.from(context).inflate(R.layout.notification_item, viewGroup, false);
        return new ViewHolder(rowItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Notification notification = notificationList.get(position);

        // The else branch sets empty text explicitly. This stops a recycled row from keeping the
        // date of the notification it showed before.
        if(!Util.isEmpty(notification.getNotificationDate())) {
            holder.notificationDate.setText(notification.getNotificationDate());
        }else{
            holder.notificationDate.setText("");
        }
        holder.notificationContent.setTypeface(fontHelper.getMediumFont());
        // Unlike the date, the content goes straight to setText with no emptiness check. The
        // medium typeface is reapplied on every bind.
        holder.notificationContent.setText(notification.getNotificationContent());

    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    /**
     * Holds the three bound views of one notification row, looked up once per holder by
     * ButterKnife.bind in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.row_container)
        public LinearLayout container;

        @BindView(R.id.notification_date)
        public TextView notificationDate;

        @BindView(R.id.notification_content)
        public TextView notificationContent;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }
}

/*
 * Lists a course's Classroom sessions, each card showing the place, the date and time, an optional
 * subscribe button and a share button. Subscribing disables the button, shows a wait label and
 * sends a request through VolleyRequest. A confirmed success raises the updateData flags of
 * CourseFragment and PostHomeFragment and shows an alert; dismissing any alert calls onBackPressed
 * on the activity. Sharing sends the course title from the owning DetailCourseFragment together
 * with the session link to a chooser, then reports the share for scoring. Request callbacks act
 * only while that fragment is added.
 */
package it.elnetro.genio21giorni.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.fragments.CourseFragment;
import it.elnetro.genio21giorni.fragments.DetailCourseFragment;
import it.elnetro.genio21giorni.fragments.PostHomeFragment;
import it.elnetro.genio21giorni.models.Classroom;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassroomAdapter extends RecyclerView.Adapter<ClassroomAdapter.ViewHolder> {

    private Context context;
    private List<Classroom> classroomList;
    /**
     * Provides the course used in the share text and the isAdded check used in the request
     * callbacks.
     */
    private DetailCourseFragment fragment;


    public ClassroomAdapter(Context context, List<Classroom> classroomList, DetailCourseFragment fragment) {
        this.context = context;
        this.classroomList = classroomList;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.classroom_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Classroom classroom = classroomList.get(position);

        //Place lesson
        holder.classroomPlace.setText(classroom.getClassroomPlace());

        // GONE rather than INVISIBLE collapses the button's space when the session offers no
        // subscription.
        if (classroom.isClassroomCanSubscribe()) {
            holder.subscribeBtn.setVisibility(View.VISIBLE);
        } else {
            holder.subscribeBtn.setVisibility(View.GONE);
        }


        //Date and time lesson
        if (!Util.isEmpty(classroom.getClassroomDate()) && !Util.isEmpty(classroom.getClassroomTime())) {
            holder.classroomDate.setText(context.getString(R.string.middle_space_placeholder, classroom.getClassroomDate(), classroom.getClassroomTime()));
        } else if (!Util.isEmpty(classroom.getClassroomDate())) {
            holder.classroomDate.setText(classroom.getClassroomDate());
        } else if (!Util.isEmpty(classroom.getClassroomTime())) {
            holder.classroomDate.setText(classroom.getClassroomTime());
        } else {
            holder.classroomDate.setText("-");
        }

    }

    @Override
    public int getItemCount() {
        return classroomList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.row_container)
        public CardView container;
        @BindView(R.id.classroom_place)
        public TextView classroomPlace;
        @BindView(R.id.classroom_date)
        public TextView classroomDate;
        @BindView(R.id.btn_subscribe)
        public Button subscribeBtn;
        @BindView(R.id.btn_share)
        public ImageView shareBtn;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            subscribeBtn.setOnClickListener(this);
            shareBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps on a holder with no adapter position are ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {

                if(v == subscribeBtn) {
                    final Classroom classroom = classroomList.get(getAdapterPosition());
                    if (!Util.isEmpty(classroom.getClassroomId())) {
                        // Disabling the button before the request stops repeated taps from sending
                        // duplicate subscriptions. With an empty id the tap does nothing and the
                        // button stays enabled.
                        subscribeBtn.setEnabled(false);
                        subscribeBtn.setText(R.string.wait);
                        subscribeClass(classroom.getClassroomId());
                    }
                }


                if(v == shareBtn) {
                    final Classroom classroom = classroomList.get(getAdapterPosition());
                    // Sharing needs both a share link and a loaded course; otherwise the tap is
                    // ignored.
                    if (!Util.isEmpty(classroom.getClassroomShareLink()) && fragment.course != null) {

                        // The shared text is the course title, a blank line, then the link.
                        String shareText = fragment.course.getCourseTitle() + "\n\n";
                        shareText += classroom.getClassroomShareLink();

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                        sendIntent.setType("text/plain");

                        try {
                            // The score report follows once the chooser has opened, whether or not
                            // the user then completes the share. If no activity can handle the
                            // intent, the exception below skips the report.
                            context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.select_app_sharing)));

                            if (!Util.isEmpty(classroom.getClassroomId())) {
                                VolleyRequest.setScoreShare(context, classroom.getClassroomId());
                            }
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }


            }
        }


        private void subscribeClass(final String classId) {
            VolleyRequest.performSubscribeClass(context, classId, new VolleyCallback() {
                @Override
                public void onSuccessResponse(JSONObject result) {
                    // If the fragment was detached while the request ran, the callback does
                    // nothing, so no dialog is shown on a screen that has gone away.
                    if (fragment.isAdded()) {
                        try {
                            // Only a "success" value that reads as true counts. Any other reply
                            // shows no alert, but the button below is still restored.
                            if (result.has("success") && Boolean.valueOf(String.valueOf(result.get("success")))) {
                                // Static flags on those fragment classes are set so they can see
                                // that a subscription happened.
                                CourseFragment.updateData = true;
                                PostHomeFragment.updateData = true;
                                showAlert(R.string.subscription_success);
                                LogHelper.setCurrentLog(result);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // post queues the reset on the button's UI thread. The label and enabled
                        // state come back whatever the server said.
                        subscribeBtn.post(new Runnable() {
                            @Override
                            public void run() {
                                subscribeBtn.setEnabled(true);
                                subscribeBtn.setText(R.string.subscribe);
                            }
                        });
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (fragment.isAdded()) {
                        // The error alert also calls onBackPressed when it is dismissed, like the
                        // success alert.
                        showAlert(R.string.general_error);

                        subscribeBtn.post(new Runnable() {
                            @Override
                            public void run() {
                                subscribeBtn.setEnabled(true);
                                subscribeBtn.setText(R.string.subscribe);
                            }
                        });
                    }
                }
            });
        }

        /**
         * The alert can be closed with OK or cancelled, and onDismiss runs for either, so every
         * alert shown here leaves the current screen. The context must be an AppCompatActivity.
         */
        private void showAlert(int message) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(true);
            builder.setTitle(android.R.string.dialog_alert_title);
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((AppCompatActivity) context).onBackPressed();
                }
            });
            builder.show();
        }
    }
}

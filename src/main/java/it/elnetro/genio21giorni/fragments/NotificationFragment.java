/*
 * Shows a list of notifications fetched from the server inside a DetailActivity. onCreateView
 * binds the views, wires the adapter to a list the fragment owns, hides the page and starts the
 * request. The callback refills that same list in place, notifies the adapter, and switches
 * between the list, an empty-state text and an error snackbar. onResume sets the host's toolbar
 * title, and onStop cancels pending requests tagged with this fragment so their callbacks are not
 * delivered after the screen stops.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.adapters.NotificationAdapter;
import it.elnetro.genio21giorni.models.Notification;
import it.elnetro.genio21giorni.net.RequestHandler;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.Preferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends Fragment {
    private static final String TAG = NotificationFragment.class.getSimpleName();

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;
    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;

    @BindView(R.id.recyclerView_notification)
    protected RecyclerView recyclerViewNotification;
    @BindView(R.id.textView_no_result)
    protected TextView textViewNoResult;

    RecyclerView.LayoutManager layoutManager;
    NotificationAdapter notificationAdapter;
    Context context;
    /**
     * Owned by the fragment and shared with notificationAdapter; the code here only clears and
     * refills it in place, so the adapter keeps seeing the current data.
     */
    private List<Notification> notificationList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapter, the request queue and the toolbar cast; onAttach runs before
        // onCreateView, so it is set by the time initList and the request need it.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        // Binding must come before initList and before the request starts, because both go on to
        // use the bound views.
        ButterKnife.bind(this, view);
        initList();
        // The page stays hidden until a successful response arrives; setNotificationList shows the
        // progress container in the meantime.
        containerPage.setVisibility(View.GONE);

        setNotificationList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be a DetailActivity, or the cast throws ClassCastException; isAdded keeps
        // the call from running while the fragment is detached.
        if (isAdded())
            ((DetailActivity) context).setToolbarTitle(R.string.notifications);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Volley's cancelAll with a tag drops every queued or in-flight request carrying that tag,
        // so their callbacks do not run.
        RequestQueue mRequestQueue = RequestHandler.getInstance(context).getRequestQueue();
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(this);
        }
    }

    private void setNotificationList() {
        containerProgress.setVisibility(View.VISIBLE);
        VolleyRequest.getNotifications(context, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject result) {
                // A response can arrive after the fragment is detached; then the callback does
                // nothing rather than touch a missing context or views.
                if (isAdded()) {
                    try {
                        // The flag is turned into text and parsed, so a boolean true or the string
                        // "true" in any case passes; for example "success": 1 becomes "1" and
                        // counts as failure, as does a missing key.
                        if (result.has("success") && Boolean.valueOf(String.valueOf(result.get("success")))) {
                            // If this key is absent, the list keeps its previous contents and only
                            // the visibility below is updated.
                            if (result.has("notifiche")) {
                                JSONArray notificationArray = result.getJSONArray("notifiche");
                                Notification notification = new Notification();
                                // The list is cleared and then refilled rather than replaced,
                                // because the adapter holds this same list object.
                                notificationList.clear();
                                notificationList.addAll(notification.setData(notificationArray));
                                // Stores the id of the element at index 0 as the last read push;
                                // the empty check keeps get(0) from throwing.
                                if (!notificationList.isEmpty())
                                    Preferences.setLastReadPush(notificationList.get(0).getNotificationId());
                            }
                            LogHelper.setCurrentLog(result);
                            notificationAdapter.notifyDataSetChanged();
                            // With zero items the list is hidden and the no-result text is shown,
                            // so an empty but successful response still reveals the page.
                            if (notificationList.size() > 0) {
                                recyclerViewNotification.setVisibility(View.VISIBLE);
                                textViewNoResult.setVisibility(View.GONE);
                            } else {
                                recyclerViewNotification.setVisibility(View.GONE);
                                textViewNoResult.setVisibility(View.VISIBLE);
                            }
                            containerPage.setVisibility(View.VISIBLE);
                            containerProgress.setVisibility(View.GONE);

                        } else {
                            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                            containerProgress.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        containerProgress.setVisibility(View.GONE);

                    }

                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    containerProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Must run before the first response, since the callback calls notifyDataSetChanged on the
     * adapter created here.
     */
    private void initList() {
        notificationAdapter = new NotificationAdapter(context, notificationList);
        layoutManager = new LinearLayoutManager(context);
        recyclerViewNotification.setLayoutManager(layoutManager);
        recyclerViewNotification.setAdapter(notificationAdapter);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // resizing itself on each update.
        recyclerViewNotification.setHasFixedSize(true);
    }


}

/*
 * Reacts to two OneSignal events. When a push arrives in the foreground, it records in Preferences
 * that there is a new push and asks the on-screen MainActivity, if any, to refresh its
 * notifications on the UI thread. It then lets OneSignal show the push. When the student taps a
 * push, it opens MainActivity with NOTIFICATION_EXTRA set. setActivity must be kept current for
 * the foreground refresh to reach the screen.
 */
package it.elnetro.genio21giorni.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import it.elnetro.genio21giorni.activities.MainActivity;
import it.elnetro.genio21giorni.util.Preferences;

/* OneSignal pushes: a new one updates the badge, an opened one brings the app to the reviews */
public class NotificationHandler implements OneSignal.OSNotificationOpenedHandler,
        OneSignal.OSNotificationWillShowInForegroundHandler {

    private final Context context;
    /**
     * Changed by setActivity as screens come and go; anything that is not a MainActivity, null
     * included, means no refresh.
     */
    private Activity activity;

    public NotificationHandler(Context context) {
        this.context = context;
    }

    /* The MainActivity on screen, or null */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void notificationWillShowInForeground(OSNotificationReceivedEvent event) {
        Preferences.setNewPush(true);
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            // The refresh is posted with runOnUiThread, so it runs on the main thread whatever
            // thread delivers the event.
            mainActivity.runOnUiThread(mainActivity::checkNotifications);
        }
        // Completing with the received notification lets OneSignal display it; the flag above is
        // set first either way.
        event.complete(event.getNotification());
    }

    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(MainActivity.NOTIFICATION_EXTRA, true);
        // NEW_TASK is needed because context need not be an Activity. CLEAR_TOP with SINGLE_TOP
        // reuses a running MainActivity, which then receives the intent in onNewIntent, instead of
        // stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}

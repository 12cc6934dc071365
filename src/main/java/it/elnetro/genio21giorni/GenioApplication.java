/*
 * Sets up process-wide state when the app starts. onCreate runs Preferences.init, registers this
 * object as an observer of the whole process lifecycle, and configures OneSignal push with one
 * NotificationHandler for both opened and foreground notifications. It then swaps the sans-serif
 * typeface for a font loaded from assets. The lifecycle registration is what makes
 * onAppBackgrounded run when the app as a whole stops being visible. handleSSLHandshake is a
 * separate static helper that sets the default socket factory for every HttpsURLConnection in the
 * process.
 */
package it.elnetro.genio21giorni;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.onesignal.OneSignal;

import it.elnetro.genio21giorni.net.NotificationHandler;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.Preferences;

import java.lang.reflect.Field;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class GenioApplication extends Application implements LifecycleObserver {
    private static final String TAG = GenioApplication.class.getSimpleName();
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    /**
     * Created in onCreate and handed to OneSignal; getNotificationHandler returns this same
     * instance, so it is null only before onCreate has run.
     */
    NotificationHandler notificationHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        Preferences.init(this);
        // ProcessLifecycleOwner dispatches ON_START and ON_STOP for the app as a whole, not per
        // activity, so moving between activities does not trigger onAppBackgrounded.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        notificationHandler = new NotificationHandler(this);

        // OneSignal Initialization
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        // initWithContext runs before setAppId, and both handlers are registered in the same pass
        // before the permission prompt.
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);
        OneSignal.setNotificationOpenedHandler(notificationHandler);
        OneSignal.setNotificationWillShowInForegroundHandler(notificationHandler);
        // This call sits in onCreate, so it is reached every time the process starts.
        OneSignal.promptForPushNotifications();

        // Typeface keeps its named system fonts in the static field sSystemFontMap; the asset font
        // is stored under the key "sans-serif".
        overrideFont(getApplicationContext(), "sSystemFontMap", "fonts/Raleway-Regular.ttf");

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        // Fires on the process-level ON_STOP, once the last visible activity has stopped, not on
        // each change of activity.
        LogHelper.sendLogCloseApp(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {

    }

    public NotificationHandler getNotificationHandler() {
        return notificationHandler;
    }

    // Replaces the system "sans-serif" typeface through reflection on Typeface's static font map
    private void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        // Loaded outside the try, so a missing asset raises out of onCreate instead of reaching
        // the log below.
        final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
        final Map<String, Typeface> newMap = new HashMap<String, Typeface>();
        newMap.put("sans-serif", customFontTypeface);
        try {
            final Field staticField = Typeface.class
                    .getDeclaredField(defaultFontNameToOverride);
            staticField.setAccessible(true);
            // Copies the current map and merges in the new entry, so every other system font name
            // keeps its mapping; the copy then replaces the static field as a whole.
            Map<String, Typeface> systemMap = new HashMap<String, Typeface>((Map<String, Typeface>) staticField.get(null));
            systemMap.putAll(newMap);
            staticField.set(null, systemMap);
        } catch (Exception e) {
            Log.e(TAG, "Can not set custom font " + customFontFileNameInAssets + " instead of " + defaultFontNameToOverride);
        }
    }

    /**
     * Builds an SSLContext from the platform's default trust managers and makes its socket factory
     * the default for later HttpsURLConnection instances in the process; any exception is
     * swallowed, leaving the previous default in place.
     */
    public static void handleSSLHandshake() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, trustManagers, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignored) {
        }
    }
}

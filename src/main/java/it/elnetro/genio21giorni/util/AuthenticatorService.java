/*
 * A bound service that builds one Authenticator when it is created and gives its binder to each
 * client that binds.
 */
package it.elnetro.genio21giorni.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/* Registers the app's account type (MainActivity.ACCOUNT_TYPE) with AccountManager */
public class AuthenticatorService extends Service {

    private Authenticator authenticator;

    @Override
    public void onCreate() {
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // onCreate runs before onBind, so the field is already set here.
        return authenticator.getIBinder();
    }
}

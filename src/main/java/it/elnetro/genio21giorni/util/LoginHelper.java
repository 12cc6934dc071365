/*
 * Reads and changes the one stored AccountManager account. Lookups take the first account of the
 * app's type, an e-mail change re-creates that account under the new name, and a password change
 * overwrites the stored password.
 */
package it.elnetro.genio21giorni.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import it.elnetro.genio21giorni.activities.MainActivity;
import it.elnetro.genio21giorni.net.SimpleCallback;

/* The logged-in student is the AccountManager account: its name is the e-mail */
public class LoginHelper {

    /**
     * Returns the first account of the type, or null when none is stored.
     */
    public static Account getAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(MainActivity.ACCOUNT_TYPE);
        return accounts.length > 0 ? accounts[0] : null;
    }

    public static void updateUserEmail(Context context, String email, SimpleCallback callback) {
        Account account = getAccount(context);
        // With no account, or with an unchanged e-mail, nothing is touched, yet the callback still
        // reports success.
        if (account == null || account.name.equals(email)) {
            callback.onSuccessResponse(null);
        } else {
            // the same account under the new e-mail, with its password
            AccountManager accountManager = AccountManager.get(context);
            // The old password is read here as an argument, because the removal below discards it
            // together with the old account.
            accountManager.addAccountExplicitly(new Account(email, account.type), accountManager.getPassword(account), null);
            accountManager.removeAccountExplicitly(account);
            callback.onSuccessResponse(null);
        }
    }

    public static void updateUserPassword(Context context, String password) {
        // With no stored account the new password is dropped.
        Account account = getAccount(context);
        if (account != null) {
            AccountManager.get(context).setPassword(account, password);
        }
    }
}

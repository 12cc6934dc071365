package it.elnetro.genio21giorni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import it.elnetro.genio21giorni.activities.LoginActivity;
import it.elnetro.genio21giorni.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/* J1 log in (and J62 the push player saved after it), J2 forgotten password, J3 log out */
public class AccountTest extends AppTest {

    private MainActivity main;
    private ShadowActivity.IntentForResult loginRequest;

    private LoginActivity openLogin() {
        main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        loginRequest = shadowOf(main).getNextStartedActivityForResult();
        return Robolectric.buildActivity(LoginActivity.class, loginRequest.intent).setup().get();
    }

    private void logIn(LoginActivity login, String email, String password) {
        type(login, R.id.editText_email, email);
        type(login, R.id.editText_password, password);
        click(login, R.id.btn_login);
    }

    @Test
    public void logInStoresTheAccountAndSavesThePushPlayer() {
        LoginActivity login = openLogin();
        logIn(login, "mario.rossi@example.com", "genio2024");
        waitFor(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        shadowOf(main).receiveResult(loginRequest.intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        waitFor(() -> texts(main).contains("Mario Rossi"));
        assertEquals("mario.rossi@example.com", AccountManager.get(main).getAccountsByType(MainActivity.ACCOUNT_TYPE)[0].name);
        assertTrue(texts(main).containsAll(java.util.List.of("Inizia", "Allenati", "Guarda", "Flash card", "Ripassi")));
        waitFor(() -> serverLog("mario.rossi@example.com", "performSavePlayer"));
    }

    @Test
    public void loginFormRefusesMistakes() {
        LoginActivity login = openLogin();
        logIn(login, "", "genio2024");
        assertTrue(dialog().contains("Compila correttamente tutti i campi obbligatori."));
        ShadowDialog.getLatestDialog().dismiss();

        logIn(login, "mario.rossi@example.com", "sbagliata");
        waitFor(() -> texts(login).contains("Email o password non corretti."));

        logIn(login, "sara.neri@example.com", "genio2024");
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && dialog().contains("Reimposta la password"));
        assertTrue(!login.isFinishing());
    }

    @Test
    public void forgottenPasswordSendsANewOneThatLogsIn() {
        LoginActivity login = openLogin();
        click(login, R.id.textView_forgot_psw);
        waitFor(() -> texts(login).contains("Invia richiesta"));
        type(login, R.id.editText_email, "sara.neri@example.com");
        click(login, R.id.btn_send_request);
        waitFor(() -> dialog().contains("Ti abbiamo inviato una email con la nuova password."));
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(() -> texts(login).contains("Accedi"));

        String password;
        synchronized (server.db) {
            JsonObject mail = server.db.getAsJsonArray("email_inviate").get(0).getAsJsonObject();
            assertEquals("sara.neri@example.com", mail.get("a").getAsString());
            password = mail.get("testo").getAsString().replace("La tua nuova password è ", "");
        }
        assertNotEquals("genio2024", password);
        logIn(login, "sara.neri@example.com", password);
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void logOutRemovesTheAccountAndShowsTheLogin() {
        MainActivity main = startLoggedIn("mario.rossi@example.com", "genio2024").get();
        shadowOf(main).getNextStartedActivityForResult();
        com.google.android.material.navigation.NavigationView drawer = view(main, R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.item_logout, 0);
        waitFor(() -> AccountManager.get(main).getAccountsByType(MainActivity.ACCOUNT_TYPE).length == 0);
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}

/*
 * Tests of the DetailActivity screens that the main screen opens for the post-course student:
 * profile, profile edit, password change, privacy link, QR code, ranking paging and course
 * feedback. profile() logs in, keeps the MainActivity in the main field so a test can open another
 * screen later, and waits for the nickname. Edits are checked in three places: on the screen, in
 * the server's stored student record and in the Android account. The QR test decodes the shown
 * bitmap with ZXing and checks the text it holds.
 */
package it.elnetro.genio21giorni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.activities.MainActivity;
import it.elnetro.genio21giorni.fragments.ProfileFragment;
import it.elnetro.genio21giorni.fragments.QRCodeFragment;
import it.elnetro.genio21giorni.fragments.RankingFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/* J51 my profile, J52 edited, J53 a new password, J54 the privacy page, J55 my QR code, J56 the ranking, J59 feedback on a course */
public class ProfileTest extends AppTest {

    private static final String GIULIA = "giulia.bianchi@example.com";

    /**
     * Set by profile() or by the test itself, and used to open further detail screens from the
     * same main activity.
     */
    private MainActivity main;

    private DetailActivity profile() {
        main = startLoggedIn(GIULIA, "memoria21").get();
        DetailActivity detail = openDetail(main, R.id.item_profile);
        waitFor(() -> texts(detail).contains("Giuly"));
        return detail;
    }

    private static DetailActivity editProfile(DetailActivity detail) {
        click(detail, R.id.btn_update_profile);
        // The edit form counts as open once its nickname field exists.
        waitFor(() -> view(detail, R.id.editText_nickname) != null);
        return detail;
    }

    /**
     * Giulia is the second student, index 1, in the server's allievi array, and the callers read
     * her fields under the database lock.
     */
    private JsonObject giulia() {
        return server.db.getAsJsonArray("allievi").get(1).getAsJsonObject();
    }

    @Test
    public void myProfileShowsWhoIAm() {
        // The profile shows her full name, phone and email.
        assertTrue(texts(profile()).containsAll(List.of("Giulia Bianchi", "3330000001", GIULIA)));

        server.refused.add("getStudentInfo");
        // With getStudentInfo refused, opening the profile again shows the profile screen's error.
        showsError(openDetail(main, R.id.item_profile), ProfileFragment.class);
    }

    @Test
    public void anEditedProfileRenamesTheAccount() throws Exception {
        DetailActivity detail = editProfile(profile());
        // The edit form is pre-filled with her current nickname.
        assertEquals("Giuly", ((android.widget.TextView) view(detail, R.id.editText_nickname)).getText().toString());
        pickPhoto(detail, R.id.container_profile_image, 1, "ritratto.png");
        type(detail, R.id.editText_nickname, "Giulietta");
        type(detail, R.id.editText_email, "giulia.b@example.com");
        saved(detail);
        synchronized (server.db) {
            assertEquals("giulia.b@example.com", giulia().get("email").getAsString());
            // The server keeps the uploaded photo under a path that ends with the picked file's
            // name.
            assertTrue(giulia().get("foto").getAsString().endsWith("ritratto.png"));
        }
        // The account of the app's type is renamed to the new email, and index 0 is read because
        // the test expects her to have one account.
        waitFor(() -> AccountManager.get(detail).getAccountsByType(MainActivity.ACCOUNT_TYPE)[0].name.equals("giulia.b@example.com"));
        waitFor(() -> texts(detail).containsAll(List.of("Giulietta", "giulia.b@example.com")));
    }

    @Test
    public void aNewPasswordIsTheOneThatLogsIn() {
        DetailActivity detail = editProfile(profile());
        type(detail, R.id.editText_psw, "nuova2026");
        // The confirmation differs from the password, so saving is rejected with a dialog.
        type(detail, R.id.editText_confirm_psw, "nuova2062");
        click(detail, R.id.btn_save_changes);
        assertTrue(dialog().contains("Compila correttamente tutti i campi obbligatori."));
        ShadowDialog.getLatestDialog().dismiss();

        type(detail, R.id.editText_confirm_psw, "nuova2026");
        saved(detail);
        // After a successful save, the password stored on the device account is the new one.
        Account account = AccountManager.get(detail).getAccountsByType(MainActivity.ACCOUNT_TYPE)[0];
        assertEquals("nuova2026", AccountManager.get(detail).getPassword(account));
        synchronized (server.db) {
            assertEquals("nuova2026", giulia().get("password").getAsString());
        }
        // A fresh launch signs in with the stored credentials and reaches her home, which the
        // tutor's name shows.
        MainActivity next = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        waitFor(() -> texts(next).contains("Anna Ferri"));
    }

    @Test
    public void privacyOpensInTheBrowser() {
        DetailActivity detail = profile();
        click(detail, R.id.read_privacy);
        Intent browser = nextStarted(detail);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The privacy link opens the site's policy page through a VIEW intent.
        assertEquals("https://www.course-app.example/privacy-cookies-policy/", browser.getDataString());
    }

    @Test
    public void theQrCodeHoldsMyCode() throws Exception {
        main = startLoggedIn(GIULIA, "memoria21").get();
        click(main, R.id.menu_qr_code);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, nextStarted(main)).setup().get();
        // The QR image is set once its request returns, so the test waits for the drawable.
        waitFor(() -> ((ImageView) view(detail, R.id.imageView_qrcode)).getDrawable() != null);
        Bitmap image = ((BitmapDrawable) ((ImageView) view(detail, R.id.imageView_qrcode)).getDrawable()).getBitmap();
        // The pixels are copied row by row into an ARGB array for ZXing's luminance source, then
        // binarized and decoded to recover the encoded text.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        // The code is her student code, GENIO-0002, while Mario's is GENIO-0001.
        assertEquals("GENIO-0002", code);

        server.refused.add("getUserQRCode");
        click(main, R.id.menu_qr_code);
        showsError(Robolectric.buildActivity(DetailActivity.class, nextStarted(main)).setup().get(), QRCodeFragment.class);
    }

    @Test
    public void theRankingPagesOnScrollAndShowsMyPosition() {
        main = startLoggedIn(GIULIA, "memoria21").get();
        DetailActivity detail = openDetail(main, R.id.item_ranking);
        RecyclerView ranking = view(detail, R.id.recyclerView_ranking);
        // The first page holds 10 of the 12 students.
        waitFor(() -> ranking.getAdapter().getItemCount() == 10);
        // Her row shows the third place and 180 points.
        assertTrue(texts(row(detail, "Giuly")).containsAll(List.of("3º", "180")));
        NestedScrollView scroll = view(detail, R.id.scrollView);
        // Scrolling to the bottom of the ranking container is what asks for the next page.
        scroll.scrollTo(0, view(detail, R.id.container_ranking).getMeasuredHeight());
        // the next page refused once, then served: no one is skipped
        server.refused.add("getRanking");
        // as the host's next frame reports a scroll to the tree's listeners
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        // The refused page shows the ranking screen's error.
        showsError(detail, RankingFragment.class);
        server.refused.remove("getRanking");
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        // The retry loads the same page, so all 12 students are listed.
        waitFor(() -> ranking.getAdapter().getItemCount() == 12);
        // The last student, twelfth with 15, is present, which shows that the retry skipped no
        // one.
        assertTrue(texts(row(detail, "Paolo")).containsAll(List.of("12º", "15")));
    }

    @Test
    public void feedbackOnACourseShowsInItsRatings() {
        main = startLoggedIn(GIULIA, "memoria21").get();
        DetailActivity feedback = openDetail(main, R.id.item_write_feedback);
        // The spinner offers four entries once the courses have loaded.
        waitFor(() -> ((Spinner) view(feedback, R.id.spinner_course)).getCount() == 4);
        type(feedback, R.id.editText_title, "Molto utile");
        type(feedback, R.id.editText_rating, "Ora leggo un libro a settimana.");
        click(feedback, R.id.btn_send_request);
        // With no course picked, the form is rejected even though the title and the text are
        // filled in.
        assertTrue(dialog().contains("Compila correttamente tutti i campi obbligatori."));
        ShadowDialog.getLatestDialog().dismiss();

        ((Spinner) view(feedback, R.id.spinner_course)).setSelection(1);
        // Selecting position 1 picks a course, and sending then succeeds.
        click(feedback, R.id.btn_send_request);
        waitFor(() -> dialog().contains("Recensione inviata, grazie!"));

        DetailActivity courses = openDetail(main, R.id.item_courses);
        waitFor(() -> texts(courses).contains("Lettura veloce"));
        clickText(courses, "Lettura veloce");
        waitFor(() -> texts(courses).contains("Recensioni"));
        RecyclerView ratings = view(courses, R.id.recyclerView_rating);
        // The course now has three reviews, the new one included.
        assertEquals(3, ratings.getAdapter().getItemCount());
        // The third review is scrolled into view, because the list binds only the rows on screen.
        ratings.scrollToPosition(2);
        waitFor(() -> texts(ratings).containsAll(List.of("Giuly", "Ora leggo un libro a settimana.")));
    }
}

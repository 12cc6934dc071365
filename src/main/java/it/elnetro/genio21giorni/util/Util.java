/*
 * Collects helpers used across screens. Instance methods use the Context given to the constructor
 * to resolve colours, check permissions, read a picture's EXIF data and create the camera's file.
 * Static methods validate text, convert sizes, rewrite rgb() colours, format dates, draw QR codes,
 * scale images for Picasso and open VideoActivity. toHex turns a colour int into the #RRGGBB text
 * used both in the generated html page and in the rgb() rewrite. Permission handling takes two
 * calls: requestPermissions first, then checkPermissions on the results the system returns.
 */
package it.elnetro.genio21giorni.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.squareup.picasso.Transformation;

import it.elnetro.genio21giorni.activities.VideoActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {

    /**
     * This is the request code of startVideoIntentWithLog, which the calling Activity gets back in
     * onActivityResult when VideoActivity finishes.
     */
    public static final int VIDEO_REQUEST_CODE = 999;

    /**
     * Matches only integer channels with optional spaces, such as rgb( 255 , 128 , 0 ). rgba() and
     * percentage values do not match.
     */
    private static final Pattern RGB_COLOR = Pattern.compile("rgb\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*\\)");

    private Context context;

    public Util(Context context) {
        this.context = context;
    }

    /* Wraps an html fragment in a page with the given background and text colours, for a WebView */
    public String getFormattedHtml(String html, int backgroundColor, int textColor) {
        // Both colours are resource ids resolved through the Context. toHex drops their alpha, and
        // the fragment goes into the body as it is.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{background-color:" + toHex(ContextCompat.getColor(context, backgroundColor))
                + ";color:" + toHex(ContextCompat.getColor(context, textColor))
                + ";font-family:sans-serif;margin:0;}img{max-width:100%;height:auto;}</style></head><body>"
                + html + "</body></html>";
    }

    /* True when every permission is already granted; otherwise asks for the missing ones */
    public boolean requestPermissions(List<String> permissions, int requestCode, Fragment fragment) {
        // An empty permission list leaves nothing missing, so the method returns true without any
        // request.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        if (missing.isEmpty())
            return true;
        // Only the missing permissions are requested. The answer reaches the fragment's
        // onRequestPermissionsResult under requestCode.
        fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
        return false;
    }

    public boolean checkPermissions(int[] grantResults) {
        // An empty result array counts as refused.
        if (grantResults.length == 0)
            return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /* Turns the bitmap as its EXIF orientation says */
    public Bitmap modifyOrientation(Bitmap bitmap, Uri uri) throws IOException {
        int orientation;
        // The stream is closed as soon as the tag is read. A missing tag reads as
        // ORIENTATION_NORMAL.
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            orientation = new ExifInterface(inputStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        Matrix matrix = new Matrix();
        // Flips use preScale and rotations use postRotate on an identity matrix. The transpose,
        // transverse and normal orientations fall to default and return the input bitmap itself.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.preScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.preScale(1, -1);
                break;
            default:
                return bitmap;
        }
        // The result is a new filtered bitmap; the input is not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /* An empty file for the camera's picture, shared through the FileProvider */
    public File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // createTempFile adds a random part between the prefix and ".jpg", so two pictures taken
        // in the same second still get distinct names.
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }

    public static boolean isEmpty(String string) {
        // Whitespace-only text and the literal word "null" also count as empty; for example, "  "
        // and "null" both return true.
        return string == null || string.trim().isEmpty() || string.equals("null");
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null)
            view = activity.getWindow().getDecorView();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isEmailValid(String email) {
        // A null e-mail is reported invalid instead of throwing.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static int getScreenWidthInDPs(Activity activity) {
        Resources resources = activity.getResources();
        // Divides pixels by density; for example, 1080 px at density 2.625 gives 411 dp after
        // rounding.
        return Math.round(resources.getDisplayMetrics().widthPixels / resources.getDisplayMetrics().density);
    }

    public static int dpToPx(int dp) {
        // Uses the system resources, so no Context is needed; 16 dp at density 3.0 gives 48 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /* Html.fromHtml does not read css rgb() colours: they become #rrggbb */
    public static String replaceRGBColors(String html) {
        if (html == null)
            return null;
        Matcher matcher = RGB_COLOR.matcher(html);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // For example, rgb(255, 128, 0) becomes the colour 0xFFFF8000, which toHex writes as
            // #FF8000.
            int color = Color.rgb(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)));
            // appendReplacement copies the text before each match, and appendTail below adds the
            // rest after the last one.
            matcher.appendReplacement(sb, toHex(color));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    public static String getFormattedDateTime(String dateTime) {
        try {
            // Both formats use the default locale, so the month name in the output follows the
            // device language.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(dateTime);
            return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date);
        } catch (ParseException e) {
            // Text that does not start with the expected pattern comes back unchanged.
            return dateTime;
        }
    }

    public static Bitmap generateQRCode(String text, int width, int height) {
        try {
            // Writer failures and invalid arguments both reach the catch, which returns null.
            BitMatrix bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // Each set module is painted black and every other pixel white, with one
                    // setPixel call per pixel.
                    bitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /* Scales the image to the width of the target, keeping its proportions */
    public static Transformation getTransformation(final ImageView imageView) {
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                int targetWidth = imageView.getWidth();
                // An unmeasured view (width 0), or an image already at that width, passes through
                // untouched.
                if (targetWidth <= 0 || source.getWidth() == targetWidth)
                    return source;
                // Height follows the source ratio; for example, 800x600 scaled to width 400 gives
                // 300. Math.max keeps it at least 1.
                int targetHeight = (int) (targetWidth * ((double) source.getHeight() / source.getWidth()));
                Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, Math.max(targetHeight, 1), false);
                // Picasso expects the source to be recycled when a new bitmap is returned. The
                // source is kept when createScaledBitmap hands back the same object.
                if (result != source)
                    source.recycle();
                return result;
            }

            @Override
            public String key() {
                // The width is part of the key, so cached results for different view widths stay
                // apart.
                return "transformation_width_" + imageView.getWidth();
            }
        };
    }

    /* Plays a video (linkType 0 Vimeo, 1 YouTube) or an audio file (2) */
    public static void startVideoIntent(Activity activity, String link, int linkType) {
        // Starts the activity without waiting for a result, unlike startVideoIntentWithLog.
        activity.startActivity(getVideoIntent(activity, link, linkType));
    }

    /* As startVideoIntent; when the video ends MainActivity logs it (VIDEO COMPLETATO) and it resumes where it was left */
    public static void startVideoIntentWithLog(Activity activity, String link, int linkType, String logPage, String logType, int viewedVideoId) {
        Intent intent = getVideoIntent(activity, link, linkType);
        // These extras travel alongside the link and linkType that getVideoIntent already put in.
        intent.putExtra("logPage", logPage);
        intent.putExtra("logType", logType);
        intent.putExtra("viewed", viewedVideoId);
        activity.startActivityForResult(intent, VIDEO_REQUEST_CODE);
    }

    private static Intent getVideoIntent(Context context, String link, int linkType) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("link", link);
        intent.putExtra("linkType", linkType);
        return intent;
    }

    private static String toHex(int color) {
        // Masking keeps the low 24 bits, and the format pads to six digits; for example,
        // 0xFF0000FF becomes #0000FF.
        return String.format("#%06X", 0xFFFFFF & color);
    }
}

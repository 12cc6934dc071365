/*
 * Lets the user edit one catalogue entry passed in as a JSON string: onCreate parses it into
 * catalogueItem, and onCreateView fills the image and the two text fields from it. A new picture
 * comes from the camera, after the CAMERA permission is granted, or from the system picker.
 * onActivityResult decodes the picture, shows it, and stores its file path in newPhotoPath. Saving
 * checks that both fields are non-blank, builds updateCatalogue from the original id, the new path
 * and the texts, and sends it through VolleyRequest. The result shows a dialog that navigates
 * back, or a snackbar, and then restores the save button. imageUri is shared between
 * startCameraIntent, which sets it, and onActivityResult, which reads it.
 */
package it.elnetro.genio21giorni.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.CatalogueItem;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.FileUtil;
import it.elnetro.genio21giorni.util.PicassoTrustAll;
import it.elnetro.genio21giorni.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditCatalogueFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = EditCatalogueFragment.class.getSimpleName();

    /* ---------- Start RequestCode ---------- */
    private static final int CAMERA_REQUEST = 1;
    /**
     * The request codes are distinct so the permission prompt, the camera launch and the gallery
     * launch can be told apart; codes 1 and 3 then go through the same image-handling path in
     * onActivityResult.
     */
    private static final int CAMERA_PERMISSION_CODE = 2;
    private static final int GALLERY_REQUEST = 3;
    /* ---------- End RequestCode ---------- */

    /* ---------- Start Binding ---------- */
    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.catalogue_image)
    protected ImageView catalogueImage;
    @BindView(R.id.btn_take_photo)
    protected Button takePhotoBtn;
    @BindView(R.id.btn_upload_photo)
    protected Button uploadPhotoBtn;
    @BindView(R.id.textView_title)
    protected TextView textViewTitle;
    @BindView(R.id.editText_title)
    protected EditText editTextTitle;
    @BindView(R.id.textView_phonetic)
    protected TextView textViewPhonetic;
    @BindView(R.id.editText_phonetic)
    protected EditText editTextPhonetic;
    @BindView(R.id.btn_save_changes)
    protected Button saveChangesBtn;
    /* ---------- End Binding ---------- */

    /* ---------- Start Vars ---------- */
    Context context;
    FontHelper fontHelper;
    /**
     * Set by startCameraIntent to the FileProvider URI the camera writes into, and replaced in
     * onActivityResult by the returned data URI when there is one.
     */
    private Uri imageUri;
    /**
     * Null when the "catalogue" argument is missing or empty; setData then shows an error and
     * saving sends nothing.
     */
    private CatalogueItem catalogueItem;
    /**
     * Rebuilt on each valid save and read by updateRequest.
     */
    private CatalogueItem updateCatalogue;
    /**
     * Null until a chosen picture's path resolves; it is sent as the item image, so a save without
     * a new picture sends a null image.
     */
    private String newPhotoPath;
    /* ---------- End Vars ---------- */

    Util util;


    /**
     * The item travels as a JSON string under the key "catalogue", which onCreate turns back into
     * a CatalogueItem with Gson.
     */
    public static EditCatalogueFragment newInstance(String catalogue) {
        EditCatalogueFragment fragment = new EditCatalogueFragment();
        Bundle args = new Bundle();
        args.putString("catalogue", catalogue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so fontHelper and util are built with a non-null context;
        // the callbacks below also cast this context to activity types.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String catalogue = getArguments().getString("catalogue");
            // A null or empty string leaves catalogueItem null rather than handing Gson nothing to
            // parse.
            if (!Util.isEmpty(catalogue))
                this.catalogueItem = new Gson().fromJson(catalogue, CatalogueItem.class);
        }
        fontHelper = new FontHelper(context);
        util = new Util(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_edit_catalogue, container, false);
        // Binding must come before setCustomFont and setData, because both of them read the bound
        // views.
        ButterKnife.bind(this, v);
        // Override custom fonts
        setCustomFont();
        // Set image and data
        setData();
        // Set on click listeners
        takePhotoBtn.setOnClickListener(this);
        uploadPhotoBtn.setOnClickListener(this);
        saveChangesBtn.setOnClickListener(this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host activity to be a DetailActivity; the isAdded check guards
        // only the title call.
        if (isAdded())
            // Set screen title
            ((DetailActivity) context).setToolbarTitle(R.string.update_catalogue);
        // Re-enable buttons
        if (!takePhotoBtn.isEnabled())
            takePhotoBtn.setEnabled(true);
        // onClick disables both photo buttons before an external screen opens, so they are enabled
        // again when the fragment comes back, whether or not a picture was chosen.
        if (!uploadPhotoBtn.isEnabled())
            uploadPhotoBtn.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // Click on take photo
        if (v == takePhotoBtn) {
            // Disabling blocks repeat taps while the permission prompt or the camera is open.
            takePhotoBtn.setEnabled(false);
            // Request camera permissions
            List<String> permissionsNeeded = new ArrayList<>();
            permissionsNeeded.add(Manifest.permission.CAMERA);
            // Requesting permissions and if the are already granted start camera
            if (util.requestPermissions(permissionsNeeded, CAMERA_PERMISSION_CODE, this))
                startCameraIntent();
        }
        // The checks are independent ifs, but v can equal at most one button, so only one branch
        // runs.
        if (v == uploadPhotoBtn) {
            uploadPhotoBtn.setEnabled(false);
            startGalleryIntent();
        }
        if (v == saveChangesBtn) {
            // The button stays disabled until the validation dialog is dismissed or a request
            // callback restores it.
            saveChangesBtn.setEnabled(false);
            String title = editTextTitle.getText().toString().trim();
            String phonetic = editTextPhonetic.getText().toString().trim();
            // Check form
            if (title.length() == 0 || phonetic.length() == 0) {
                // On dismissal, by a tap outside or by back, the save button is enabled again so
                // the form can be corrected.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(true);
                builder.setMessage(R.string.form_validation_msg);
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        saveChangesBtn.setEnabled(true);
                    }
                });
                builder.show();
            } else {
                // Without a parsed item, no request is made and the button stays disabled.
                if (this.catalogueItem != null) {
                    // Only the id comes from the original item. For example, changing only the
                    // title sends the old id, the new title, the current phonetic text and
                    // newPhotoPath as the image.
                    updateCatalogue = new CatalogueItem();
                    updateCatalogue.setCatalogueItemId(catalogueItem.getCatalogueItemId());
                    updateCatalogue.setCatalogueItemImage(newPhotoPath);
                    updateCatalogue.setCatalogueItemTitle(title);
                    updateCatalogue.setCatalogueItemPhonetic(phonetic);
                    updateRequest();
                }
            }
        }
    }

    private void setData() {
        if (catalogueItem != null) {
            if (!Util.isEmpty(catalogueItem.getCatalogueItemImage())) {
                // The placeholder is shown both while the image loads and if loading fails; fit
                // and centerCrop scale the image to the ImageView.
                PicassoTrustAll.getInstance(context).load(catalogueItem.getCatalogueItemImage())
                        .placeholder(R.drawable.image_placeholder)
                        .error(R.drawable.image_placeholder)
                        .fit()
                        .centerCrop()
                        .into(catalogueImage);
            } else {
                PicassoTrustAll.getInstance(context).load(R.drawable.image_placeholder)
                        .fit()
                        .centerCrop()
                        .into(catalogueImage);
            }
            if (!Util.isEmpty(catalogueItem.getCatalogueItemTitle()))
                editTextTitle.setText(catalogueItem.getCatalogueItemTitle());
            if (!Util.isEmpty(catalogueItem.getCatalogueItemPhonetic()))
                editTextPhonetic.setText(catalogueItem.getCatalogueItemPhonetic());
        } else {
            // setData runs inside onCreateView, before the view is attached, so the snackbar is
            // posted to run once containerParent is in the hierarchy.
            containerParent.post(new Runnable() {
                @Override
                public void run() {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the camera permission request is handled here; any other code goes to the
        // superclass.
        if (requestCode == CAMERA_PERMISSION_CODE) {
            // When util.checkPermissions accepts the grant results, the camera starts right away;
            // otherwise only a snackbar appears.
            if (util.checkPermissions(grantResults)) {
                startCameraIntent();
            } else {
                Snackbar.make(containerParent, R.string.permissions_required, Snackbar.LENGTH_LONG).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored, and the camera and gallery results share one
        // path.
        if ((requestCode == CAMERA_REQUEST || requestCode == GALLERY_REQUEST) && resultCode == Activity.RESULT_OK) {
            // A picker returns its URI in the intent data. A camera given EXTRA_OUTPUT usually
            // returns no data, so the URI stored by startCameraIntent is used instead.
            if (intent != null && intent.getData() != null)
                imageUri = intent.getData();
            if (imageUri != null) {
                // try-with-resources closes the stream even when decoding fails.
                try (InputStream stream = context.getContentResolver().openInputStream(imageUri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    // A stream that does not decode to a bitmap yields null, and nothing is shown
                    // or stored.
                    if (bitmap != null) {
                        // Get the rotated bitmap
                        final Bitmap thumbnail = util.modifyOrientation(bitmap, imageUri);
                        // Load bitmap
                        catalogueImage.post(new Runnable() {
                            @Override
                            public void run() {
                                // The rotated bitmap from util.modifyOrientation is the one
                                // displayed, not the raw decode.
                                catalogueImage.setImageBitmap(thumbnail);
                            }
                        });
                        // Set the file path to upload
                        newPhotoPath = FileUtil.getRealPathFromURI(context, imageUri);
                        // When the URI cannot be mapped to a path, newPhotoPath is null, an error
                        // is shown, and a later save sends no image.
                        if (newPhotoPath == null)
                            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // This is reached when neither the result data nor an earlier camera launch
                // supplied a URI.
                Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    private void startCameraIntent() {
        Intent callCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        callCameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 0);
        File photoFile = null;
        try {
            // If file creation fails, photoFile stays null and the camera still starts, but
            // without EXTRA_OUTPUT.
            photoFile = util.createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (photoFile != null) {
            // The authority string must match the FileProvider the app declares, or getUriForFile
            // throws.
            imageUri = FileProvider.getUriForFile(context, "it.elnetro.genio21giorni.fileprovider", photoFile);
            callCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        try {
            startActivityForResult(callCameraIntent, CAMERA_REQUEST);
        } catch (ActivityNotFoundException e) {
            Snackbar.make(containerParent, R.string.no_application_found, Snackbar.LENGTH_LONG).show();
        }
    }

    private void startGalleryIntent() {
        Intent intent;
        // From API 33 on, the system photo picker is used; older versions fall back to GET_CONTENT
        // filtered to image MIME types.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }
        try {
            // The chooser lets the user pick the app; if no activity can handle it, a snackbar
            // replaces the crash.
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_gallery)), GALLERY_REQUEST);
        } catch (ActivityNotFoundException e) {
            Snackbar.make(containerParent, R.string.no_application_found, Snackbar.LENGTH_LONG).show();
        }
    }

    private void updateRequest() {
        // The button already comes disabled from onClick; both callbacks restore its text and
        // enabled state.
        saveChangesBtn.setText(R.string.wait);
        // The cast requires the host to be an AppCompatActivity.
        Util.hideSoftKeyboard((AppCompatActivity) context);
        VolleyRequest.performUpdateCatalogue(context, updateCatalogue, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                // Callbacks can arrive after the fragment is detached; the check avoids touching
                // views and context then.
                if (isAdded()) {
                    try {
                        // A response without "success" shows nothing, but the button is still
                        // restored below.
                        if (response.has("success")) {
                            // The value goes through String.valueOf and Boolean.valueOf, so
                            // boolean true or the string "true" in any case counts as success,
                            // while 1 or "yes" becomes false.
                            boolean success = Boolean.valueOf(String.valueOf(response.get("success")));
                            if (success) {
                                ((AppCompatActivity)context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // However the dialog is dismissed, through the button, a
                                        // tap outside or back, the dismiss listener navigates
                                        // back.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setCancelable(true);
                                        builder.setMessage(R.string.update_success);
                                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                ((AppCompatActivity)context).onBackPressed();
                                            }
                                        });
                                        // The positive button only dismisses; navigation is left
                                        // to the dismiss listener so it happens once.
                                        builder.setPositiveButton(R.string.go_back, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.show();
                                    }
                                });
                            } else {
                                Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    }
                    // The button is restored after every outcome, including a JSON error, so the
                    // user can retry.
                    saveChangesBtn.post(new Runnable() {
                        @Override
                        public void run() {
                            saveChangesBtn.setEnabled(true);
                            saveChangesBtn.setText(R.string.save_changes);
                        }
                    });
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error shows a generic message and restores the button the
                // same way as the success path.
                if (isAdded()) {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    saveChangesBtn.post(new Runnable() {
                        @Override
                        public void run() {
                            saveChangesBtn.setEnabled(true);
                            saveChangesBtn.setText(R.string.save_changes);
                        }
                    });
                }
            }
        });
    }

    private void setCustomFont() {
        // Both field labels get the medium font from FontHelper.
        textViewTitle.setTypeface(fontHelper.getMediumFont());
        textViewPhonetic.setTypeface(fontHelper.getMediumFont());
    }

}

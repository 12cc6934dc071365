/*
 * Lets a user edit their profile. A User passed as a JSON string in the fragment arguments fills
 * the form, and a tap on the photo area opens an image picker whose result replaces the preview
 * and records a file path. The save button checks the fields and sends an update through
 * VolleyRequest. onAttach must run before onCreate, because the stored Context builds the font and
 * util helpers, and ButterKnife binds the views in onCreateView before setCustomFont and setData
 * touch them. After a successful update the stored login email, and the password if one was typed,
 * are refreshed before a dialog takes the user back.
 */
package it.elnetro.genio21giorni.fragments;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.User;
import it.elnetro.genio21giorni.net.SimpleCallback;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.FileUtil;
import it.elnetro.genio21giorni.util.LoginHelper;
import it.elnetro.genio21giorni.util.PicassoTrustAll;
import it.elnetro.genio21giorni.util.Util;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for two views, and onClick tells the photo container and
 * the save button apart by reference.
 */
public class EditProfileFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "EditProfileFragment";

    /**
     * Set in onAttach and later cast to DetailActivity and to AppCompatActivity, so the host
     * activity must be castable to both.
     */
    Context context;
    FontHelper fontHelper;
    Util util;

    /**
     * Profile parsed from the "user" argument; it stays null when the argument is missing or
     * empty, and then setData leaves the form blank and shows an error Snackbar.
     */
    private User user;
    /**
     * Built from the form on each valid save and read later by the network callbacks for the new
     * email and password.
     */
    private User updateUser;
    /**
     * Path of the picked image file, or null when no image was picked or its path could not be
     * resolved; it is copied into updateUser as the photo on save.
     */
    private String newPhotoPath;

    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int GALLERY_REQUEST = 1;

    /**
     * Bound views are protected rather than private so EditProfileFragment_ViewBinding in the same
     * package can assign them; they stay null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.container_profile_image)
    protected RelativeLayout containerProfileImage;
    @BindView(R.id.profile_image)
    protected CircleImageView profileImage;
    @BindView(R.id.textView_nickname)
    protected TextView textViewNickname;
    @BindView(R.id.editText_nickname)
    protected EditText editTextNickname;
    @BindView(R.id.textView_name)
    protected TextView textViewName;
    @BindView(R.id.editText_name)
    protected EditText editTextName;
    @BindView(R.id.textView_surname)
    protected TextView textViewSurname;
    @BindView(R.id.editText_surname)
    protected EditText editTextSurname;
    @BindView(R.id.textView_phone)
    protected TextView textViewPhone;
    @BindView(R.id.editText_phone)
    protected EditText editTextPhone;
    @BindView(R.id.textView_email)
    protected TextView textViewEmail;
    @BindView(R.id.editText_email)
    protected EditText editTextEmail;
    @BindView(R.id.textView_psw)
    protected TextView textViewPsw;
    @BindView(R.id.editText_psw)
    protected EditText editTextPsw;
    @BindView(R.id.textView_confirm_psw)
    protected TextView textViewConfirmPsw;
    @BindView(R.id.editText_confirm_psw)
    protected EditText editTextConfirmPsw;
    @BindView(R.id.btn_save_changes)
    protected Button saveChangesBtn;

    public EditProfileFragment() {
    }

    /**
     * The profile travels as a JSON string; onCreate turns it back into a User with Gson, so its
     * keys must match the User fields for them to be filled.
     */
    public static EditProfileFragment newInstance(String user) {
        EditProfileFragment fragment = new EditProfileFragment();
        Bundle args = new Bundle();
        args.putString("user", user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for onCreate, which runs after onAttach and needs a Context for FontHelper and
        // Util.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            String user = bundle.getString("user");
            // A missing or empty argument leaves user null instead of handing Gson nothing to
            // parse.
            if (!Util.isEmpty(user)) {
                this.user = new Gson().fromJson(user, User.class);
            }
        }
        fontHelper = new FontHelper(context);
        util = new Util(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        // Binding has to come first, because setCustomFont, setData and the listener calls below
        // all dereference the bound views.
        ButterKnife.bind(this, view);

        setCustomFont();
        setData();

        containerProfileImage.setOnClickListener(this);
        saveChangesBtn.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the title each time the fragment is shown again; the cast fails if the host is not
        // a DetailActivity.
        if(isAdded())
            ((DetailActivity)context).setToolbarTitle(R.string.update_profile);
        // onClick disables the photo area before launching the picker so a second tap cannot open
        // another one; coming back from the picker resumes this fragment, which turns taps back
        // on.
        if(!containerProfileImage.isEnabled()){
            containerProfileImage.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == containerProfileImage) {
            containerProfileImage.setEnabled(false);
            startGalleryIntent();
        }
        if(v == saveChangesBtn){
            //check form input
            saveChangesBtn.setEnabled(false);
            String nickname = editTextNickname.getText().toString().trim();
            String name = editTextName.getText().toString().trim();
            String surname = editTextSurname.getText().toString().trim();
            String phone = editTextPhone.getText().toString().trim();
            String email = editTextEmail.getText().toString().trim();
            String password = editTextPsw.getText().toString().trim();
            String passwordConfirm = editTextConfirmPsw.getText().toString().trim();
            // Every field except the passwords must be non-empty and the email must be valid. The
            // two password fields only have to match after trim, so "abc" and "abc " pass, and two
            // empty fields pass too and later skip the local password update.
            if(nickname.length() == 0 || name.length() == 0 || surname.length() == 0 || phone.length() == 0 || email.length() == 0 || !Util.isEmailValid(email) || !passwordConfirm.equals(password)) {
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(context);
                builder.setCancelable(true);
                builder.setMessage(R.string.form_validation_msg);
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        saveChangesBtn.setEnabled(true);
                    }
                });
                builder.show();
            }else{
                // Each valid save builds a new User from the trimmed fields and the current
                // newPhotoPath, then sends it.
                updateUser = new User();
                updateUser.setUserPhoto(newPhotoPath);
                updateUser.setUserNickname(nickname);
                updateUser.setUserName(name);
                updateUser.setUserSurname(surname);
                updateUser.setUserPhone(phone);
                updateUser.setUserEmail(email);
                updateUser.setUserPassword(password);
                updateRequest();
            }
        }

    }

    private void setData(){
        if(user != null) {
            // A stored photo URL loads with the placeholder shown while loading and on error;
            // without a URL the placeholder itself is loaded.
            if (!Util.isEmpty(user.getUserPhoto())) {
                PicassoTrustAll.getInstance(context)
                        .load(user.getUserPhoto())
                        .placeholder(R.drawable.image_placeholder)
                        .error(R.drawable.image_placeholder)
                        .fit()
                        .centerCrop()
                        .into(profileImage);
            } else {
                PicassoTrustAll.getInstance(context)
                        .load(R.drawable.image_placeholder)
                        .fit()
                        .centerCrop()
                        .into(profileImage);
            }
            // Nickname, phone and email are filled only when present, while name and surname are
            // set whatever their value.
            if (!Util.isEmpty(user.getUserNickname())) {
                editTextNickname.setText(user.getUserNickname());
            }
            editTextName.setText(user.getUserName());
            editTextSurname.setText(user.getUserSurname());
            if (!Util.isEmpty(user.getUserPhone())) {
                editTextPhone.setText(user.getUserPhone());
            }
            if (!Util.isEmpty(user.getUserEmail())) {
                editTextEmail.setText(user.getUserEmail());
            }
        }else{
            // setData runs inside onCreateView before the view is returned, so the Snackbar is
            // posted on the view to run once it is attached.
            containerParent.post(new Runnable() {
                @Override
                public void run() {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes are ignored.
        if (requestCode == GALLERY_REQUEST && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            if (uri != null) {
                Bitmap originalImage;
                // try-with-resources closes the stream even if decoding throws. A null bitmap, for
                // example from a file that is not an image, leaves both the preview and
                // newPhotoPath unchanged.
                try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
                    originalImage = BitmapFactory.decodeStream(stream);
                    if (originalImage != null) {
                        Bitmap thumbnail = util.modifyOrientation(originalImage, uri);
                        profileImage.post(new Runnable() {
                            @Override
                            public void run() {
                                profileImage.setImageBitmap(thumbnail);
                            }
                        });
                        // The preview is already queued to change when this lookup runs. If it
                        // fails, the error shows but newPhotoPath is now null, so a save sends no
                        // photo path even though a new image is displayed.
                        if ((newPhotoPath = FileUtil.getRealPathFromURI(context, uri)) == null) {
                            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    private void startGalleryIntent(){
        Intent pickIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pickIntent = new Intent(MediaStore.ACTION_PICK_IMAGES);
        } else {
            pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickIntent.setType("image/*");
        }
        try {
            // If no app can handle the intent, the Snackbar is shown instead and the photo area
            // stays disabled until the next onResume.
            startActivityForResult(Intent.createChooser(pickIntent, getString(R.string.select_gallery)), GALLERY_REQUEST);
        } catch (ActivityNotFoundException ex) {
            Snackbar.make(containerParent, R.string.no_application_found, Snackbar.LENGTH_LONG).show();
        }
    }

    private void updateRequest(){
        // The button shows a waiting label until one of the callbacks restores its text.
        saveChangesBtn.setText(R.string.wait);
        Util.hideSoftKeyboard((AppCompatActivity) context);
        VolleyRequest.performUpdateUser(context, updateUser, new VolleyCallback() {

            @Override
            public void onSuccessResponse(JSONObject response) {
                // isAdded skips all UI work if the fragment has left its activity while the
                // request was running.
                if(isAdded()) {
                    try {
                        if (response.has("success")) {
                            // The flag is read through its string form, so only a value printing
                            // as "true" in any letter case counts as success; 1 or "yes" shows the
                            // error Snackbar. A response without the key shows nothing and just
                            // resets the button.
                            if (Boolean.valueOf(String.valueOf(response.get("success")))) {
                                // The stored login email is updated first, and only its callback
                                // updates the stored password (when one was typed) and shows the
                                // success dialog.
                                LoginHelper.updateUserEmail(context, updateUser.getUserEmail(), new SimpleCallback() {
                                    @Override
                                    public void onSuccessResponse(JSONObject response) {
                                        if (!Util.isEmpty(updateUser.getUserPassword()))
                                            LoginHelper.updateUserPassword(context, updateUser.getUserPassword());
                                        //show success dialog
                                        ((AppCompatActivity)context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Built inside runOnUiThread so the dialog is
                                                // created on the UI thread whatever thread this
                                                // callback runs on. The button, the back key and an
                                                // outside tap all dismiss it, and the dismiss
                                                // listener then leaves the screen.
                                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                                builder.setCancelable(true);
                                                builder.setMessage(R.string.update_success);
                                                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialogInterface) {
                                                        ((AppCompatActivity)context).onBackPressed();
                                                    }
                                                });
                                                builder.setPositiveButton(R.string.go_back, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                builder.show();
                                            }
                                        });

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
                    // This does not wait for the updateUserEmail callback, so the button is
                    // restored on every path through the success response, including the failure
                    // and JSON-error ones.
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
                if(isAdded()) {
                    // Any network or server error shows the generic message and puts the button
                    // back to its normal state for a retry.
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

    /**
     * Applies the same medium typeface to every label and input field; the save button keeps its
     * own font.
     */
    private void setCustomFont(){
        textViewNickname.setTypeface(fontHelper.getMediumFont());
        editTextNickname.setTypeface(fontHelper.getMediumFont());
        textViewName.setTypeface(fontHelper.getMediumFont());
        editTextName.setTypeface(fontHelper.getMediumFont());
        textViewSurname.setTypeface(fontHelper.getMediumFont());
        editTextSurname.setTypeface(fontHelper.getMediumFont());
        textViewPhone.setTypeface(fontHelper.getMediumFont());
        editTextPhone.setTypeface(fontHelper.getMediumFont());
        textViewEmail.setTypeface(fontHelper.getMediumFont());
        editTextEmail.setTypeface(fontHelper.getMediumFont());
        textViewPsw.setTypeface(fontHelper.getMediumFont());
        editTextPsw.setTypeface(fontHelper.getMediumFont());
        textViewConfirmPsw.setTypeface(fontHelper.getMediumFont());
        editTextConfirmPsw.setTypeface(fontHelper.getMediumFont());
    }
}

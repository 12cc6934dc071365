/*
 * Collects an email and a password, checks them locally, then sends a login request through
 * VolleyRequest. A reply carrying an access token ends the host activity with RESULT_OK, returning
 * the trimmed username and password as extras. Other replies and errors show a message and
 * re-enable the button. The login button is disabled from the moment it is pressed. Only the
 * validation dialog's dismissal or a failed response enables it again. The host must be a
 * LoginActivity for the forgot-password link, which swaps in ForgotPasswordFragment.
 */
package it.elnetro.genio21giorni.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.LoginActivity;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single click handler serves both the login button and the forgot-password text, and tells them
 * apart by comparing the clicked view.
 */
public class LoginFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "LoginFragment";

    @BindView(R.id.container)
    protected LinearLayout container;
    @BindView(R.id.editText_email)
    protected EditText editTextEmail;
    @BindView(R.id.editText_password)
    protected EditText editTextPassword;
    @BindView(R.id.btn_login)
    protected Button loginBtn;
    @BindView(R.id.textView_forgot_psw)
    protected TextView textViewForgotPsw;
    /**
     * Filled on each login click from the trimmed input. The success path reads them again to put
     * them in the result intent.
     */
    private String username, password;
    Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);

        // Both listeners point at this fragment, so onClick must handle each view itself.
        loginBtn.setOnClickListener(this);
        textViewForgotPsw.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == loginBtn) {
            // Disabling first blocks a second tap from sending a duplicate request while one is
            // running or while the dialog is open.
            loginBtn.setEnabled(false);
            username = editTextEmail.getText().toString().trim();
            password = editTextPassword.getText().toString().trim();
            if (username.length() == 0 || !Util.isEmailValid(username) || password.length() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(true);
                builder.setMessage(R.string.form_validation_msg);
                // Dismissal, by button or by cancelling, is the only way the button comes back
                // after a failed check.
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        loginBtn.setEnabled(true);
                    }
                });
                builder.show();
            } else {
                loginRequest();
            }
        }

        // This needs the host to be a LoginActivity. The true flag is passed through to
        // replaceFragment.
        if (view == textViewForgotPsw) {
            ((LoginActivity) context).replaceFragment(new ForgotPasswordFragment(), true);
        }
    }

    /**
     * Shown when the server asks for a password change. Dismissing it also empties the password
     * field, so the old password is not sent again.
     */
    private void showResetPasswordAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle(R.string.reset_password_title);
        builder.setMessage(R.string.reset_password_msg);
        builder.setOnDismissListener(dialog -> {
            editTextPassword.setText("");
            dialog.dismiss();
        });
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    private void loginRequest() {
        // The wait label stays in place until a non-token response or an error restores it. On
        // success the activity finishes instead.
        loginBtn.setText(R.string.wait);
        VolleyRequest.performLogin(context, username, password, new VolleyCallback() {

            @Override
            public void onSuccessResponse(JSONObject response) {
                // Responses can arrive after the fragment is detached. In that case nothing is
                // touched, including the button.
                if (isAdded()) {
                    if (response.has("access_token")) {
                        Intent intent = new Intent();
                        intent.putExtra("username", username);
                        intent.putExtra("password", password);
                        ((AppCompatActivity) context).setResult(Activity.RESULT_OK, intent);
                        ((AppCompatActivity) context).finish();
                    } else {
                        // change_password is turned into text and parsed, so both a JSON true and
                        // the string "true" (any case) show the reset alert. Any other value shows
                        // nothing. A reply with neither key shows the general error.
                        if (response.has("change_password")) {
                            try {
                                if (Boolean.parseBoolean(String.valueOf(response.get("change_password")))) {
                                    showResetPasswordAlert();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Snackbar.make(container, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        }
                        // Posting to the button runs the restore on the view's UI thread queue.
                        // This is reached on every non-token reply.
                        loginBtn.post(new Runnable() {
                            @Override
                            public void run() {
                                loginBtn.setEnabled(true);
                                loginBtn.setText(R.string.log_in);
                            }
                        });
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    // A 401 status means the server rejected the credentials. Any other status, or
                    // no response at all (for example a timeout), falls back to the general error.
                    if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                        Snackbar.make(container, R.string.incorrect_data, Snackbar.LENGTH_SHORT).show();
                    } else {
                        Snackbar.make(container, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    }
                    loginBtn.post(new Runnable() {
                        @Override
                        public void run() {
                            loginBtn.setEnabled(true);
                            loginBtn.setText(R.string.log_in);
                        }
                    });
                }
            }
        });
    }
}

/*
 * Lets a user ask for a new password by email. The send button validates the trimmed address and
 * then calls VolleyRequest.performChangePassword; from the click until a validation dialog is
 * dismissed or a response or error is handled, the button stays disabled, showing a waiting label
 * while the request runs. A true "success" field opens a dialog whose dismissal goes back, a false
 * one shows a Snackbar, and the back link goes back directly.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.content.DialogInterface;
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
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordFragment extends Fragment implements  View.OnClickListener {

    private static final String TAG = "ForgotPasswordFragment";

    /**
     * Host context saved in onAttach; it is cast to AppCompatActivity for going back and for
     * running on the UI thread, so the host must be one.
     */
    Context context;

    /**
     * Trimmed email read at click time and sent by forgotPasswordRequest.
     */
    private String username;

    @BindView(R.id.container)
    protected LinearLayout container;
    @BindView(R.id.editText_email)
    protected EditText editTextEmail;
    @BindView(R.id.btn_send_request)
    protected Button sendRequestBtn;
    @BindView(R.id.textView_back)
    protected TextView textViewBack;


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

        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        ButterKnife.bind(this, view);

        sendRequestBtn.setOnClickListener(this);
        textViewBack.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        if(v==sendRequestBtn){
            // Disabled first so repeated taps cannot send duplicate requests; it is enabled again
            // when the dialog closes or the request is handled.
            sendRequestBtn.setEnabled(false);

            username = editTextEmail.getText().toString().trim();

            // Empty input is rejected before the format check; for example "  " trims to "" and
            // fails on length alone.
            if(username.length()==0 || !Util.isEmailValid(username)){
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(true);
                builder.setMessage(R.string.form_validation_msg);
                // Re-enabling on dismiss covers tapping outside and pressing back too, because the
                // dialog is cancelable.
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        sendRequestBtn.setEnabled(true);
                    }
                });
                builder.show();
            }else{
                forgotPasswordRequest();
            }
        }

        if(v==textViewBack){
            ((AppCompatActivity)context).onBackPressed();
        }
    }

    private void forgotPasswordRequest(){
        // The label returns to send_request when the response or error is handled.
        sendRequestBtn.setText(R.string.wait);
        VolleyRequest.performChangePassword(context, username, new VolleyCallback(){
            @Override
            public void onSuccessResponse(JSONObject result) {
                // Responses that arrive after the fragment is detached are dropped and leave the
                // button untouched.
                if(isAdded()) {
                    try {
                        // With no "success" key no message is shown and only the button is
                        // restored.
                        if (result.has("success")) {
                            // The value counts as true only if its text is "true" in any letter
                            // case: a boolean true or the string "TRUE" passes, while 1 or "yes"
                            // falls through to the Snackbar.
                            if (Boolean.valueOf(String.valueOf(result.get("success")))) {
                                ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setCancelable(true);
                                        builder.setMessage(R.string.send_new_password_success);
                                        // Going back on dismissal means the back-to-login button,
                                        // a cancel and an outside tap all return to the previous
                                        // screen.
                                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                ((AppCompatActivity) context).onBackPressed();
                                            }
                                        });
                                        builder.setPositiveButton(R.string.back_to_login, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        });
                                        builder.show();
                                    }
                                });
                            } else {
                                Snackbar snackbar = Snackbar.make(container, R.string.incorrect_data_forgot_password, Snackbar.LENGTH_SHORT);
                                snackbar.show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Snackbar.make(container, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    }
                    // Posting runs the reset on the button's UI thread, whatever thread the
                    // callback arrives on.
                    sendRequestBtn.post(new Runnable() {
                        @Override
                        public void run() {
                            sendRequestBtn.setEnabled(true);
                            sendRequestBtn.setText(R.string.send_request);
                        }
                    });
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if(isAdded()) {
                    // Network or server failures show a generic message and reset the button the
                    // same way a handled response does.
                    Snackbar.make(container, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    sendRequestBtn.post(new Runnable() {
                        @Override
                        public void run() {
                            sendRequestBtn.setEnabled(true);
                            sendRequestBtn.setText(R.string.send_request);
                        }
                    });
                }
            }
        });
    }

}

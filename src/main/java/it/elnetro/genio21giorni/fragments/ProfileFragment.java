/*
 * Shows the student's profile fetched from the server and offers two actions: edit the profile or
 * open the privacy policy in a browser. onAttach stores the Context and onCreate builds FontHelper
 * from it. onCreateView then binds the views, sets fonts, hides the page, starts the request and
 * registers this fragment as the click listener for both actions. The success callback fills the
 * user field and the profile views, then swaps the progress view for the page; the update button
 * does nothing until user has been set. The host must be a DetailActivity, and onStop cancels
 * requests tagged with this fragment.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.User;
import it.elnetro.genio21giorni.net.RequestHandler;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.PicassoTrustAll;
import it.elnetro.genio21giorni.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for both actions itself, telling them apart by view identity in onClick.
 */
public class ProfileFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = ProfileFragment.class.getSimpleName();

    Context context;
    FontHelper fontHelper;

    @BindView(R.id.container_parent) protected LinearLayout containerParent;
    @BindView(R.id.container_progress) protected RelativeLayout containerProgress;
    @BindView(R.id.container_page) protected RelativeLayout containerPage;

    @BindView(R.id.profile_image) protected CircleImageView profileImage;
    @BindView(R.id.profile_nickname) protected TextView profileNickname;
    @BindView(R.id.profile_student) protected TextView profileStudent;
    @BindView(R.id.profile_phone) protected TextView profilePhone;
    @BindView(R.id.profile_email) protected TextView profileEmail;

    @BindView(R.id.read_privacy) protected TextView readPrivacy;
    @BindView(R.id.btn_update_profile) protected Button updateProfileBtn;

    /**
     * Null until a successful response; onClick reads it to decide whether editing can start.
     */
    private User user;

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, rootView);

        setCustomFont();

        containerPage.setVisibility(View.GONE);
        setProfileDetail();

        updateProfileBtn.setOnClickListener(this);
        readPrivacy.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cast assumes DetailActivity as host and throws ClassCastException under any other
        // activity.
        if (isAdded()) {
            ((DetailActivity) context).setToolbarTitle(R.string.profile);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancelling by this fragment's tag means a response still pending when the fragment stops
        // never reaches the callback, so the view updates in setProfileDetail do not run.
        RequestQueue requestQueue = RequestHandler.getInstance(context).getRequestQueue();
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Compares by reference against the bound views, so only these two views trigger an
        // action; any other view passed in is ignored.
        if (v == updateProfileBtn) {

            // Before the profile has loaded, or after the request failed, user is null and the tap
            // is ignored without feedback. Otherwise the User is serialized with Gson to a JSON
            // string and handed to EditProfileFragment.newInstance.
            if (user != null) {
                Gson gson = new Gson();
                String userStr = gson.toJson(user);
                ((DetailActivity) context).replaceFragment(EditProfileFragment.newInstance(userStr), true);
            }
        } else if (v == readPrivacy) {

            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            // normalizeScheme lower-cases the URI scheme, because Android intent matching compares
            // schemes case-sensitively.
            browserIntent.setData(Uri.parse("https://www.course-app.example/privacy-cookies-policy/").normalizeScheme());

            // If no app can handle ACTION_VIEW for this URI, startActivity throws
            // ActivityNotFoundException. It is caught and only printed, so the tap has no visible
            // effect.
            try {
                startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void setProfileDetail() {
        containerProgress.setVisibility(View.VISIBLE);
        VolleyRequest.getStudentInfo(context, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject data) {
                // The response is ignored when the fragment is no longer added, since getString
                // and the views could not be relied on then.
                if (isAdded()) {
                    try {
                        // A JSON true or the string "true" in any letter case passes this test.
                        // Anything else, including a missing key, shows the error snackbar.
                        if (data.has("success") &&
                                Boolean.valueOf(String.valueOf(data.get("success")))) {

                            // user is assigned before User.setCurrentUser fills it from data, so
                            // the field is already non-null while the profile views are being
                            // filled.
                            user = new User();
                            user.setCurrentUser(data, user);

                            // When Util.isEmpty reports no photo URL, the placeholder drawable
                            // itself is loaded. Otherwise the URL is loaded, with the same
                            // drawable shown while loading and on failure.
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

                            // Nickname, phone and email each fall back to "-" when empty. The name
                            // line has no fallback and is formatted from name and surname through
                            // the name_surname_placeholder string.
                            if (!Util.isEmpty(user.getUserNickname())) {
                                profileNickname.setText(user.getUserNickname());
                            } else {
                                profileNickname.setText("-");
                            }
                            profileStudent.setText(getString(R.string.name_surname_placeholder, user.getUserName(), user.getUserSurname()));
                            if (!Util.isEmpty(user.getUserPhone())) {
                                profilePhone.setText(user.getUserPhone());
                            } else {
                                profilePhone.setText("-");
                            }
                            if (!Util.isEmpty(user.getUserEmail())) {
                                profileEmail.setText(user.getUserEmail());
                            } else {
                                profileEmail.setText("-");
                            }

                            LogHelper.setCurrentLog(data);

                            containerPage.setVisibility(View.VISIBLE);
                            containerProgress.setVisibility(View.GONE);
                        } else {
                            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                            containerProgress.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        containerProgress.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    containerProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The nickname is bold, while phone, email and the privacy link use the medium weight. This
     * runs after bind and uses the FontHelper from onCreate.
     */
    private void setCustomFont() {
        profileNickname.setTypeface(fontHelper.getBoldFont());
        profilePhone.setTypeface(fontHelper.getMediumFont());
        profileEmail.setTypeface(fontHelper.getMediumFont());
        readPrivacy.setTypeface(fontHelper.getMediumFont());
    }
}

/*
 * Fetches a code string from the server and draws it as a QR image. onAttach keeps the Context,
 * and onCreate builds the FontHelper from it. onCreateView binds the views, hides the page and
 * starts the request through VolleyRequest. The page is shown only when the response's success
 * flag reads true. Any other outcome shows a snackbar and hides the spinner. onStop cancels
 * requests in the shared queue whose tag is this fragment, and both callbacks check isAdded before
 * touching views.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.net.RequestHandler;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeFragment extends Fragment {
	private static final String TAG = QRCodeFragment.class.getSimpleName();

	/**
	 * Set in onAttach, which runs before onCreate, so the FontHelper and the request always
	 * receive a non-null Context.
	 */
	Context context;

	FontHelper fontHelper;

	@BindView(R.id.container_parent)
	protected LinearLayout containerParent;
	@BindView(R.id.container_progress)
	protected RelativeLayout containerProgress;
	@BindView(R.id.container_page)
	protected RelativeLayout containerPage;
	@BindView(R.id.textView_qrcode)
	protected TextView textViewQrcode;
	@BindView(R.id.imageView_qrcode)
	protected ImageView imageViewQrcode;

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
		View rootView = inflater.inflate(R.layout.fragment_qrcode, container, false);

		ButterKnife.bind(this, rootView);

		setCustomFont();

		// The page stays hidden until a successful response reveals it, so only the progress
		// container shows meanwhile.
		containerPage.setVisibility(View.GONE);

		setQRCode();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The host is cast to DetailActivity, so hosting this fragment in any other activity
		// throws ClassCastException here.
		if (isAdded())
			((DetailActivity) context).setToolbarTitle(R.string.qr_code);
	}

	@Override
	public void onStop() {
		super.onStop();

		// Volley does not deliver callbacks for cancelled requests, so work still pending when the
		// fragment stops is dropped.
		RequestQueue requestQueue = RequestHandler.getInstance(context).getRequestQueue();
		if (requestQueue != null) {
			requestQueue.cancelAll(this);
		}
	}

	private void setQRCode() {
		containerProgress.setVisibility(View.VISIBLE);

		VolleyCallback callback = new VolleyCallback() {

			@Override
			public void onSuccessResponse(JSONObject response) {
				// The response can arrive after the fragment has left its activity, when its views
				// and context are no longer usable.
				if (isAdded()) {
					try {
						// success may come as a boolean or a string. Turning it into text and
						// parsing it means only a case-insensitive "true" counts: true and "TRUE"
						// pass, while "1" or "yes" fall into the error branch.
						if (response.has("success") && Boolean.valueOf(String.valueOf(response.get("success")))) {
							// getString throws JSONException when code is missing, which lands in
							// the catch below.
							String code = response.getString("code");

							if(!Util.isEmpty(code)) {
								// The image is rendered at 600 by 600. If the bitmap comes back
								// null or the code is empty, the image view is left unchanged, yet
								// the page is still revealed.
								Bitmap bitmap = Util.generateQRCode(code, 600, 600);
								if (bitmap != null)
									imageViewQrcode.setImageBitmap(bitmap);
							}

							LogHelper.setCurrentLog(response);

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
		};

		VolleyRequest.getUserQRCode(context, callback);
	}

	private void setCustomFont() {
		textViewQrcode.setTypeface(fontHelper.getMediumFont());
	}
}

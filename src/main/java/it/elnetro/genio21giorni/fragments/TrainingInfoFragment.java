/*
 * Loads the training's practical details from the server and shows them in sections: place and
 * programme, what to bring, a pass code, meals and meetings. onCreateView binds and styles the
 * views, hides the page and starts the request. The success callback parses the response into an
 * InfoTraining, renders each section and reveals the page, while a failed or unsuccessful response
 * only shows an error snackbar. Every callback checks isAdded first, so nothing is drawn after the
 * fragment leaves its activity.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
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

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.InfoTraining;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainingInfoFragment extends Fragment {

		private final static String TAG = TrainingInfoFragment.class.getSimpleName();
		Context context;

		@BindView(R.id.container_progress)
		protected RelativeLayout containerProgress;

		@BindView(R.id.container_page)
		protected RelativeLayout containerPage;

		@BindView(R.id.container_parent)
		protected LinearLayout containerParent;

		@BindView(R.id.textView_title_where)
		protected TextView textViewTitleWhere;
		@BindView(R.id.textView_where_when)
		protected TextView textViewWhereWhen;

		@BindView(R.id.textView_title_what_bring)
		protected TextView textViewTitleWhatBring;
		@BindView(R.id.textView_what_bring)
		protected TextView textViewWhatBring;

		@BindView(R.id.textView_title_pass)
		protected TextView textViewTitlePass;
		@BindView(R.id.imageView_pass)
		protected ImageView imageViewPass;
		@BindView(R.id.textView_info_pass)
		protected TextView textViewInfoPass;


		@BindView(R.id.textView_title_meals)
		protected TextView textViewTitleMeals;

		@BindView(R.id.textView_meals)
		protected TextView textViewMeals;

		@BindView(R.id.textView_title_meetings)
		protected TextView textViewTitleMeetings;

		@BindView(R.id.textView_meetings)
		protected TextView textViewMeetings;

		FontHelper fontHelper;

		@Override
		public void onAttach(Context context) {
			super.onAttach(context);
			this.context = context;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Needs context, which onAttach has already set by this point in the lifecycle.
			fontHelper = new FontHelper(context);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			final View view = inflater.inflate(R.layout.fragment_training_info, container, false);

			ButterKnife.bind(this, view);

			setCustomFont();

			// Hidden until a successful response fills it; containerProgress covers the wait.
			containerPage.setVisibility(View.GONE);
			setInfoDetail();

			return view;
		}

		/**
		 * Requests the training info and renders it, with the progress container visible until one
		 * of the callbacks runs.
		 */
		private void setInfoDetail() {
			containerProgress.setVisibility(View.VISIBLE);
			VolleyRequest.getTrainingInfo(context, new VolleyCallback() {
					@Override
					public void onSuccessResponse(JSONObject data) {
							if (!isAdded()) {
									return;
							}
							try {
									// success is turned into text before parsing, so both a JSON
									// true and the string "true" pass; any other value, such as 1,
									// counts as failure.
									if (data.has("success") && Boolean
											.parseBoolean(String.valueOf(data.get("success")))) {
											InfoTraining infoTraining = new InfoTraining();
											// Called on the new instance and also given it as the
											// argument; the getters below then read from that same
											// instance.
											infoTraining.setDataDetails(data, infoTraining);

											StringBuilder sb = new StringBuilder();
											sb.append(infoTraining.getInfoTrainingPlace());
											// The city and its line break are added only when a
											// city is present. For example, place "Hall A", city
											// "Rome" and programme "9:00" give "Hall A,
											// Rome<br>9:00".
											if (!Util.isEmpty(infoTraining.getInfoTrainingCity())) {
													sb.append(", ");
													sb.append(infoTraining.getInfoTrainingCity());
													sb.append("<br>");
											}
											sb.append(infoTraining.getInfoTrainingProgram());
											textViewWhereWhen
													.setText(Html.fromHtml(Util.replaceRGBColors(sb.toString())));
											textViewWhatBring.setText(Html.fromHtml(
													Util.replaceRGBColors(infoTraining.getInfoTrainingWhatBring())));

											// A pass value becomes a 500 by 500 pixel QR code; an
											// empty pass or a null bitmap leaves imageViewPass
											// unchanged.
											if (!Util.isEmpty(infoTraining.getInfoTrainingPass())) {
													Bitmap bitmap = Util
															.generateQRCode(infoTraining.getInfoTrainingPass(), 500, 500);
													if (bitmap != null) {
															imageViewPass.setImageBitmap(bitmap);
													}
											}

											textViewMeals.setText(Html.fromHtml(Util.replaceRGBColors(infoTraining.getInfoTrainingMeal())));

											textViewMeetings.setText(Html.fromHtml(
													Util.replaceRGBColors(infoTraining.getInfoTrainingReadProgram())));

											LogHelper.setCurrentLog(data);
											containerPage.setVisibility(View.VISIBLE);
											containerProgress.setVisibility(View.GONE);
									} else {
											// Reached when success is missing or not true; the
											// page stays hidden and only the progress container is
											// removed.
											Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_SHORT).show();
											containerProgress.setVisibility(View.GONE);
									}
							} catch (JSONException e) {
									// A JSON read failure partway through leaves any sections
									// already filled in place, but the page stays hidden.
									e.printStackTrace();
									Snackbar
											.make(containerParent, R.string.general_error, Snackbar.LENGTH_SHORT)
											.show();
									containerProgress.setVisibility(View.GONE);
							}
					}

					@Override public void onErrorResponse(VolleyError error) {
							if (!isAdded()) {
									return;
							}
							Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_SHORT).show();
							containerProgress.setVisibility(View.GONE);
					}
			});
		}

		/**
		 * Section titles take the bold font and their body text the medium font.
		 */
		private void setCustomFont() {
			textViewTitleWhere.setTypeface(fontHelper.getBoldFont());
			textViewWhereWhen.setTypeface(fontHelper.getMediumFont());

			textViewTitleWhatBring.setTypeface(fontHelper.getBoldFont());
			textViewWhatBring.setTypeface(fontHelper.getMediumFont());

			textViewTitlePass.setTypeface(fontHelper.getBoldFont());
			textViewInfoPass.setTypeface(fontHelper.getMediumFont());

			textViewTitleMeals.setTypeface(fontHelper.getBoldFont());
			textViewMeals.setTypeface(fontHelper.getMediumFont());

			textViewTitleMeetings.setTypeface(fontHelper.getBoldFont());
			textViewMeetings.setTypeface(fontHelper.getMediumFont());
		}
	}

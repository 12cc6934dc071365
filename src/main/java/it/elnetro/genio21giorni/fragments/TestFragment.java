/*
 * Shows the test page: it fetches the test details from the server, lists the introductory videos,
 * and decides what tapping the start control does. onCreateView binds the views, builds the video
 * list, sets a default warning and starts the request. The response refills the shared video list,
 * stores the test link and rewrites the message field. onClick reads that message: a nonzero
 * resource id is shown in a dialog, and zero opens the stored link in another app. onResume
 * repeats the request after the adapter sets its isVideoOpened flag, so the page reflects progress
 * made outside it.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.adapters.IntroductoryVideoAdapter;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.IntroductoryVideo;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TestFragment extends Fragment implements View.OnClickListener {

		private final static String TAG = TestFragment.class.getSimpleName();
        /**
         * Host context captured in onAttach; onCreate relies on it already being set, which holds
         * because onAttach runs before onCreate in the fragment lifecycle.
         */
        Context context;

        @BindView(R.id.container_progress)
        protected RelativeLayout containerProgress;

        @BindView(R.id.container_page)
        protected RelativeLayout containerPage;

        @BindView(R.id.container_parent)
        protected LinearLayout containerParent;

        @BindView(R.id.recyclerView_introductory)
        protected RecyclerView recyclerViewIntroductory;

        @BindView(R.id.textView_test_amos)
        protected TextView textViewTestAmos;
        @BindView(R.id.textView_description_test)
        protected TextView textViewDescriptionTest;

        @BindView(R.id.container_start_test)
        protected LinearLayout containerStartTest;
        @BindView(R.id.textView_start_test)
        protected TextView textViewStartTest;

        IntroductoryVideoAdapter introductoryVideoAdapter;
        RecyclerView.LayoutManager layoutManager;

        FontHelper fontHelper;

        private List<IntroductoryVideo> introductoryVideoList = new ArrayList<>();
        /**
         * String resource id of the dialog shown when the start control is tapped, where 0 means
         * the test may be opened. It starts as the video warning and is rewritten by each
         * successful response.
         */
        private int message;

        /**
         * Read from the "student" argument and passed to the model when the videos are parsed; it
         * stays false when no arguments were set.
         */
        private boolean isStudent;

        /**
         * Test address from the last successful response; it is left unchanged when a response
         * lacks link_test_amos.
         */
        private String testLink;

        /**
         * Puts the flag in the arguments bundle rather than a field, so the framework can hand it
         * back when it recreates the fragment.
         */
        public static TestFragment newInstance(boolean isStudent) {
                TestFragment myFragment = new TestFragment();

                Bundle args = new Bundle();
                args.putBoolean("student", isStudent);
                myFragment.setArguments(args);

                return myFragment;
        }

        @Override
        public void onAttach(Context context) {
                super.onAttach(context);
                this.context = context;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                Bundle bundle = getArguments();
                if (bundle != null) {
                        isStudent = bundle.getBoolean("student", false);
                }
                // Built here, after onAttach has set context, because setCustomFont in
                // onCreateView reads its fonts.
                fontHelper = new FontHelper(context);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {

                final View view = inflater.inflate(R.layout.fragment_test, container, false);

                // Binding must come before setCustomFont, initList and setTestDetail, since all
                // three dereference the bound views.
                ButterKnife.bind(this, view);

                setCustomFont();

                initList();
                // The default blocks the test until a response shows a completed video.
                message = R.string.test_amos_video_warning;
                // The page stays hidden until a successful response makes it visible;
                // containerProgress covers the wait.
                containerPage.setVisibility(View.GONE);
                setTestDetail();

                containerStartTest.setOnClickListener(this);

                return view;
        }

        @Override public void onResume() {
                super.onResume();
                // The flag is cleared before reloading, so later resumes without a newly opened
                // video do not fetch again.
                if(introductoryVideoAdapter!=null && introductoryVideoAdapter.isVideoOpened){
                        introductoryVideoAdapter.isVideoOpened = false;
                        containerPage.setVisibility(View.GONE);
                        setTestDetail();
                }
        }

        @Override public void onClick(View view) {
                // Example: with no completed video, message is still test_amos_video_warning, so
                // the tap shows that warning instead of opening the link.
                if(message!=0){
                        // Disabled while the dialog is up so repeated taps cannot stack dialogs;
                        // the dismiss listener in showAlert turns it back on.
                        containerStartTest.setEnabled(false);
                        showAlert();
                }else{
                        if (!Util.isEmpty(testLink)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(testLink).normalizeScheme());

                                // If no installed app can handle the address, the exception is
                                // only printed and the tap has no visible effect.
                                try {
                                        startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                        e.printStackTrace();
                                }
                        }
                }
        }

        /**
         * Requests the test details and applies them to the page, with the progress container
         * visible until a callback runs. Each callback checks isAdded first, so a response that
         * arrives after the fragment has left its activity touches no views.
         */
        private void setTestDetail() {
                containerProgress.setVisibility(View.VISIBLE);
                VolleyRequest.getTestAmos(context, new VolleyCallback() {
                        @Override
                        public void onSuccessResponse(JSONObject data) {
                                if(isAdded()){
                                        try {
                                                // success is turned into text and then parsed, so
                                                // both a JSON boolean true and the string "true"
                                                // pass; a value of 1 becomes "1" and counts as
                                                // failure.
                                                if (data.has("success") && Boolean.valueOf(String.valueOf(data.get("success")))) {

                                                        if (data.has("link_test_amos")) {
                                                                testLink = data.getString("link_test_amos");
                                                        }

                                                        IntroductoryVideo introductoryVideo = new IntroductoryVideo();
                                                        // Refilled in place rather than reassigned, so the
                                                        // list object handed to the adapter in initList is
                                                        // the one updated before notifyDataSetChanged.
                                                        introductoryVideoList.clear();
                                                        introductoryVideoList.addAll(introductoryVideo.getIntroductoryVideoTest(data, isStudent));

                                                        // One completed video is enough to clear the
                                                        // warning; when none is completed, message keeps its
                                                        // previous value.
                                                        for (IntroductoryVideo video : introductoryVideoList) {
                                                                if (video.isIntroductoryVideoCompleted()) {
                                                                        message = 0;
                                                                        break;
                                                                }
                                                        }

                                                        // Checked after the loop so it overrides the zero:
                                                        // completed videos plus a passed test leave message
                                                        // as test_amos_already_done, and the tap shows that
                                                        // notice.
                                                        if(data.has("test_amos_passato") && data.getBoolean("test_amos_passato")){
                                                                message = R.string.test_amos_already_done;
                                                        }

                                                        LogHelper.setCurrentLog(data);
                                                        introductoryVideoAdapter.notifyDataSetChanged();
                                                        containerPage.setVisibility(View.VISIBLE);
                                                        containerProgress.setVisibility(View.GONE);
                                                } else {
                                                        // Reached when success is missing or not true; the
                                                        // page stays hidden and only the progress container
                                                        // is removed.
                                                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_SHORT).show();
                                                        containerProgress.setVisibility(View.GONE);
                                                }
                                        } catch (JSONException e) {
                                                e.printStackTrace();
                                                Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_SHORT).show();
                                                containerProgress.setVisibility(View.GONE);
                                        }
                                }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                                if(isAdded()){
                                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_SHORT).show();
                                        containerProgress.setVisibility(View.GONE);
                                }
                        }
                });
        }

        private void initList() {
                // The adapter is given introductoryVideoList itself, and setTestDetail later edits
                // that same list and then notifies the adapter.
                introductoryVideoAdapter = new IntroductoryVideoAdapter(context, introductoryVideoList);
                layoutManager = new LinearLayoutManager(context);
                recyclerViewIntroductory.setLayoutManager(layoutManager);
                recyclerViewIntroductory.setAdapter(introductoryVideoAdapter);
                // With nested scrolling off, the list moves with its enclosing scroll container
                // instead of scrolling on its own.
                recyclerViewIntroductory.setNestedScrollingEnabled(false);
        }

        /**
         * Shows message in a cancelable dialog. The dismiss listener runs however the dialog
         * closes, so the start control disabled in onClick is re-enabled.
         */
        private void showAlert(){
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setTitle(android.R.string.dialog_alert_title);
                alertDialogBuilder.setMessage(message);
                alertDialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                                containerStartTest.setEnabled(true);
                        }
                });
                alertDialogBuilder.show();
        }

        private void setCustomFont() {
                textViewTestAmos.setTypeface(fontHelper.getBoldFont());

                textViewStartTest.setTypeface(fontHelper.getBoldFont());
        }
}

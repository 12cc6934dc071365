/*
 * Edits an existing review. It loads the review's detail from the server by id and fills in the
 * title, the note, the attachment list and the planned review list. The user can add attachments
 * from the camera, the gallery or a file picker, then save. On save, each attachment not yet
 * uploaded goes to a Google Drive folder that was found or created after sign-in, its path is
 * replaced by a Drive view address, and the update request is sent. Drive access needs the last
 * signed-in Google account; without one, an alert leads to the sign-in flow, whose result returns
 * through onActivityResult. Picker and permission results also return through the fragment's
 * callbacks, and fileUri links each launch to its result.
 */
package it.elnetro.genio21giorni.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.activities.VideoActivity;
import it.elnetro.genio21giorni.adapters.AttachmentAdapter;
import it.elnetro.genio21giorni.adapters.PlannedReviewAdapter;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.Attachment;
import it.elnetro.genio21giorni.models.PlannedReview;
import it.elnetro.genio21giorni.models.Review;
import it.elnetro.genio21giorni.models.StudyPlanExercise;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.DriveServiceHelper;
import it.elnetro.genio21giorni.util.FileUtil;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for its own five buttons in onClick, which tells them apart by comparing the
 * clicked view with each bound field by identity.
 */
public class EditReviewFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "EditReviewFragment";

    /**
     * onActivityResult and onRequestPermissionsResult compare these codes, so each value must stay
     * distinct. The sign-in code has its own branch, while the camera, gallery and file codes
     * share one.
     */
    private static final int REQUEST_CODE_SIGN_IN = 111;

    private static final int CAMERA_REQUEST = 1;
    private static final int CAMERA_PERMISSION_CODE = 2;
    private static final int GALLERY_REQUEST = 3;
    private static final int FILE_REQUEST = 5;

    /**
     * Set in onAttach and used for every helper, dialog and request. It is cast to
     * AppCompatActivity in several places, so the host must be an AppCompatActivity.
     */
    Context context;

    // required helpers
    FontHelper fontHelper;

    // google drive helpers
    DriveServiceHelper driveServiceHelper;
    /**
     * Stays null until onCreate finds a previous sign-in or handleSignInResult succeeds;
     * setDriveServiceHelper reads it and needs it non-null.
     */
    private GoogleSignInAccount account;

    // item
    private Review updateReview;
    /**
     * Holds only the id from the arguments until setReviewDetail fills it from the server
     * response. The exercise button reads its exercise.
     */
    private Review review = new Review();
    /**
     * Handed to AttachmentAdapter in initList. The code clears and refills this instance, or
     * appends to it, and never reassigns it, calling notifyDataSetChanged after each change so the
     * list on screen stays in step.
     */
    private List<Attachment> attachmentList = new ArrayList<>();
    /**
     * Bound to PlannedReviewAdapter in the same way as attachmentList, and passed as is into the
     * Review sent on save.
     */
    private List<PlannedReview> plannedReviewList = new ArrayList<>();
    
    // required lists
    AttachmentAdapter attachmentAdapter;
    /**
     * Both adapters are created in initList, which must run before anything calls
     * notifyDataSetChanged on them.
     */
    PlannedReviewAdapter plannedReviewAdapter;

    // required layout managers
    RecyclerView.LayoutManager attachmentLayoutManager;
    RecyclerView.LayoutManager plannedReviewLayoutManager;

    Util util;
    /**
     * startCameraIntent sets this to the FileProvider URI before the camera starts, because a
     * capture result may carry no data URI. A picker result that does carry one overwrites it in
     * onActivityResult.
     */
    private Uri fileUri;

    /**
     * ButterKnife fills these views in onCreateView, so they are null before that call and must
     * not be touched in onCreate.
     */
    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;

    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;

    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;

    @BindView(R.id.container_attachment)
    protected LinearLayout containerAttachment;

    @BindView(R.id.container_exercise)
    protected LinearLayout containerExercise;

    @BindView(R.id.container_next_reviews)
    protected LinearLayout containerNextReviews;
    
    @BindView(R.id.editText_title) 
    protected EditText editTextTitle;

    @BindView(R.id.editText_note) 
    protected EditText editTextNote;
    
    @BindView(R.id.recyclerView_attachment)
    protected RecyclerView recyclerViewAttachment;

    @BindView(R.id.recyclerView_next_reviews)
    protected RecyclerView recyclerViewNextReviews;
    
    @BindView(R.id.btn_camera)
    protected ImageView cameraBtn;

    @BindView(R.id.btn_gallery)
    protected ImageView galleryBtn;

    @BindView(R.id.btn_attachment)
    protected ImageView attachmentBtn;

    @BindView(R.id.btn_exercise)
    protected RelativeLayout exerciseBtn;

    @BindView(R.id.btn_save_changes)
    protected Button saveChangesBtn;
    
    @BindView(R.id.textView_attachment) 
    protected TextView textViewAttachment;

    @BindView(R.id.textView_next_reviews) 
    protected TextView textViewNextReviews;

    @BindView(R.id.textView_exercise) 
    protected TextView textViewExercise;

    @BindView(R.id.exercise_name) 
    protected TextView exerciseName;
    
    /**
     * Drive folder id, set asynchronously by createFolderIfNotExist. It stays null until the
     * search or create callback runs, so a save made earlier skips the upload branch in
     * updateRequest. If creating the folder fails, it falls back to "root".
     */
    private String folderId;

    /**
     * Stores the review id under "reviewId", the same key onCreate reads. Fragment arguments
     * survive recreation by the framework, so the id is not lost on rotation.
     */
    public static EditReviewFragment newInstance(String reviewId) {

        EditReviewFragment fragment = new EditReviewFragment();

        Bundle args = new Bundle();
        args.putString("reviewId", reviewId);

        // set arguments
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Runs after onAttach, so context is already set when the helpers below are built. With no
     * arguments the review id stays null, and onCreateView then takes the branch that generates a
     * default planned list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            String reviewId = bundle.getString("reviewId");
            review.setReviewId(reviewId);
        }

        fontHelper = new FontHelper(context);
        util = new Util(context);

        // authentication Google Drive
        account = GoogleSignIn.getLastSignedInAccount(context);

        // With no prior Google sign-in, the alert offers sign-in. Otherwise the Drive helper is
        // built now, and that starts the folder lookup that sets folderId.
        if(account == null){
            showAlert();
        }else{
            setDriveServiceHelper();
        }
    }

    /**
     * The order matters here: ButterKnife must bind before setCustomFont and initList touch the
     * views, and initList must build the adapters before generatePlannedReviewList or
     * setReviewDetail notifies them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_edit_review, container, false);

        ButterKnife.bind(this, root);

        setCustomFont();

        initList();

        // A null id only gets the generated planned reviews. An existing review hides the page
        // until setReviewDetail reveals it, so half-filled fields are never shown.
        if(review.getReviewId() == null){
            generatePlannedReviewList();
        }else{
            containerPage.setVisibility(View.GONE);
            setReviewDetail();
        }

        cameraBtn.setOnClickListener(this);
        galleryBtn.setOnClickListener(this);
        attachmentBtn.setOnClickListener(this);
        exerciseBtn.setOnClickListener(this);
        saveChangesBtn.setOnClickListener(this);

        return root;
    }

    /**
     * onClick disables the picker buttons to block double taps; returning to the fragment from the
     * launched activity re-enables them, whether the user picked something or cancelled.
     */
    @Override
    public void onResume() {
        super.onResume();
        
        if(!cameraBtn.isEnabled()){
            cameraBtn.setEnabled(true);
        }

        if(!galleryBtn.isEnabled()){
            galleryBtn.setEnabled(true);
        }

        if(!attachmentBtn.isEnabled()){
            attachmentBtn.setEnabled(true);
        }
    }

    /**
     * Hides the keyboard when the screen leaves view so it doesn't stay open over the next screen.
     */
    @Override
    public void onStop() {
        super.onStop();

        Util.hideSoftKeyboard((AppCompatActivity) context);
    }

    /**
     * Each action button disables itself first so a second tap can't start a second flow. The save
     * button comes back through the validation dialog's dismissal or after the update response.
     */
    @Override
    public void onClick(View v) {

        if(v == cameraBtn){

            cameraBtn.setEnabled(false);

            List<String> mPermissions = new ArrayList<>();
            mPermissions.add(Manifest.permission.CAMERA);

            // If this call returns true, the camera starts at once. Otherwise the code relies on
            // onRequestPermissionsResult with CAMERA_PERMISSION_CODE to start it after the user
            // answers.
            if(util.requestPermissions(mPermissions, CAMERA_PERMISSION_CODE, this)){
                startCameraIntent();
            }
        }

        if(v == galleryBtn){
            galleryBtn.setEnabled(false);
            startGalleryIntent();
        }

        if(v == attachmentBtn){
            attachmentBtn.setEnabled(false);
            startFileIntent();
        }

        if(v == exerciseBtn){

            // Without an exercise the button does nothing. For a review of type "1",
            // setReviewDetail always supplies a flash-card exercise, so this check passes for
            // those reviews.
            if(review.getStudyPlanExercise() == null) return;

            StudyPlanExercise studyPlanExercise = review.getStudyPlanExercise();

            // Types not listed here fall through with no action and no message.
            switch (studyPlanExercise.getStudyPlanExerciseType()){

                case StudyPlanExercise.VIEW_VIDEO:

                    String studyPlanExerciseLink = studyPlanExercise.getStudyPlanExerciseLink();
                    int studyPlanExerciseLevel = studyPlanExercise.getStudyPlanExerciseLevel();

                    if(!Util.isEmpty(studyPlanExerciseLink)){
                        // Video uses getActivity(), while audio below casts context; both resolve
                        // to the host activity.
                        Util.startVideoIntent(getActivity(), studyPlanExerciseLink, studyPlanExerciseLevel);
                    }

                    break;

                case StudyPlanExercise.TEXT:

                    String studyPlanExerciseNote = studyPlanExercise.getStudyPlanExerciseNote();

                    if(!Util.isEmpty(studyPlanExerciseNote)){
                        Intent intentDetailTextExercise = new Intent(context, DetailActivity.class);
                        intentDetailTextExercise.putExtra("result", "DetailExerciseText");
                        intentDetailTextExercise.putExtra("string", studyPlanExerciseNote);

                        startActivity(intentDetailTextExercise);
                    }

                    break;

                case StudyPlanExercise.VIEW_PDF:

                    String studyPlanExercisePdf = studyPlanExercise.getStudyPlanExerciseLink();

                    if(!Util.isEmpty(studyPlanExercisePdf)){
                        Intent intentDetailPdfExercise = new Intent(context, DetailActivity.class);
                        intentDetailPdfExercise.putExtra("result", "DetailExercisePdf");
                        intentDetailPdfExercise.putExtra("string", studyPlanExercisePdf);

                        startActivity(intentDetailPdfExercise);
                    }

                    break;

                case StudyPlanExercise.LISTEN_AUDIO:

                    String studyPlanExerciseAudio = studyPlanExercise.getStudyPlanExerciseLink();

                    if(!Util.isEmpty(studyPlanExerciseAudio)){
                        // Audio reuses the video launcher and passes VideoActivity.AUDIO where
                        // video passes the exercise level.
                        Util.startVideoIntent((AppCompatActivity) context, studyPlanExerciseAudio, VideoActivity.AUDIO);
                    }

                    break;

                case StudyPlanExercise.FLASH_CARD:

                    // Flash cards are the only case with no emptiness check; they pass the review
                    // id, not a link, so DetailActivity can look them up.
                    Intent intentDetailFlashCardExercise = new Intent(context, DetailActivity.class);
                    intentDetailFlashCardExercise.putExtra("result", "DetailExerciseFlashCard");
                    intentDetailFlashCardExercise.putExtra("id", review.getReviewId());

                    startActivity(intentDetailFlashCardExercise);

                    break;
            }
        }

        if(v == saveChangesBtn){

            saveChangesBtn.setEnabled(false);

            // Trimming makes a whitespace-only title count as empty; for example, a title of three
            // spaces gives length 0 and shows the validation dialog.
            String reviewTitle = editTextTitle.getText().toString().trim();
            String reviewNote = editTextNote.getText().toString().trim();

            if(reviewTitle.length() == 0){  // form validation msg

                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setCancelable(true);
                builder.setMessage(R.string.form_validation_msg);
                // The dialog is cancelable, so a back press or an outside tap also dismisses it,
                // and every dismissal path gives the save button back.
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        saveChangesBtn.setEnabled(true);
                    }
                });

                builder.show();
            }else{
                // A fresh Review carries only the id, title, note and planned list. updateRequest
                // adds the attachment list only when the screen has any attachments.
                updateReview = new Review();

                updateReview.setReviewId(review.getReviewId());
                updateReview.setReviewTitle(reviewTitle);
                updateReview.setReviewNote(reviewNote);
                updateReview.setPlannedReviewList(plannedReviewList);

                updateRequest();
            }
        }
    }

    /**
     * Replaces the list's contents with the defaults from PlannedReview.generateData, keeping the
     * same list instance the adapter holds.
     */
    private void generatePlannedReviewList(){
        PlannedReview plannedReview = new PlannedReview();
        plannedReviewList.clear();
        plannedReviewList.addAll(plannedReview.generateData());
        plannedReviewAdapter.notifyDataSetChanged();
    }

    /**
     * The spinner stays visible until a response arrives. The success path hides it and reveals
     * the page; every error path hides it but leaves the page hidden.
     */
    private void setReviewDetail() {

        containerProgress.setVisibility(View.VISIBLE);

        VolleyRequest.getReviewDetail(context, review.getReviewId(), new VolleyCallback() {

            @Override
            public void onSuccessResponse(JSONObject response) {
                // The response can arrive after the fragment has been detached, and calls such as
                // getString would then throw; returning early avoids touching a screen that is
                // gone.
                if(!isAdded()) return;

                try {
                    if(response.has("success")){
                        // Going through String.valueOf accepts either a JSON boolean or a string.
                        // Boolean.valueOf ignores case, so true, "true" and "True" all pass, while
                        // 1 or "yes" count as false.
                        boolean success = Boolean.valueOf(String.valueOf(response.get("success")));

                        if(success && response.has("ripassi")){

                            JSONObject json = response.getJSONObject("ripassi");

                            // Everything read from review below (title, note, lists, exercise,
                            // type) comes from this call filling review from the "ripassi" object.
                            review.setDataDetails(json, review);

                            if(!Util.isEmpty(review.getReviewTitle())){
                                editTextTitle.setText(review.getReviewTitle());
                            }

                            if(!Util.isEmpty(review.getReviewNote())){
                                editTextNote.setText(review.getReviewNote());
                            }

                            // Clearing and refilling, instead of assigning the lists from review,
                            // keeps the instances bound to the adapters.
                            attachmentList.clear();
                            plannedReviewList.clear();
                            attachmentList.addAll(review.getAttachmentList());
                            plannedReviewList.addAll(review.getPlannedReviewList());
                            attachmentAdapter.notifyDataSetChanged();
                            plannedReviewAdapter.notifyDataSetChanged();

                            if(!attachmentList.isEmpty()){
                                containerAttachment.setVisibility(View.VISIBLE);
                            }else{
                                containerAttachment.setVisibility(View.GONE);
                            }

                            if(!plannedReviewList.isEmpty()){
                                containerNextReviews.setVisibility(View.VISIBLE);
                            }else{
                                containerNextReviews.setVisibility(View.GONE);
                            }

                            // Both calls to equals on the review type need it non-null after
                            // setDataDetails. Type "1" shows the exercise section even when the
                            // server sent no exercise.
                            if(review.getStudyPlanExercise() != null || review.getReviewType().equals("1")){
                                containerExercise.setVisibility(View.VISIBLE);

                                // mandatory for exercise flash card
                                if(review.getReviewType().equals("1")){
                                    // For type "1" this flash-card exercise replaces any exercise
                                    // from the server, so both the label and the onClick route
                                    // lead to the flash-card screen.
                                    StudyPlanExercise studyPlanExercise = new StudyPlanExercise();
                                    studyPlanExercise.setStudyPlanExerciseType(StudyPlanExercise.FLASH_CARD);
                                    studyPlanExercise.setStudyPlanExerciseName(getString(R.string.tab_flash_card));
                                    review.setStudyPlanExercise(studyPlanExercise);
                                }

                                exerciseName.setText(review.getStudyPlanExercise().getStudyPlanExerciseName());
                            }else{
                                containerExercise.setVisibility(View.GONE);
                            }

                            LogHelper.setCurrentLog(response);

                            // The page is revealed only here, after every field and list has been
                            // filled.
                            containerPage.setVisibility(View.VISIBLE);
                            containerProgress.setVisibility(View.GONE);
                        }else{
                            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                            containerProgress.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    containerProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if(!isAdded()) return;

                Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                containerProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only the camera permission is handled here. checkPermissions decides from grantResults, and
     * a denial shows a snackbar instead of starting the camera.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if(requestCode == CAMERA_PERMISSION_CODE){
            if(util.checkPermissions(grantResults)){
                startCameraIntent();
            }else{
                Snackbar.make(containerParent, R.string.permissions_required, Snackbar.LENGTH_LONG).show();
            }
        }else{
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The three picker codes share one path. A URI in the returned data wins over the camera URI
     * set beforehand; a result other than RESULT_OK is ignored and adds nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == CAMERA_REQUEST || requestCode == GALLERY_REQUEST || requestCode == FILE_REQUEST){

            if(resultCode == Activity.RESULT_OK){

                if(data != null){
                    if(data.getData() != null){
                        fileUri = data.getData();
                    }
                }

                if(fileUri != null){

                    // A file picked through the document picker is copied into the cache so the
                    // attachment has a real file path to upload. Camera and gallery URIs are
                    // resolved to a path on the device, and a null path shows an error instead.
                    if(requestCode == FILE_REQUEST){

                        try {
                            File file = FileUtil.copyUriToCache(context, fileUri);
                            addAttachment(file);
                        } catch (IOException e) {
                            e.printStackTrace();

                            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        }
                    }else{
                        // CAMERA_REQUEST | GALLERY_REQUEST

                        String realPathFromURI = FileUtil.getRealPathFromURI(context, fileUri);
                        if(realPathFromURI != null){
                            File file = new File(realPathFromURI);
                            addAttachment(file);
                        }else{
                            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        }
                    }

                }else{
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                }
            }
        }

        // Only a successful sign-in with data is handled. A cancel leaves account and
        // driveServiceHelper unset, so saves then send only attachments that are already uploaded.
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                handleSignInResult(data);
            }
        }
    }

    /**
     * When the image file can't be created, the IOException is only logged and the intent goes out
     * without EXTRA_OUTPUT. The FileProvider authority string must match the provider declared in
     * the manifest, or getUriForFile throws.
     */
    private void startCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 0);

        File file = null;

        try {
            file = util.createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (file != null) {
            Uri uri = FileProvider.getUriForFile(context, "it.elnetro.genio21giorni.fileprovider", file);
            fileUri = uri;

            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }

        try {
            // With no camera app installed, the launch throws ActivityNotFoundException, which is
            // turned into a snackbar instead of a crash.
            startActivityForResult(intent, CAMERA_REQUEST);
        } catch (ActivityNotFoundException e) {
            Snackbar.make(containerParent, R.string.no_application_found, Snackbar.LENGTH_LONG).show();
        }
    }

    private void startGalleryIntent() {
        Intent intent;

        // On Android 13 and later the system photo picker is used; earlier versions use a
        // GET_CONTENT request limited to image types. Both are wrapped in a chooser titled with
        // select_gallery.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }

        try {
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_gallery)), GALLERY_REQUEST);
        } catch (ActivityNotFoundException e) {
            Snackbar.make(containerParent, R.string.no_application_found, Snackbar.LENGTH_LONG).show();
        }
    }

    private void startFileIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), FILE_REQUEST);
        } catch (ActivityNotFoundException e) {
            Snackbar.make(containerParent, R.string.no_application_found, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a local attachment from the file. For example, a file named notes.pdf gets the name
     * notes.pdf and its absolute path. The MIME type stored here is what updateRequest later
     * passes to the Drive upload.
     */
    private void addAttachment(File file){  // after selection from camera / file / gallery

        Attachment attachment = new Attachment();

        attachment.setAttachmentName(file.getName());
        attachment.setAttachmentPath(file.getAbsolutePath());
        attachment.setAttachmentPathType(FileUtil.getExtension(file.getAbsolutePath()));
        attachment.setAttachmentPathMimeType(FileUtil.getMimeType(file.getAbsolutePath()));

        attachmentList.add(attachment);
        attachmentAdapter.notifyDataSetChanged();

        // The attachment section may have been hidden by setReviewDetail when the review had none,
        // so the first added file shows it again.
        if(containerAttachment.getVisibility() == View.GONE){
            containerAttachment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nested scrolling is off on both lists so they scroll with the page around them instead of
     * scrolling on their own.
     */
    private void initList(){
        attachmentAdapter = new AttachmentAdapter(context, attachmentList);
        attachmentLayoutManager = new LinearLayoutManager(context);
        recyclerViewAttachment.setLayoutManager(attachmentLayoutManager);
        recyclerViewAttachment.setAdapter(attachmentAdapter);
        recyclerViewAttachment.setNestedScrollingEnabled(false);

        plannedReviewAdapter = new PlannedReviewAdapter(context, plannedReviewList);
        plannedReviewLayoutManager = new LinearLayoutManager(context);
        recyclerViewNextReviews.setLayoutManager(plannedReviewLayoutManager);
        recyclerViewNextReviews.setAdapter(plannedReviewAdapter);
        recyclerViewNextReviews.setNestedScrollingEnabled(false);
    }

    /**
     * Splits attachments into those already uploaded, which are kept as they are, and local ones,
     * which need uploading. Uploads run only once the Drive helper and folderId are ready;
     * otherwise the request carries only the uploaded ones.
     */
    private void updateRequest(){

        saveChangesBtn.setText(R.string.wait);

        Util.hideSoftKeyboard((AppCompatActivity) context);

        if(!attachmentList.isEmpty()){

            List<Attachment> allAttachments = new ArrayList<>();
            List<Attachment> uploadAttachments = new ArrayList<>();

            for(int i = 0; i < attachmentList.size(); i++ ){
                Attachment attachment = attachmentList.get(i);

                if(attachment.isAttachmentUploaded()){
                    allAttachments.add(attachment);
                }else{
                    uploadAttachments.add(attachment);
                }
            }

            if(driveServiceHelper != null && folderId != null && uploadAttachments.size() > 0){

                // number of finished uploads, in whatever order they complete
                final int[] completedUploads = {0};

                for(int i = 0; i < uploadAttachments.size(); i++){

                    final Attachment attachment = uploadAttachments.get(i);

                    // upload file on Google Drive
                    driveServiceHelper.uploadFile(folderId, attachment.getAttachmentName(), attachment.getAttachmentPath(), attachment.getAttachmentPathMimeType())
                            .addOnCompleteListener(new OnCompleteListener<String>() {
                                @Override
                                public void onComplete(Task<String> task) {
                                    if(task.isSuccessful() && task.getResult() != null){
                                        // The local path is replaced by a Drive view address built
                                        // from the file id the upload returns; a failed upload is
                                        // left out of allAttachments.
                                        attachment.setAttachmentPath("https://drive.google.com/uc?export=view&id=" + task.getResult());

                                        allAttachments.add(attachment);
                                    }

                                    completedUploads[0]++;
                                    if(completedUploads[0] == uploadAttachments.size()){
                                        updateReview.setAttachmentList(allAttachments);
                                        performUpdate();
                                    }
                                }
                            });
                }

            }else{
                updateReview.setAttachmentList(allAttachments);
                performUpdate();
            }
        }else{
            // With no attachments at all, updateReview gets no attachment list before the request
            // is sent.
            performUpdate();
        }
    }

    /**
     * Sends updateReview. On success a dialog confirms, and any way of dismissing it (the button,
     * a back press or an outside tap) goes back to the previous screen. Error and failure paths
     * show a snackbar, and every path that reaches the end restores the save button.
     */
    private void performUpdate(){
        VolleyRequest.performUpdateReview(context, updateReview, new VolleyCallback() {

            @Override
            public void onSuccessResponse(JSONObject response) {
                if(!isAdded()) return;

                try {
                    if(response.has("success")){
                        // Parsed the same way as in setReviewDetail, so a JSON true and a string
                        // "true" both count as success.
                        boolean success = Boolean.valueOf(String.valueOf(response.get("success")));

                        if(success){

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);

                            builder.setCancelable(true);
                            builder.setMessage(R.string.update_success);
                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    ((AppCompatActivity) context).onBackPressed();
                                }
                            });
                            builder.setPositiveButton(R.string.go_back, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            builder.show();
                        }else{
                            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                }

                // Posting to the button's queue restores its label and enabled state after the
                // current callback has finished.
                saveChangesBtn.post(new Runnable() {
                    @Override
                    public void run() {
                        saveChangesBtn.setEnabled(true);
                        saveChangesBtn.setText(R.string.save_changes);
                    }
                });
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if(!isAdded()) return;

                Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();

                saveChangesBtn.post(new Runnable() {
                    @Override
                    public void run() {
                        saveChangesBtn.setEnabled(true);
                        saveChangesBtn.setText(R.string.save_changes);
                    }
                });
            }
        });
    }

    /**
     * Shown from onCreate when there is no signed-in account. OK starts the sign-in; cancelling
     * leaves Drive unset, so new attachments are not uploaded on save.
     */
    private void showAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setCancelable(true);
        alertDialog.setTitle(android.R.string.dialog_alert_title);

        alertDialog.setMessage(R.string.google_drive_message);
        alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog can outlive the fragment, and requestSignIn needs an attached
                // fragment to start an activity for a result.
                if(!isAdded()) return;

                requestSignIn();
            }
        });

        alertDialog.create().show();
    }

    /**
     * Requests the DRIVE_FILE scope, which gives access only to files the app creates or opens.
     * setDriveServiceHelper builds its credential with the same scope, so the two must stay in
     * step.
     */
    private void requestSignIn() {
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                .build();

        GoogleSignInClient client = GoogleSignIn.getClient(context, signInOptions);

        // The result of the sign-in Intent is handled in onActivityResult
        startActivityForResult(client.getSignInIntent(), REQUEST_CODE_SIGN_IN);
    }

    /**
     * A successful sign-in stores the account and builds the Drive helper, which starts the folder
     * lookup. A failure is only logged, and uploads then stay off.
     */
    private void handleSignInResult(Intent result) {

        GoogleSignIn.getSignedInAccountFromIntent(result)
                .addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {
                    @Override
                    public void onSuccess(GoogleSignInAccount googleSignInAccount) {
                        account = googleSignInAccount;

                        setDriveServiceHelper();

                        Snackbar.make(containerParent, R.string.login_drive_success, Snackbar.LENGTH_SHORT).show();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Needs a non-null account, because account.getAccount() is read directly. Building the helper
     * always starts the folder search, so folderId depends on this call.
     */
    private void setDriveServiceHelper(){

        // Use the authenticated account to sign in to the Drive service.
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context, Collections.singleton(DriveScopes.DRIVE_FILE));
        credential.setSelectedAccount(account.getAccount());
        Drive googleDriveService = new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential)
                .setApplicationName(getString(R.string.app_name))
                .build();

        driveServiceHelper = new DriveServiceHelper(googleDriveService);
        createFolderIfNotExist();
    }

    /**
     * Looks up a folder named after the app and keeps its id. If none is found, it creates one; if
     * creating fails, it falls back to "root". Only the outer callback checks isAdded, because it
     * calls getString, while the inner one only assigns folderId.
     */
    private void createFolderIfNotExist(){
        driveServiceHelper.searchFolder(getString(R.string.app_name))
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if(!isAdded()) return;

                        if(task.isSuccessful() && task.getResult() != null){
                            folderId = task.getResult();
                        }else{
                            driveServiceHelper.createFolder(getString(R.string.app_name))
                                    .addOnCompleteListener(new OnCompleteListener<String>() {
                                        @Override
                                        public void onComplete(Task<String> task) {
                                            if(task.isSuccessful() && task.getResult() != null){
                                                folderId = task.getResult();
                                            }else{
                                                folderId = "root";
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Called after binding, because it sets the bold typeface on views that ButterKnife has just
     * filled in.
     */
    private void setCustomFont(){
        editTextTitle.setTypeface(fontHelper.getBoldFont());
        textViewAttachment.setTypeface(fontHelper.getBoldFont());
        textViewExercise.setTypeface(fontHelper.getBoldFont());
        exerciseName.setTypeface(fontHelper.getBoldFont());
        textViewNextReviews.setTypeface(fontHelper.getBoldFont());
    }
}

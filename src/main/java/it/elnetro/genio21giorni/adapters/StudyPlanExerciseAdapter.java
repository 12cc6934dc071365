/*
 * Shows a day's exercises as rows, each with a name, a completion icon and clickability taken from
 * its StudyPlanExercise. Taps are routed two ways. A tap on the row opens the exercise by type:
 * some types replace the fragment in the hosting DetailActivity, some start GameActivity or an
 * external viewer, and several record the exercise and its row in StudyPlanExerciseFragment's
 * static lastExercise and lastPosition. A tap on the check icon flips the completed flag between
 * "1" and "0", redraws that row and sends the new state to the server through VolleyRequest.
 */
package it.elnetro.genio21giorni.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.activities.GameActivity;
import it.elnetro.genio21giorni.activities.VideoActivity;
import it.elnetro.genio21giorni.fragments.ExercisePdfFragment;
import it.elnetro.genio21giorni.fragments.ExerciseTextFragment;
import it.elnetro.genio21giorni.fragments.GameCoverDiscoverSettingsFragment;
import it.elnetro.genio21giorni.fragments.GameDateSettingsFragment;
import it.elnetro.genio21giorni.fragments.GameFastReadSettingsFragment;
import it.elnetro.genio21giorni.fragments.GameNumberSettingsFragment;
import it.elnetro.genio21giorni.fragments.GameRumbleSettingsFragment;
import it.elnetro.genio21giorni.fragments.ReviewCatalogueFragment;
import it.elnetro.genio21giorni.fragments.StudyPlanExerciseFragment;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.StudyPlanExercise;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyPlanExerciseAdapter extends RecyclerView.Adapter<StudyPlanExerciseAdapter.ViewHolder> {

    /**
     * This Context inflates rows, loads drawables and starts activities, and it is cast to
     * DetailActivity or AppCompatActivity in onClick, so it must be that activity.
     */
    private Context context;
    /**
     * The list is kept by reference and the icon toggle changes its elements in place, so the
     * caller's objects see the new completed values.
     */
    private List<StudyPlanExercise> studyPlanExerciseList;
    private FontHelper fontHelper;

    public StudyPlanExerciseAdapter(Context context, List<StudyPlanExercise> studyPlanExerciseList) {
        this.context = context;
        this.studyPlanExerciseList = studyPlanExerciseList;
        // A single FontHelper is built here so that every bind reuses it.
        this.fontHelper = new FontHelper(context);
    }

    @Override
    public StudyPlanExerciseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.study_plan_exercise_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StudyPlanExerciseAdapter.ViewHolder holder, int position) {

        StudyPlanExercise studyPlanExercise = studyPlanExerciseList.get(position);
        holder.exerciseName.setTypeface(fontHelper.getBoldFont());
        holder.exerciseName.setText(studyPlanExercise.getStudyPlanExerciseName());
        // The check icon's enabled state comes only from the active flag, so an inactive
        // exercise's icon ignores taps, while the row follows the completed flag below.
        holder.exerciseChecked.setEnabled(studyPlanExercise.isStudyPlanExerciseActive());

        // Completion is stored as a string. Only "1" counts as done, and "0" or any other value
        // shows the empty icon and keeps the row tappable.
        if (studyPlanExercise.getStudyPlanExerciseCompleted().equals("1")) {

            // A disabled container ignores taps, so a completed exercise cannot be opened until
            // its icon marks it undone.
            holder.container.setEnabled(false);
            holder.exerciseChecked.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_review_completed));

        } else {

            holder.container.setEnabled(true);
            holder.exerciseChecked.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_review_empty));

        }

    }

    @Override
    public int getItemCount() {
        return studyPlanExerciseList.size();
    }


    /**
     * Both the row container and the check icon send taps to the same onClick, which tells them
     * apart by comparing the clicked view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {


        @BindView(R.id.row_container)
        public LinearLayout container;
        @BindView(R.id.exercise_name) public TextView exerciseName;
        @BindView(R.id.exercise_checked) public ImageView exerciseChecked;
        @BindView(R.id.separator_bottom) public View separatorBottom;

        ViewHolder(View v) {
            super(v);
            // The fields are null until ButterKnife.bind fills them, so the listeners can only be
            // attached after it.
            ButterKnife.bind(this, v);
            container.setOnClickListener(this);
            exerciseChecked.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == container) {
                // The position is read at tap time rather than captured at bind time, so it
                // follows inserts and moves.
                StudyPlanExercise studyPlanExercise = studyPlanExerciseList.get(getAdapterPosition());

                int studyPlanExerciseType = studyPlanExercise.getStudyPlanExerciseType();
                // A type not listed in the switch leaves the tap without effect.
                switch (studyPlanExerciseType) {
                    case StudyPlanExercise.STUDY_CATALOGUE: {
                        // The catalogue review is bounded by the exercise's start and stop values,
                        // passed as the minimum and maximum word.
                        String wordMin = studyPlanExercise.getStudyPlanExerciseStart();
                        String wordMax = studyPlanExercise.getStudyPlanExerciseStop();
                        ((DetailActivity) context).replaceFragment(ReviewCatalogueFragment.newInstance(wordMin,wordMax), true);

                        break;
                    }
                    case StudyPlanExercise.MEMO_WORD: {
                        // memory game

                        int gameLevel = studyPlanExercise.getStudyPlanExerciseLevel();
                        String gameLang = studyPlanExercise.getStudyPlanExerciseLanguage();
                        String gameWord = studyPlanExercise.getStudyPlanExerciseStart();

                        Intent intent = new Intent(context, GameActivity.class);
                        // GameActivity is told which game to show through the "result" extra. Here
                        // it gets "GameMemo", plus level, language and start word.
                        intent.putExtra("result", "GameMemo");
                        intent.putExtra("level", gameLevel);
                        intent.putExtra("language", gameLang);
                        intent.putExtra("word", gameWord);
                        context.startActivity(intent);

                        // These fields are static, so they are shared by every
                        // StudyPlanExerciseFragment and outlive this adapter, and each later
                        // recording tap overwrites them.
                        StudyPlanExerciseFragment.lastExercise = studyPlanExercise;
                        StudyPlanExerciseFragment.lastPosition = getAdapterPosition();

                        break;
                    }
                    case StudyPlanExercise.READ_ARTICLE: {
                        String webSiteExerciseLink = studyPlanExercise.getStudyPlanExerciseLink();
                        // When Util.isEmpty reports the link empty, the tap does nothing.
                        if (!Util.isEmpty(webSiteExerciseLink)) {
                            Intent webSiteIntent = new Intent(Intent.ACTION_VIEW);
                            // normalizeScheme lowercases the scheme, so a link written with
                            // "HTTPS" still matches apps that filter on "https".
                            webSiteIntent.setData(Uri.parse(webSiteExerciseLink).normalizeScheme());
                            try {
                                // If no app can view the link, the ActivityNotFoundException is
                                // caught and only printed, so the tap has no visible effect.
                                context.startActivity(webSiteIntent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                    case StudyPlanExercise.VIEW_VIDEO: {
                        String videoExerciseLink = studyPlanExercise.getStudyPlanExerciseLink();
                        int videoExerciseLevel = studyPlanExercise.getStudyPlanExerciseLevel();
                        // Video and audio both go through Util.startVideoIntent. Video passes the
                        // exercise's level in the third argument, and audio passes
                        // VideoActivity.AUDIO in the same place.
                        if (!Util.isEmpty(videoExerciseLink))
                            Util.startVideoIntent(((AppCompatActivity) context), videoExerciseLink, videoExerciseLevel);
                        break;
                    }
                    // The number, cover-discover, fast-read and rumble games open their settings
                    // fragments with true and record the exercise. Catalogue, article, video,
                    // text, flash card, audio and PDF do not record it.
                    case StudyPlanExercise.NUMBER: {
                        ((DetailActivity) context).replaceFragment(GameNumberSettingsFragment.newInstance(true), true);

                        StudyPlanExerciseFragment.lastExercise = studyPlanExercise;
                        StudyPlanExerciseFragment.lastPosition = getAdapterPosition();

                        break;
                    }
                    case StudyPlanExercise.COVER_DISCOVER: {
                        ((DetailActivity) context).replaceFragment(GameCoverDiscoverSettingsFragment.newInstance(true), true);

                        StudyPlanExerciseFragment.lastExercise = studyPlanExercise;
                        StudyPlanExerciseFragment.lastPosition = getAdapterPosition();

                        break;
                    }
                    case StudyPlanExercise.FAST_READ: {
                        ((DetailActivity) context).replaceFragment(GameFastReadSettingsFragment.newInstance(true), true);

                        StudyPlanExerciseFragment.lastExercise = studyPlanExercise;
                        StudyPlanExerciseFragment.lastPosition = getAdapterPosition();

                        break;
                    }
                    case StudyPlanExercise.TEXT: {
                        String textExerciseNote = studyPlanExercise.getStudyPlanExerciseNote();
                        // Text exercises use the note rather than the link, and open nothing when
                        // the note is empty.
                        if (!Util.isEmpty(textExerciseNote))
                            ((DetailActivity) context).replaceFragment(ExerciseTextFragment.newInstance(textExerciseNote), true);
                        break;
                    }
                    case StudyPlanExercise.FLASH_CARD: {
                        String flashCardLanguage = studyPlanExercise.getStudyPlanExerciseLanguage();
                        String flashCardWord = studyPlanExercise.getStudyPlanExerciseStart();

                        // Flash cards start GameActivity with "GameFlashCard", language and start
                        // word but no level, and leave lastExercise and lastPosition unchanged.
                        Intent intent = new Intent(context, GameActivity.class);
                        intent.putExtra("result", "GameFlashCard");
                        intent.putExtra("language", flashCardLanguage);
                        intent.putExtra("word", flashCardWord);
                        context.startActivity(intent);

                        break;
                    }
                    case StudyPlanExercise.LISTEN_AUDIO: {
                        String audioLink = studyPlanExercise.getStudyPlanExerciseLink();
                        if (!Util.isEmpty(audioLink))
                            Util.startVideoIntent(((AppCompatActivity) context), audioLink, VideoActivity.AUDIO);
                        break;
                    }
                    case StudyPlanExercise.TEST: {
                        String testLink = studyPlanExercise.getStudyPlanExerciseLink();
                        if (!Util.isEmpty(testLink)) {
                            Intent testIntent = new Intent(Intent.ACTION_VIEW);
                            testIntent.setData(Uri.parse(testLink).normalizeScheme());
                            try {
                                context.startActivity(testIntent);
                                // These are recorded only after startActivity returns. If no app
                                // can open the test, the earlier lastExercise and lastPosition
                                // remain.
                                StudyPlanExerciseFragment.lastExercise = studyPlanExercise;
                                StudyPlanExerciseFragment.lastPosition = getAdapterPosition();
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                    case StudyPlanExercise.MEMO_DATE: {

                        // Date games pass the exercise's start value to
                        // GameDateSettingsFragment.newInstance instead of a flag.
                        String dateExerciseStart = studyPlanExercise.getStudyPlanExerciseStart();

                        ((DetailActivity) context).replaceFragment(GameDateSettingsFragment.newInstance(dateExerciseStart), true);

                        StudyPlanExerciseFragment.lastExercise = studyPlanExercise;
                        StudyPlanExerciseFragment.lastPosition = getAdapterPosition();

                        break;
                    }
                    case StudyPlanExercise.RUMBLE: {
                        ((DetailActivity) context).replaceFragment(GameRumbleSettingsFragment.newInstance(true), true);

                        StudyPlanExerciseFragment.lastExercise = studyPlanExercise;
                        StudyPlanExerciseFragment.lastPosition = getAdapterPosition();

                        break;
                    }
                    case StudyPlanExercise.VIEW_PDF: {
                        // PDFs open inside the app in ExercisePdfFragment, built from the link.
                        String pdfLink = studyPlanExercise.getStudyPlanExerciseLink();
                        if (!Util.isEmpty(pdfLink))
                            ((DetailActivity) context).replaceFragment(ExercisePdfFragment.newInstance(pdfLink), true);
                        break;
                    }
                }

            }

            if (v == exerciseChecked) {

                StudyPlanExercise studyPlanExercise = studyPlanExerciseList.get(getAdapterPosition());
                // "1" becomes "0", and any other value, including "0", becomes "1". The local flag
                // and the row change before the request is sent, so the icon updates without
                // waiting for the server.
                if (studyPlanExercise.getStudyPlanExerciseCompleted().equals("1")) {
                    studyPlanExercise.setStudyPlanExerciseCompleted("0");
                    // notifyItemChanged rebinds only this row, which then picks up the new icon
                    // and the container's enabled state from the changed flag.
                    notifyItemChanged(getAdapterPosition());
                    updateExerciseState(studyPlanExercise.getStudyPlanExerciseId(), "0");
                } else {
                    studyPlanExercise.setStudyPlanExerciseCompleted("1");
                    notifyItemChanged(getAdapterPosition());
                    updateExerciseState(studyPlanExercise.getStudyPlanExerciseId(), "1");
                }

            }

        }

        /**
         * Sends the exercise id and its new state ("0" or "1") to the server. The list is not
         * touched here, because onClick has already changed it.
         */
        private void updateExerciseState(String exerciseId, String state) {

            VolleyRequest.setCompletedStudyExercise(context, exerciseId, state,
                    new VolleyCallback() {
                        @Override
                        public void onSuccessResponse(JSONObject result) {

                            try {
                                // success may come as a JSON boolean or a string. String.valueOf
                                // then Boolean.valueOf yields true for true or "true" in any
                                // letter case, and false for anything else, such as 1.
                                if (result.has("success") && Boolean.valueOf(String.valueOf(result.get("success")))) {
                                    // Only a reply whose success is true reaches
                                    // LogHelper.setCurrentLog. A missing or false success leaves
                                    // it as before.
                                    LogHelper.setCurrentLog(result);
                                }
                            } catch (JSONException e) {
                                // has() already confirmed the key, so get is not expected to throw
                                // here, and the catch only prints the exception.
                                e.printStackTrace();
                            }

                        }

                        // Nothing happens on error, so the flag changed in onClick keeps its new
                        // value.
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                        }
                    });

        }

    }
}

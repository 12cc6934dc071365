/*
 * Small helpers shared by the game screens. One focuses an answer field and asks for the keyboard,
 * and one shows a message whose closing ends the activity. The last marks the exercise held in
 * StudyPlanExerciseFragment.lastExercise as completed, both locally and on the server.
 */
package it.elnetro.genio21giorni.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.VolleyError;

import it.elnetro.genio21giorni.fragments.StudyPlanExerciseFragment;
import it.elnetro.genio21giorni.models.StudyPlanExercise;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GameHelper {

    public static void setAnswerFocus(Context context, EditText editText) {
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is asked for after focus is requested, with SHOW_IMPLICIT, so the system
        // may still decline to show it.
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /* A blocking message: the game ends when it is closed */
    public static void showAlert(Context context, int message) {
        // The context must be an Activity; any other context fails this cast.
        Activity activity = (Activity) context;
        if (activity.isFinishing())
            return;
        // The dialog is not cancelable, so only OK closes it, and any dismissal finishes the
        // activity.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .setOnDismissListener(dialog -> activity.finish())
                .show();
    }

    /* A game opened from the study plan was completed: so is its exercise */
    public static void updateExerciseState(Context context) {
        StudyPlanExercise exercise = StudyPlanExerciseFragment.lastExercise;
        if (exercise == null)
            return;
        // The local copy is marked before the request, so it reads completed even if the server
        // call fails.
        exercise.setStudyPlanExerciseCompleted("1");
        VolleyRequest.setCompletedStudyExercise(context, exercise.getStudyPlanExerciseId(), "1", new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                try {
                    // Keeps the server's logid, when present, for the close-app log.
                    LogHelper.setCurrentLog(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
    }
}

/*
 * Lists the days of a study plan with bold names, and dims and disables each day whose active
 * value is not "1". A tap turns the day into JSON with Gson and passes it to
 * StudyPlanExerciseFragment.newInstance, which the hosting DetailActivity swaps in through
 * replaceFragment.
 */
package it.elnetro.genio21giorni.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.fragments.StudyPlanExerciseFragment;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.StudyPlanDay;

import java.util.List;

public class StudyPlanDayAdapter extends RecyclerView.Adapter<StudyPlanDayAdapter.ViewHolder> {

    private Context context;
    private List<StudyPlanDay> studyPlanDayList;
    /**
     * Created once in the constructor and reused by every bind for the bold typeface.
     */
    private FontHelper fontHelper;

    public StudyPlanDayAdapter(Context context, List<StudyPlanDay> studyPlanDayList) {
        this.context = context;
        this.studyPlanDayList = studyPlanDayList;
        this.fontHelper = new FontHelper(context);
    }

    @Override
    public StudyPlanDayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.study_plan_day_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StudyPlanDayAdapter.ViewHolder holder, int position) {

        StudyPlanDay studyPlanDay = studyPlanDayList.get(position);
        holder.studyPlanDayName.setTypeface(fontHelper.getBoldFont());
        holder.studyPlanDayName.setText(studyPlanDay.getStudyPlanDayName());

        // The active value is a string, and only "1" enables the day. "0" or any other value dims
        // it.
        if (studyPlanDay.getStudyPlanDayActive().equals("1")) {
            holder.container.setEnabled(true);
            holder.studyPlanDayPhoto.setAlpha(1.0F);
            holder.studyPlanDayName.setAlpha(1.0F);
        } else {
            // A disabled container ignores taps, so inactive days never reach onClick. Both
            // branches set all three values because recycled rows keep the previous bind's state.
            holder.container.setEnabled(false);
            holder.studyPlanDayPhoto.setAlpha(0.4F);
            holder.studyPlanDayName.setAlpha(0.4F);
        }

    }

    @Override
    public int getItemCount() {
        return studyPlanDayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {

        @BindView(R.id.row_container) public LinearLayout container;
        @BindView(R.id.study_plan_day_photo) public ImageView studyPlanDayPhoto;
        @BindView(R.id.study_plan_day_name) public TextView studyPlanDayName;

        ViewHolder(View v) {
            super(v);
            // The fields stay null until ButterKnife.bind fills them, so the binding must run
            // before the listener is attached.
            ButterKnife.bind(this, v);
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The position is read when the tap happens, so it reflects the list at that moment.
            StudyPlanDay studyPlanDay = studyPlanDayList.get(getAdapterPosition());
            Gson gson = new Gson();
            // The Context must be a DetailActivity, or the cast below throws ClassCastException.
            String studyPlanDayJson = gson.toJson(studyPlanDay);

            // passo al fragment successivo con gli esercizi del giorno
            ((DetailActivity) context).replaceFragment(StudyPlanExerciseFragment.newInstance(studyPlanDayJson), true);

        }

    }

}

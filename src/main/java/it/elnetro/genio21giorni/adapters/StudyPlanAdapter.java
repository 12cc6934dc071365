/*
 * Shows the study plans as a single-choice list, where each row has the plan name and a filled or
 * empty check icon taken from its selected flag. Tapping a row marks that plan selected, clears
 * every other plan in the same list and redraws all rows. The adapter keeps the caller's list
 * rather than a copy, so the choice can be read back from the StudyPlan objects themselves.
 */
package it.elnetro.genio21giorni.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.models.StudyPlan;

import java.util.List;

public class StudyPlanAdapter extends RecyclerView.Adapter<StudyPlanAdapter.ViewHolder> {

    private Context context;
    private List<StudyPlan> studyPlanList;
    /**
     * Row count above which the last row's separator is hidden.
     */
    private static final int MAX_SIZE = 2;


    public StudyPlanAdapter(Context context, List<StudyPlan> studyPlanList) {
        this.context = context;
        this.studyPlanList = studyPlanList;
    }

    @Override
    public StudyPlanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.study_plan_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StudyPlanAdapter.ViewHolder holder, int position) {

        StudyPlan studyPlan = studyPlanList.get(position);
        holder.studyPlanName.setText(studyPlan.getStudyPlanName());

        // Both branches set the icon because a recycled holder still shows the previous row's
        // drawable.
        if (studyPlan.isStudyPlanSelected()) {
            holder.studyPlanChecked.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_review_completed));
        } else {
            holder.studyPlanChecked.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_review_empty));
        }

        // se l'item e' l'ultimo allora nascondo il separatore solo se ci sono piu' di 2 item
        if (getItemCount() > MAX_SIZE && getItemCount() == position + 1) {
            // Reached only for the last row of three or more. With 3 rows, position 2 gives 3 == 2
            // + 1, so the separator is hidden. With 2 rows, 2 > 2 fails and it stays visible.
            holder.separatorBottom.setVisibility(View.GONE);
        } else {
            holder.separatorBottom.setVisibility(View.VISIBLE);
        }



    }

    @Override
    public int getItemCount() {
        return studyPlanList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        @BindView(R.id.row_container) public LinearLayout container;
        @BindView(R.id.study_plan_checked) public ImageView studyPlanChecked;
        @BindView(R.id.study_plan_name) public TextView studyPlanName;
        @BindView(R.id.separator_bottom) public View separatorBottom;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION occurs while the holder is being removed or awaiting layout, and reading
            // the list with it would fail.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            StudyPlan studyPlan = studyPlanList.get(getAdapterPosition());
            for (StudyPlan item : studyPlanList) {
                // The check compares references, so only the tapped object is selected, even when
                // another plan holds equal data.
                if (item == studyPlan)
                    item.setStudyPlanSelected(true);
                else
                    item.setStudyPlanSelected(false);
            }
            // All rows are refreshed because the previously selected row can be anywhere in the
            // list.
            notifyDataSetChanged();
        }
    }
}

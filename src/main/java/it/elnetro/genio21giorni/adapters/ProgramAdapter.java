/*
 * Shows a list of Program entries, each row with an optional number, a title, day, hour and a
 * completed check mark. The title is the course title when a course is attached, the recovery
 * label when there is no course but the program is a recovery, and hidden otherwise. Tapping a row
 * that has a course turns the course into JSON with Gson and opens its detail, either as a
 * fragment inside an existing DetailActivity or by starting a new one. showNumber is read at bind
 * time, so a change takes effect only after rows are rebound.
 */
package it.elnetro.genio21giorni.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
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

import com.google.gson.Gson;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.fragments.DetailCourseFragment;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.Course;
import it.elnetro.genio21giorni.models.Program;
import it.elnetro.genio21giorni.util.Util;

import java.util.List;

public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ViewHolder> {

    private Context context;
    private List<Program> programList;
    private FontHelper fontHelper;
    /**
     * Holds the theme's selectableItemBackground, resolved once in the constructor; its resourceId
     * becomes the touch-feedback background of titles that lead to a course.
     */
    private TypedValue typedValue;
    /**
     * Public switch for the 1-based row number; false hides the number view.
     */
    public boolean showNumber = false;

    public ProgramAdapter(Context context, List<Program> programList){
        this.context = context;
        this.programList = programList;
        fontHelper = new FontHelper(context);
        typedValue = new TypedValue();
        this.context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
    }

    @Override
    public ProgramAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.program_item, parent,false);
        return new ProgramAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProgramAdapter.ViewHolder holder, int position) {

        final Program program = programList.get(position);

        if(showNumber){
            holder.programNumber.setVisibility(View.VISIBLE);
            holder.programNumber.setTypeface(fontHelper.getBoldFont());
            holder.programNumber.setText(String.valueOf(position+1));
        } else {
            holder.programNumber.setVisibility(View.GONE);
        }

        if(program.getProgramCourse() != null){
            Course course = program.getProgramCourse();
            if(!Util.isEmpty(course.getCourseTitle())){

                // Only a course title gets the selectable background, matching the rows whose
                // click opens a course; every other branch clears the background because holders
                // are recycled.
                holder.programTitle.setBackground(ContextCompat.getDrawable(context, typedValue.resourceId));
                holder.programTitle.setVisibility(View.VISIBLE);
                holder.programTitle.setTypeface(fontHelper.getBoldFont());
                holder.programTitle.setText(course.getCourseTitle());

            } else {

                holder.programTitle.setBackground(null);
                holder.programTitle.setVisibility(View.GONE);

            }
        } else {

            // With no course, a recovery program shows the recovery string without a selectable
            // background, since clicking such a row does nothing.
            if(program.isProgramRecovery()) {

                holder.programTitle.setBackground(null);
                holder.programTitle.setVisibility(View.VISIBLE);
                holder.programTitle.setTypeface(fontHelper.getBoldFont());
                holder.programTitle.setText(context.getString(R.string.recovery));

            } else {

                holder.programTitle.setBackground(null);
                holder.programTitle.setVisibility(View.GONE);

            }

        }

        holder.programDay.setTypeface(fontHelper.getBoldFont());
        holder.programDay.setText(program.getProgramDate());

        holder.programHour.setText(program.getProgramTime());

        // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
        // shift between completed and pending entries.
        if(program.isProgramCompleted()) {
            holder.programChecked.setVisibility(View.VISIBLE);
        } else {
            holder.programChecked.setVisibility(View.INVISIBLE);
        }

        // Only the last row shows the bottom separator; both branches run because recycled holders
        // keep their old visibility.
        if(getItemCount() == position + 1) {
            holder.separatorBottom.setVisibility(View.VISIBLE);
        } else {
            holder.separatorBottom.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return programList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.row_container) public LinearLayout container;
        @BindView(R.id.program_number) public TextView programNumber;
        @BindView(R.id.program_title) public TextView programTitle;
        @BindView(R.id.program_day) public TextView programDay;
        @BindView(R.id.program_hour) public TextView programHour;
        @BindView(R.id.program_checked) public ImageView programChecked;
        @BindView(R.id.separator_bottom) public View separatorBottom;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row container is the click target.
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            Program program = programList.get(getAdapterPosition());

            if(program.getProgramCourse() != null){

                // The course travels as a JSON string, the form that
                // DetailCourseFragment.newInstance and the "course" extra take.
                String course = new Gson().toJson(program.getProgramCourse());

                // Already inside DetailActivity, the fragment is swapped in there instead of
                // starting another activity on top.
                if(context instanceof DetailActivity){
                    ((DetailActivity)context).replaceFragment(DetailCourseFragment.newInstance(course), true);
                } else {
                    Intent intentDetail = new Intent(context, DetailActivity.class);
                    // DetailActivity receives "result" set to "DetailCourseDetail" and the course
                    // JSON under "course"; it must read these same keys.
                    intentDetail.putExtra("result", "DetailCourseDetail");
                    intentDetail.putExtra("course",course);
                    context.startActivity(intentDetail);
                }

            }

        }

    }

}

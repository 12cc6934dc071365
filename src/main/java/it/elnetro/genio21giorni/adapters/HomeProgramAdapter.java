/*
 * Lists a schedule of Program entries in a RecyclerView, with no click handling. Each row shows a
 * 1-based number taken from its position, a bold date, the time, and a check mark for completed
 * programs. A separator line is hidden on the last row. The ViewHolder only binds the views; all
 * per-item state is set in onBindViewHolder.
 */
package it.elnetro.genio21giorni.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.Program;

import java.util.List;

public class HomeProgramAdapter extends RecyclerView.Adapter<HomeProgramAdapter.ViewHolder> {

    private Context context;
    private List<Program> programList;
    private FontHelper fontHelper;

    public HomeProgramAdapter(Context context, List<Program> programList) {

        this.context = context;
        this.programList = programList;
        this.fontHelper = new FontHelper(this.context);
    }

    @NonNull
    @Override
    public HomeProgramAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.home_program_item, parent, false);

        return new HomeProgramAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeProgramAdapter.ViewHolder holder, int position) {
        Program program = programList.get(position);

        holder.programNumber.setTypeface(fontHelper.getBoldFont());
        // The number comes from the position, not from the program, so rows read 1, 2, 3 in list
        // order.
        holder.programNumber.setText(String.valueOf(position+1));

        holder.programDay.setTypeface(fontHelper.getBoldFont());
        holder.programDay.setText(program.getProgramDate());

        holder.programHour.setText(program.getProgramTime());

        if (program.isProgramCompleted()) {
            holder.programChecked.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the row layout for programs not
            // yet completed.
            holder.programChecked.setVisibility(View.INVISIBLE);
        }

        // With three programs, only position 2 satisfies 3 == 2 + 1 and loses its separator. The
        // check uses the count at bind time, so after items are appended the former last row keeps
        // its hidden separator until it is rebound.
        if (getItemCount() == position+1) {
            holder.lineSeparator.setVisibility(View.GONE);
        } else {
            holder.lineSeparator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return programList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.row_container)
        public LinearLayout container;
        @BindView(R.id.program_number)
        public TextView programNumber;
        @BindView(R.id.program_day)
        public TextView programDay;
        @BindView(R.id.program_hour)
        public TextView programHour;
        @BindView(R.id.program_checked)
        public ImageView programChecked;
        @BindView(R.id.line_separator)
        public View lineSeparator;

        ViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

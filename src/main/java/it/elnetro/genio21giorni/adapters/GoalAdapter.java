/*
 * Lists goals in a RecyclerView in one of two display modes, chosen by the public goalInProgress
 * flag that is read on every bind. In progress mode the second text shows the goal date in black;
 * otherwise it shows a localized state label in azure, taken from Goal.STATES. A tap serializes
 * the goal to JSON with Gson and asks the hosting DetailActivity to show an EditGoalFragment built
 * from that JSON. Changing the flag affects only rows bound afterwards, so visible rows must be
 * rebound to switch mode.
 */
package it.elnetro.genio21giorni.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.fragments.EditGoalFragment;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.Goal;
import it.elnetro.genio21giorni.util.Util;

import java.util.List;

public class GoalAdapter extends RecyclerView.Adapter<GoalAdapter.ViewHolder> {

    /**
     * True selects the date display and false the state label display.
     */
    public boolean goalInProgress = true;

    private Context context;
    private List<Goal> goalList;
    private FontHelper fontHelper;

    public GoalAdapter(Context context, List<Goal> goalList) {

        this.context = context;
        this.goalList = goalList;
        this.fontHelper = new FontHelper(this.context);
    }

    @NonNull
    @Override
    public GoalAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.goal_item, parent, false);

        return new GoalAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoalAdapter.ViewHolder holder, int position) {
        Goal goal = goalList.get(position);

        holder.goalTitle.setTypeface(fontHelper.getBoldFont());
        holder.goalTitle.setText(goal.getGoalTitle());

        // Each branch sets the text colour as well as the text, because a recycled holder keeps
        // the colour from its previous goal.
        if (goalInProgress) {
            holder.goalProgress.setTextColor(ContextCompat.getColor(context, R.color.black));
            // An empty date shows "-" rather than a blank cell.
            if (!Util.isEmpty(goal.getGoalDate())) {
                holder.goalProgress.setText(goal.getGoalDate());
            } else {
                holder.goalProgress.setText("-");
            }
        } else {
            holder.goalProgress.setTextColor(ContextCompat.getColor(context, R.color.azure));
            if (!Util.isEmpty(goal.getGoalState())) {
                // The state is a numeric string used as an index into Goal.STATES. For example,
                // "1" shows the string resource at index 1, while an index at or beyond the list
                // size falls back to "-".
                int state = Integer.valueOf(goal.getGoalState());
                if (state < Goal.STATES.size()) {
                    holder.goalProgress.setText(context.getString(Goal.STATES.get(state)));
                } else {
                    holder.goalProgress.setText("-");
                }
            } else {
                holder.goalProgress.setText("-");
            }
        }
    }

    @Override
    public int getItemCount() {
        return goalList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.row_container)
        public LinearLayout container;
        @BindView(R.id.goal_title)
        public TextView goalTitle;
        @BindView(R.id.goal_progress)
        public TextView goalProgress;
        @BindView(R.id.separator_bottom)
        public View separatorBottom;

        ViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION (-1) is reported while the item is being removed or the data is
            // changing; indexing goalList with it would throw, so such taps are ignored.
            if (this.getAdapterPosition() != RecyclerView.NO_POSITION) {

                /* open edit goal fragment */

                Goal goal = goalList.get(this.getAdapterPosition());
                Gson gson = new Gson();
                // The whole goal reaches the fragment as a JSON string, not as an object
                // reference.
                String goalJson = gson.toJson(goal);

                // Only goals with a non-empty id open the editor. The context passed to the
                // constructor must be a DetailActivity, or the cast throws ClassCastException.
                if (!Util.isEmpty(goal.getGoalId())) {
                    ((DetailActivity)context).replaceFragment(EditGoalFragment.newInstance(goalJson), true);
                }

            }
        }
    }
}

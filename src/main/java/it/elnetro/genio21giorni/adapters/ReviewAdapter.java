/*
 * Lists reviews in a RecyclerView, marks each as completed or not, and supports a multi-select
 * mode for deleting them. Tapping a row opens the review in a fragment chosen by the hosting
 * activity. Tapping the check icon flips the completion state and sends it to the server. A long
 * press starts a contextual action mode. Selected positions live in selectedItemsIds. Binding
 * reads them to color titles, holders toggle them, and the action mode callback hands them to the
 * delete listener and resets them when the mode ends.
 */
package it.elnetro.genio21giorni.adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.activities.MainActivity;
import it.elnetro.genio21giorni.fragments.DetailReviewFlashCardFragment;
import it.elnetro.genio21giorni.fragments.EditReviewFragment;
import it.elnetro.genio21giorni.fragments.ReviewFragment;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.Review;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.OnDeleteReviewListener;
import it.elnetro.genio21giorni.util.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ViewHolder> {
    private Context context;
    private List<Review> reviewList;
    private Fragment parentFragment;
    private FontHelper fontHelper;

    private OnDeleteReviewListener deleteReviewListener;
    /**
     * Maps adapter positions to true for selected rows. Unselected positions are deleted rather
     * than set to false, so size() equals the number of selected rows.
     */
    private SparseBooleanArray selectedItemsIds;
    /**
     * Non-null only while the contextual mode is shown. Holders check it to decide whether a row
     * tap selects the row or navigates.
     */
    public ActionMode actionMode;

    public ReviewAdapter(Context context, List<Review> reviewList, Fragment parentFragment, OnDeleteReviewListener listener) {
        this.context = context;
        this.reviewList = reviewList;
        this.parentFragment = parentFragment;
        this.fontHelper = new FontHelper(context);
        this.deleteReviewListener = listener;
        this.selectedItemsIds = new SparseBooleanArray();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.review_item, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        Review review = reviewList.get(i);

        viewHolder.reviewTitle.setTypeface(fontHelper.getBoldFont());
        viewHolder.reviewTitle.setText(review.getReviewTitle());
        // Selected rows draw their title in azure and others in black, which is why every
        // selection change calls notifyItemChanged.
        viewHolder.reviewTitle.setTextColor(selectedItemsIds.get(i) ? ContextCompat.getColor(context, R.color.azure) : ContextCompat.getColor(context, R.color.black));

        if (!Util.isEmpty(review.getReviewDate()))
            viewHolder.reviewDate.setText(review.getReviewDate());
        else
            viewHolder.reviewDate.setText("-");

        if (!Util.isEmpty(review.getReviewTime()))
            viewHolder.reviewTime.setText(review.getReviewTime());
        else
            viewHolder.reviewTime.setText("-");

        // Only the exact string "1" counts as completed; any other value shows the empty icon.
        if (review.getReviewCompleted().equals("1"))
            viewHolder.reviewChecked.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_review_completed));
        else
            viewHolder.reviewChecked.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_review_empty));
    }

    @Override
    public int getItemCount() { return reviewList.size(); }

    private int getSelectedCount() { return selectedItemsIds.size(); }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.row_container)
        public LinearLayout container;
        @BindView(R.id.review_checked)
        public ImageView reviewChecked;
        @BindView(R.id.review_title)
        public TextView reviewTitle;
        @BindView(R.id.review_date)
        public TextView reviewDate;
        @BindView(R.id.review_time)
        public TextView reviewTime;
        @BindView(R.id.separator_bottom)
        public View separatorBottom;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The whole row handles taps and long presses, while the check icon has its own tap.
            // onClick tells them apart by comparing the view.
            container.setOnClickListener(this);
            container.setOnLongClickListener(this);
            reviewChecked.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A holder whose item was removed or is not yet laid out reports NO_POSITION (-1), and
            // reviewList.get(-1) would throw.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

            if (view == container) {
                // While the action mode is open, a row tap only toggles the row's selection
                // instead of opening the review.
                if (actionMode != null)
                    onListItemSelected(getAdapterPosition());
                else {
                    Review review = reviewList.get(getAdapterPosition());

                    if (!Util.isEmpty(review.getReviewId())) {
                        // In DetailActivity the review opens as a flash card page. In MainActivity
                        // it opens for editing, but only when the parent fragment is a
                        // ReviewFragment. In any other host, or without a review id, the tap does
                        // nothing.
                        if (context instanceof DetailActivity)
                            ((DetailActivity) context).replaceFragment(DetailReviewFlashCardFragment.newInstance(review.getReviewId()), true);
                        else if (context instanceof MainActivity && parentFragment != null && parentFragment instanceof ReviewFragment)
                            ((ReviewFragment) parentFragment).replaceFragment(EditReviewFragment.newInstance(review.getReviewId()), true);
                    }
                }
            }

            if (view == reviewChecked) {
                Review review = reviewList.get(getAdapterPosition());

                // Flips between "1" and "0" locally and redraws the row before the request is
                // sent. onErrorResponse is empty, so the icon keeps the new state whatever the
                // server answers.
                if (review.getReviewCompleted().equals("1")) {
                    review.setReviewCompleted("0");
                    notifyItemChanged(getAdapterPosition());

                    updateReviewState(review.getReviewDataId(), "0");
                } else {
                    review.setReviewCompleted("1");
                    notifyItemChanged(getAdapterPosition());

                    updateReviewState(review.getReviewDataId(), "1");
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the long press, so no regular click follows it.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return true;

            onListItemSelected(getAdapterPosition());
            return true;
        }

        /**
         * Example: with nothing selected, a long press on row 2 stores 2 and the count becomes 1,
         * so the action mode starts and its title reads "1". Toggling row 2 again deletes it, the
         * count drops to 0, and the mode is finished.
         */
        private void onListItemSelected(int position) {
            toggleSelection(position);
            boolean hasCheckedItems = getSelectedCount() > 0;

            // Starting the mode casts the adapter's context, which must be an AppCompatActivity.
            if (hasCheckedItems && actionMode == null)
                // there are some selected items, start the actionMode
                actionMode = ((AppCompatActivity) context).startSupportActionMode(actionCallback);
            else if (!hasCheckedItems && actionMode != null)
                // there no selected items, finish the actionMode
                actionMode.finish();

            if (actionMode != null)
                actionMode.setTitle(String.valueOf(getSelectedCount()));
        }

        private void toggleSelection(int position) {
            if (!selectedItemsIds.get(position)) selectedItemsIds.put(position, true);
            else selectedItemsIds.delete(position);

            notifyItemChanged(position);
        }

        private void updateReviewState(String dataId, String status) {
            VolleyRequest.setCompletedReview(context, dataId, status, new VolleyCallback() {
                @Override
                public void onSuccessResponse(@NonNull JSONObject response) {
                    try {
                        // A missing "success" key counts as failure. Otherwise the value is turned
                        // into a string, so true or "true" succeeds, while 1 gives "1" and fails.
                        boolean success = (response.has("success")) && (Boolean.valueOf(String.valueOf(response.get("success"))));

                        if (success) LogHelper.setCurrentLog(response);
                    } catch (JSONException jex) { jex.printStackTrace(); }
                }

                @Override
                public void onErrorResponse(VolleyError error) { }
            });
        }

        /**
         * Each holder has its own callback instance, but all of them act on the adapter's shared
         * selectedItemsIds and actionMode.
         */
        ActionMode.Callback actionCallback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                AppCompatActivity activity = (AppCompatActivity) context;
                MenuInflater inflater = activity.getMenuInflater();

                inflater.inflate(R.menu.menu_contextual, menu);

                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) { return false; }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (item.getItemId() == R.id.item_delete) {
                    // The listener receives the selection before mode.finish. onDestroyActionMode
                    // assigns a new array instead of clearing this one, so the listener's
                    // reference keeps the chosen positions.
                    deleteReviewListener.onDeleteReview(selectedItemsIds);

                    mode.finish();
                    return true;
                } else return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Replacing the array drops all selections. notifyDataSetChanged redraws every
                // title in black, and nulling actionMode makes row taps navigate again.
                selectedItemsIds = new SparseBooleanArray();
                notifyDataSetChanged();

                actionMode = null;
            }
        };
    }
}

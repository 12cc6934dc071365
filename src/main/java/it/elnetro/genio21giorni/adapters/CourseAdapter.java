/*
 * Shows a list of Course entries as cards in a RecyclerView, using one of two row layouts picked
 * by a flag in the constructor. Binding a row loads the course image with a Picasso instance, sets
 * the title in a semi-bold font and shows the description as HTML with img tags removed. Tapping a
 * card turns the Course into JSON with Gson. In the home layout it then starts DetailActivity with
 * that JSON; otherwise it asks the hosting DetailActivity to swap in a DetailCourseFragment built
 * from it.
 */
package it.elnetro.genio21giorni.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.fragments.DetailCourseFragment;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.Course;
import it.elnetro.genio21giorni.util.PicassoTrustAll;
import it.elnetro.genio21giorni.util.Util;

import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.ViewHolder> {

    private Context context;
    private List<Course> courseList;
    private FontHelper fontHelper;
    /**
     * Chooses the row layout that is inflated and what a card tap does; it is fixed for the life
     * of the adapter.
     */
    private boolean isHomeLayout;

    // constructor
    public CourseAdapter(Context context, List<Course> courseList, boolean isHomeLayout) {
        this.context = context;
        this.courseList = courseList;
        this.isHomeLayout = isHomeLayout;
        fontHelper = new FontHelper(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(context)
                .inflate(isHomeLayout ? R.layout.home_course_item : R.layout.course_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Course course = courseList.get(position);

        // With no image URL the placeholder drawable is loaded instead, so a recycled row does not
        // keep showing the previous course's picture.
        if (!Util.isEmpty(course.getCourseImage())) {
            // fit() waits until the ImageView is measured and scales the image to its size, and
            // centerCrop fills the view and trims the overflow. The placeholder shows while
            // loading and also on error.
            PicassoTrustAll.getInstance(context)
                    .load(course.getCourseImage())
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .fit()
                    .centerCrop()
                    .into(holder.courseImage);
        } else {
            PicassoTrustAll.getInstance(context)
                    .load(R.drawable.image_placeholder)
                    .placeholder(R.drawable.image_placeholder)
                    .into(holder.courseImage);
        }

        // Title
        holder.courseTitle.setTypeface(fontHelper.getSemiBoldFont());
        holder.courseTitle.setText(course.getCourseTitle());

        // Description
        if (!Util.isEmpty(course.getCourseDescription())) {
            // remove <img> tags together with all their attributes
            String courseDescription = course.getCourseDescription().replaceAll("<img.+?>","");
            // The lazy pattern stops at the first '>', so "<p>Hi<img src='a.png'>there</p>"
            // becomes "<p>Hithere</p>" before it goes through Util.replaceRGBColors and
            // Html.fromHtml.
            holder.courseDescription.setText(Html.fromHtml(Util.replaceRGBColors(courseDescription)));
        } else {
            // A dash fills an empty description so a recycled holder doesn't show the text left
            // from another course.
            holder.courseDescription.setText("-");
        }

    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    /**
     * An inner, non-static class, so the click handler can read the adapter's list, flag and
     * context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.row_container) public CardView container;
        @BindView(R.id.course_image) public ImageView courseImage;
        @BindView(R.id.course_title) public TextView courseTitle;
        @BindView(R.id.course_description) public TextView courseDescription;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the card container reacts to taps.
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // getAdapterPosition returns NO_POSITION while the row is being removed or before the
            // layout updates. The tap is ignored then, instead of reading index -1 from the list.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {

                Course course = courseList.get(getAdapterPosition());
                // The whole Course is passed on as a JSON string, either in intent extras or in
                // the fragment factory argument.
                String json = new Gson().toJson(course);

                if (isHomeLayout) {
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("result", "DetailCourseDetail");
                    intent.putExtra("course", json);
                    context.startActivity(intent);
                } else {
                    ((DetailActivity)context).replaceFragment(DetailCourseFragment.newInstance(json), true);
                }

            }

        }
    }
}

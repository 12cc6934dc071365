/*
 * Shows one course, passed in as a JSON string, with its image, title, HTML description, ratings,
 * payment and refund notes, and a horizontally paged list of its classrooms. newInstance puts the
 * JSON in the arguments, and onCreate turns it back into a Course with Gson. onCreateView fills
 * the static sections through setData, then starts the first classroom request. setClassroomList
 * appends each page and stores the total in count, while the classroom scroll listener asks for
 * more, with isRefreshing preventing overlapping requests. When no course could be read, the
 * content is hidden and an error Snackbar is shown.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.adapters.ClassroomAdapter;
import it.elnetro.genio21giorni.adapters.RatingAdapter;
import it.elnetro.genio21giorni.graphics.DotPagerDecoration;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.Classroom;
import it.elnetro.genio21giorni.models.Course;
import it.elnetro.genio21giorni.models.Rating;
import it.elnetro.genio21giorni.net.RequestHandler;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.PicassoTrustAll;
import it.elnetro.genio21giorni.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailCourseFragment extends Fragment {

    private static final String TAG = DetailCourseFragment.class.getSimpleName();

    Context context;

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.scrollView)
    protected NestedScrollView scrollView;
    @BindView(R.id.course_image)
    protected ImageView courseImage;
    @BindView(R.id.course_title)
    protected TextView courseTitle;
    @BindView(R.id.course_description)
    protected WebView courseDescription;
    @BindView(R.id.container_description)
    protected LinearLayout containerDescription;
    @BindView(R.id.container_rating)
    protected LinearLayout containerRating;
    @BindView(R.id.textView_rating)
    protected TextView textViewRating;
    @BindView(R.id.recyclerView_rating)
    protected RecyclerView recyclerViewRating;
    @BindView(R.id.container_classroom)
    protected LinearLayout containerClassroom;
    @BindView(R.id.textView_classroom)
    protected TextView textViewClassroom;
    @BindView(R.id.recyclerView_classroom)
    protected RecyclerView recyclerViewClassroom;
    @BindView(R.id.container_other_info)
    protected CardView containerOtherInfo;
    @BindView(R.id.container_info_payment)
    protected LinearLayout containerInfoPayment;
    @BindView(R.id.textView_info_payment)
    protected TextView textViewInfoPayment;
    @BindView(R.id.course_info_payment)
    protected WebView courseInfoPayment;
    @BindView(R.id.container_refund)
    protected LinearLayout containerRefund;
    @BindView(R.id.textView_refund)
    protected TextView textViewRefund;
    @BindView(R.id.course_refund)
    protected WebView courseRefund;

    RatingAdapter ratingAdapter;
    RecyclerView.LayoutManager ratingLayoutManager;
    private List<Rating> ratingList = new ArrayList<>();
    ClassroomAdapter classroomAdapter;
    RecyclerView.LayoutManager classroomLayoutManager;
    private List<Classroom> classroomList = new ArrayList<>();

    /**
     * Null when the arguments lack a non-empty course string; setData and setClassroomList both
     * check for that.
     */
    public Course course;

    FontHelper fontHelper;
    Util util;

    /**
     * from is the classroom offset sent with the next request, to stays 10, count is the total
     * read from the count key, and isRefreshing is true while a paging request is in flight.
     */
    private int from, to;
    private int count;
    private boolean isRefreshing = false;

    /**
     * The course travels as a string in the arguments, so it is restored with them; onCreate
     * parses it.
     */
    public static DetailCourseFragment newInstance(String course) {
        DetailCourseFragment detailCourseFragment = new DetailCourseFragment();
        Bundle args = new Bundle();
        args.putString("course", course);
        detailCourseFragment.setArguments(args);
        return detailCourseFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            String courseJson = args.getString("course");

            // Parsing is skipped for a null or empty string, leaving course null.
            if (!Util.isEmpty(courseJson)) {
                Gson gson = new Gson();
                course = gson.fromJson(courseJson, Course.class);
            }
        }

        count = 0;
        from = 0;
        to = 10;

        // Both helpers need the context set in onAttach, which the lifecycle calls before
        // onCreate.
        fontHelper = new FontHelper(context);
        util = new Util(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_detail_course, container, false);
        ButterKnife.bind(this, view);

        // initList must run before setData, which notifies ratingAdapter; the reverse order would
        // use a null adapter on first creation.
        setCustomFont();
        initList();
        setData();

        // Clearing the list and resetting from makes a recreated view reload classrooms from the
        // first page instead of appending the first page again to rows kept from before.
        classroomList.clear();
        from = 0;
        setClassroomList();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cast requires the host to be a DetailActivity; otherwise a ClassCastException is
        // thrown.
        if (isAdded()) {
            ((DetailActivity) context).setToolbarTitle(R.string.courses);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        RequestQueue requestQueue = RequestHandler.getInstance(context).getRequestQueue();

        if (requestQueue != null) {
            // Cancels queued requests whose tag is this fragment so their callbacks are not
            // delivered after it stops.
            requestQueue.cancelAll(this);
        }
    }

    private void setData() {
        if (course != null) {
            if (!Util.isEmpty(course.getCourseImage())) {
                // The load is posted so it runs once the ImageView is attached, because the
                // transformation is built from that view; the placeholder shows while loading and
                // on error.
                courseImage.post(new Runnable() {
                    @Override
                    public void run() {
                        PicassoTrustAll.getInstance(context)
                                .load(course.getCourseImage())
                                .placeholder(R.drawable.image_placeholder)
                                .error(R.drawable.image_placeholder)
                                .transform(Util.getTransformation(courseImage))
                                .into(courseImage);
                    }
                });
            } else {
                // Without an image URL the placeholder itself is loaded, scaled to fill the view.
                PicassoTrustAll.getInstance(context)
                        .load(R.drawable.image_placeholder)
                        .fit().centerCrop()
                        .into(courseImage);
            }

            courseTitle.setText(course.getCourseTitle());

            final String description = course.getCourseDescription();
            if (!Util.isEmpty(description)) {
                containerDescription.setVisibility(View.VISIBLE);
                courseDescription.post(new Runnable() {
                    @Override
                    public void run() {
                        // With a null base URL and an explicit MIME type and encoding, the WebView
                        // renders the formatted string as HTML; the payment and refund sections
                        // use the same pattern.
                        courseDescription.loadDataWithBaseURL(null,
                                util.getFormattedHtml(description, R.color.white, R.color.black),
                                "text/html", "UTF-8",
                                null);
                    }
                });
            } else {
                containerDescription.setVisibility(View.GONE);
            }

            // Copies the course's ratings into the list the adapter already holds and notifies it,
            // rather than replacing the adapter.
            if (!course.getRatingList().isEmpty()) {
                containerRating.setVisibility(View.VISIBLE);
                ratingList.clear();
                ratingList.addAll(course.getRatingList());
                ratingAdapter.notifyDataSetChanged();
            } else {
                containerRating.setVisibility(View.GONE);
            }

            final String infoPayment = course.getCourseInfoPayment();
            if (!Util.isEmpty(infoPayment)) {
                containerInfoPayment.setVisibility(View.VISIBLE);
                courseInfoPayment.post(new Runnable() {
                    @Override
                    public void run() {
                        courseInfoPayment.loadDataWithBaseURL(null,
                                util.getFormattedHtml(infoPayment, R.color.white, R.color.black),
                                "text/html", "UTF-8",
                                null);
                    }
                });
            } else {
                containerInfoPayment.setVisibility(View.GONE);
            }

            final String refund = course.getCourseRefund();
            if (!Util.isEmpty(refund)) {
                containerRefund.setVisibility(View.VISIBLE);
                courseRefund.post(new Runnable() {
                    @Override
                    public void run() {
                        courseRefund.loadDataWithBaseURL(null,
                                util.getFormattedHtml(refund, R.color.white, R.color.black),
                                "text/html", "UTF-8",
                                null);
                    }
                });
            } else {
                containerRefund.setVisibility(View.GONE);
            }

            // Reads the visibility just set above, so the card is hidden only when neither payment
            // nor refund text exists; otherwise it keeps its layout visibility.
            if (containerInfoPayment.getVisibility() == View.GONE && containerRefund.getVisibility() == View.GONE) {
                containerOtherInfo.setVisibility(View.GONE);
            }
        } else {
            // The Snackbar is posted so it appears once containerParent is attached.
            scrollView.setVisibility(View.GONE);

            containerParent.post(new Runnable() {
                @Override
                public void run() {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                }
            });
        }
    }

    private void setClassroomList() {

        if (course != null) {
            // Does nothing without a course, so the classroom section is never filled in that
            // case.
            VolleyRequest.getCourseClassrooms(context, course.getCourseId(), from, to, new VolleyCallback() {
                @Override
                public void onSuccessResponse(JSONObject response) {
                    // Callbacks arriving after the fragment was removed are ignored.
                    if (isAdded()) {
                        try {
                            // success counts only as boolean true or the string "true" in any
                            // case; anything else, or a missing key, shows the error Snackbar.
                            if (response.has("success") && Boolean.valueOf(String.valueOf(response.get("success")))) {
                                if (response.has("count")) {
                                    count = response.getInt("count");
                                }
                                if (response.has("classi_corso")) {
                                    JSONArray classroomArray = response.getJSONArray("classi_corso");
                                    // The empty Classroom only parses the array; results are
                                    // appended to the rows already held.
                                    Classroom classroom = new Classroom();
                                    classroomList.addAll(classroom.setData(classroomArray));
                                }

                                // Log
                                LogHelper.setCurrentLog(response);
                                classroomAdapter.notifyDataSetChanged();
                                // The section stays hidden while no classrooms have been received,
                                // including when the server returns none.
                                if (classroomList.isEmpty()) {
                                    containerClassroom.setVisibility(View.GONE);
                                } else {
                                    containerClassroom.setVisibility(View.VISIBLE);
                                }

                                // Cleared on every outcome handled here so the scroll listener can
                                // request another page.
                                isRefreshing = false;
                            } else {
                                Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                                isRefreshing = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                            isRefreshing = false;
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (isAdded()) {
                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        isRefreshing = false;
                    }
                }
            });
        }
    }

    private void initList() {
        ratingAdapter = new RatingAdapter(context, ratingList);
        // Both lists scroll horizontally; nested scrolling is turned off so vertical scrolling
        // stays with the enclosing NestedScrollView.
        ratingLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        recyclerViewRating.setLayoutManager(ratingLayoutManager);
        recyclerViewRating.setAdapter(ratingAdapter);
        recyclerViewRating.addItemDecoration(new DotPagerDecoration());
        recyclerViewRating.setNestedScrollingEnabled(false);

        classroomAdapter = new ClassroomAdapter(context, classroomList, this);
        classroomLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        recyclerViewClassroom.setLayoutManager(classroomLayoutManager);
        recyclerViewClassroom.setAdapter(classroomAdapter);
        recyclerViewClassroom.setNestedScrollingEnabled(false);

        recyclerViewClassroom.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with count 14 and 10 classrooms loaded, scrolling until index 9 is
                // visible gives 9 == 10 - 1 and 10 < 14, so from becomes 10, isRefreshing is set
                // and one more page is requested; with 14 loaded, 14 < 14 fails and paging stops.
                if (((LinearLayoutManager) classroomLayoutManager).findLastVisibleItemPosition() == classroomAdapter.getItemCount() - 1
                        && classroomAdapter.getItemCount() < count
                        && !isRefreshing) {
                    from = classroomList.size();
                    isRefreshing = true;
                    setClassroomList();
                }
            }
        });
    }

    /**
     * The title and the four section headings use the bold font from FontHelper.
     */
    private void setCustomFont() {
        courseTitle.setTypeface(fontHelper.getBoldFont());

        textViewRating.setTypeface(fontHelper.getBoldFont());
        textViewClassroom.setTypeface(fontHelper.getBoldFont());

        textViewInfoPayment.setTypeface(fontHelper.getBoldFont());
        textViewRefund.setTypeface(fontHelper.getBoldFont());
    }
}

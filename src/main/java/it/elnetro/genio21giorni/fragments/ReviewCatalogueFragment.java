/*
 * Shows a list of catalogue items for a start/stop range fetched from the server, with a
 * collapsible filter panel above it. onCreate reads the range that newInstance stored in the
 * arguments. onCreateView binds the views, builds the catalogue and filter lists, then starts the
 * first fetch without writing any filter state. The host's menu icon and the panel's own filter
 * icon both toggle the panel through onClick. The panel's apply button closes it, stores each
 * filter's on/off state in Preferences and fetches again. Requests still queued when the fragment
 * stops are cancelled by tag, and both response handlers do nothing once the fragment is detached.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.adapters.CatalogueItemAdapter;
import it.elnetro.genio21giorni.adapters.FilterAdapter;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.graphics.ResizeAnimation;
import it.elnetro.genio21giorni.models.CatalogueItem;
import it.elnetro.genio21giorni.models.FilterItem;
import it.elnetro.genio21giorni.net.RequestHandler;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.Preferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must be a DetailActivity, because onCreateView and onResume cast the attached context
 * to it.
 */
public class ReviewCatalogueFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "ReviewCatalogueFragment";

    /**
     * Set in onAttach. onCreate already reads resources through it, so the fragment must be
     * attached before it is created.
     */
    Context context;
    FilterAdapter filterAdapter;
    CatalogueItemAdapter catalogueItemAdapter;
    RecyclerView.LayoutManager filterLayoutManager, layoutManager;
    /**
     * The filter's RecyclerView sits inside filterView rather than in the bound layout, so
     * initFilter looks it up by hand instead of binding it.
     */
    RecyclerView recyclerViewFilter;

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;
    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;
    @BindView(R.id.textView_title)
    protected TextView textViewTitle;
    @BindView(R.id.recyclerView_catalogue)
    protected RecyclerView recyclerViewCatalogue;
    @BindView(R.id.container_filter)
    protected LinearLayout containerFilter;

    /**
     * Range bounds passed unchanged to every catalogue request. They stay null when the fragment
     * was created without arguments.
     */
    private String start, stop;
    /**
     * Pixel height the filter container grows to when it opens.
     */
    private int finalHeight;
    /**
     * Becomes true as soon as the opening animation starts, but becomes false only after the
     * closing animation ends.
     */
    private boolean isFilterOpen = false;
    /**
     * Backing list shared with catalogueItemAdapter. It is cleared and refilled in place, so the
     * adapter keeps seeing the same list object.
     */
    private List<CatalogueItem> catalogueItemList = new ArrayList<>();
    /**
     * Backing list shared with filterAdapter. setCatalogueItemList reads each item's enabled state
     * back by its position in this list.
     */
    private List<FilterItem> filterItemList = new ArrayList<>();
    /**
     * Inflated once in initFilter and then added to or removed from containerFilter on every
     * toggle, so the panel's views are reused rather than rebuilt.
     */
    View filterView;
    FontHelper fontHelper;

    /**
     * Keeps the range in the argument bundle, where the platform restores it when it recreates the
     * fragment.
     */
    public static ReviewCatalogueFragment newInstance(String start, String stop) {
        ReviewCatalogueFragment fragment = new ReviewCatalogueFragment();
        Bundle args = new Bundle();
        args.putString("start", start);
        args.putString("stop", stop);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            start = bundle.getString("start");
            stop = bundle.getString("stop");
        }
        // getDimension returns a float pixel value, and the cast drops any fraction.
        finalHeight = (int) context.getResources().getDimension(R.dimen.filter_end_height);

        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_review_catalogue, container, false);
        ButterKnife.bind(this, rootView);

        // The menu icon belongs to the activity layout, not to this fragment, so it is looked up
        // on the activity and made visible here.
        ImageView menuOption = ((DetailActivity) context).findViewById(R.id.menu_option);
        menuOption.setVisibility(View.VISIBLE);

        setCustomFont();
        // initList and initFilter must run before setFilterItemList, because that method calls
        // notifyDataSetChanged on filterAdapter, which initFilter creates.
        initList();
        initFilter();
        setFilterItemList();
        // Passing false loads with the flags already stored, without overwriting them from the
        // freshly built filter list.
        setCatalogueItemList(false);

        menuOption.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isAdded()) {
            ((DetailActivity) context).setToolbarTitle(R.string.train_your_mind);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        RequestQueue queue = RequestHandler.getInstance(context).getRequestQueue();
        if (queue != null) {
            // Volley drops every queued request whose tag is this fragment, so no reply for them
            // reaches the handlers after the stop.
            queue.cancelAll(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Both the activity's menu icon and the panel's filter icon land here.
        toggleFilter();
    }

    /**
     * Rebuilds the filter list from the review catalogue filter set each time it is called,
     * replacing any earlier items.
     */
    private void setFilterItemList(){
        FilterItem filterItem = new FilterItem();
        filterItemList.clear();
        filterItemList.addAll(filterItem.getReviewCatalogueFilterList());
        filterAdapter.notifyDataSetChanged();
    }

    private void setCatalogueItemList(boolean applyFilter){
        // The page stays hidden behind the progress view until a reply with a "success" key
        // arrives.
        containerPage.setVisibility(View.GONE);
        containerProgress.setVisibility(View.VISIBLE);

        if(!filterItemList.isEmpty() && applyFilter) {
            for (int i = 0; i < filterItemList.size(); i++) {
                boolean isItemEnabled = filterItemList.get(i).isFilterItemEnabled();
                // Each of the first four positions maps to its own stored flag, and positions 4
                // and later are not stored. With only three items, for example, the fourth flag
                // keeps whatever value it had before.
                switch (i) {
                    case 0:
                        Preferences.setReviewFirstFilterEnabled(isItemEnabled);
                        break;
                    case 1:
                        Preferences.setReviewSecondFilterEnabled(isItemEnabled);
                        break;
                    case 2:
                        Preferences.setReviewThirdFilterEnabled(isItemEnabled);
                        break;
                    case 3:
                        Preferences.setReviewForthFilterEnabled(isItemEnabled);
                        break;
                }
            }
        }

        VolleyRequest.getCatalogue(context, start, stop, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject result) {
                if(isAdded()) {
                    try {
                        if (result.has("success")) {
                            // Boolean.valueOf treats only the text "true", in any letter case, as
                            // true. A JSON true becomes "true" here, while a value such as "1" or
                            // "yes" counts as false.
                            boolean success = Boolean.valueOf(String.valueOf(result.get("success")));
                            // The list is cleared before the success check, so a false reply shows
                            // an empty page instead of the previous items.
                            catalogueItemList.clear();
                            if (success) {
                                JSONArray data = result.getJSONArray("schedario");
                                CatalogueItem catalogueItem = new CatalogueItem();
                                catalogueItemList.addAll(catalogueItem.setData(data));
                            }
                            LogHelper.setCurrentLog(result);
                            catalogueItemAdapter.notifyDataSetChanged();
                            containerPage.setVisibility(View.VISIBLE);
                            containerProgress.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed reply shows the general error and hides the progress view.
                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        containerProgress.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if(isAdded()) {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    containerProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initList() {

        catalogueItemAdapter = new CatalogueItemAdapter(context, catalogueItemList);
        layoutManager = new LinearLayoutManager(context);
        recyclerViewCatalogue.setLayoutManager(layoutManager);
        recyclerViewCatalogue.setAdapter(catalogueItemAdapter);
        recyclerViewCatalogue.setHasFixedSize(true);
    }

    private void initFilter(){
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        filterView = layoutInflater.inflate(R.layout.filter_catalogue_layout, containerFilter, false);
        recyclerViewFilter = filterView.findViewById(R.id.recyclerView_filter);
        filterAdapter = new FilterAdapter(context, filterItemList);
        filterLayoutManager = new LinearLayoutManager(context);
        recyclerViewFilter.setLayoutManager(filterLayoutManager);
        recyclerViewFilter.setAdapter(filterAdapter);

        ImageView btnFilter = filterView.findViewById(R.id.btn_filter);
        Button btnApply = filterView.findViewById(R.id.btn_apply);

        btnFilter.setOnClickListener(this);
        // The apply button is only reachable while the panel is open, so toggleFilter closes the
        // panel here. Passing true stores the current filter states before the new fetch.
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilter();
                setCatalogueItemList(true);
            }
        });
    }

    /**
     * Animates only the container's height; the start and end widths are both its current width.
     */
    private void toggleFilter(){
        if(isFilterOpen) {
            // Closing shrinks the container to 1 pixel rather than to 0.
            final ResizeAnimation resizeAnimation = new ResizeAnimation(containerFilter,
                    containerFilter.getWidth(), containerFilter.getHeight(),
                    containerFilter.getWidth(), 1);
            containerFilter.startAnimation(resizeAnimation);
            resizeAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The panel is removed only after shrinking finishes, so its contents stay
                    // visible while it closes.
                    containerFilter.removeView(filterView);
                    isFilterOpen = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }else{
            final ResizeAnimation resizeAnimation = new ResizeAnimation(containerFilter,
                                            containerFilter.getWidth(), containerFilter.getHeight(),
                                            containerFilter.getWidth(), finalHeight);
            containerFilter.startAnimation(resizeAnimation);
            resizeAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // The panel is added when growing starts, so its contents appear as the
                    // container opens.
                    containerFilter.addView(filterView);
                    isFilterOpen = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Sets the header text and gives it the bold font from fontHelper, which onCreate creates.
     */
    private void setCustomFont(){
        textViewTitle.setText(R.string.review_catalogue);
        textViewTitle.setTypeface(fontHelper.getBoldFont());
    }
}

/*
 * Shows reviews in two tabs, upcoming and history, each a SubReviewFragment inside a ViewPager,
 * above a search field. Submitting the search with Enter or Done, or clearing it with the delete
 * button, first finishes the action mode on the visible tab and then passes the term to both tabs'
 * doSearchReview. The arrow button toggles an extra panel, and the add button has the parent
 * ReviewFragment push an edit screen onto its back stack. closeActionMode is public because
 * ReviewFragment also calls it when its page is hidden.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.adapters.ReviewAdapter;
import it.elnetro.genio21giorni.adapters.SectionPagerAdapter;
import it.elnetro.genio21giorni.graphics.FontHelper;

import java.util.ArrayList;
import java.util.List;

public class ReviewSummaryFragment extends Fragment implements View.OnClickListener, TextWatcher {


    private static final String TAG = ReviewSummaryFragment.class.getSimpleName();

    /**
     * Indices into fragmentList and pager positions; FUTURE_REVIEW is position 0 and PAST_REVIEW
     * is position 1, matching tabTitles.
     */
    public static final int FUTURE_REVIEW = 0;
    public static final int PAST_REVIEW = 1;

    /**
     * Stored in onAttach, which runs before onCreate, so the FontHelper built in onCreate gets a
     * non-null context.
     */
    Context context;
    FontHelper fontHelper;

    @BindView(R.id.container_parent)
    protected RelativeLayout containerParent;

    @BindView(R.id.editText_search)
    protected EditText editTextSearch;

    @BindView(R.id.imageView_delete)
    protected ImageView deleteBtn;

    @BindView(R.id.btn_filter)
    protected ImageView filterBtn;

    @BindView(R.id.textView_title)
    protected TextView textViewTitle;

    @BindView(R.id.btn_arrow)
    protected ImageView arrowBtn;

    @BindView(R.id.container_show_more)
    protected LinearLayout containerShowMore;

    @BindView(R.id.textView_description_top)
    protected TextView textViewDescriptionTop;

    @BindView(R.id.btn_add_review)
    protected ImageView addReviewBtn;

    @BindView(R.id.tabs)
    protected TabLayout tabLayout;

    @BindView(R.id.viewpager)
    protected ViewPager viewPager;

    SectionPagerAdapter sectionPagerAdapter;

    private String search;

    /**
     * Both tab fragments are created together with this fragment, so search and closeActionMode
     * can reach them by index; the same list instance is handed to the pager adapter.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>() {
        {
            add(SubReviewFragment.newInstance(FUTURE_REVIEW));
            add(SubReviewFragment.newInstance(PAST_REVIEW));
        }
    };

    /**
     * Parallel to fragmentList: the title at index i labels the page at index i.
     */
    private int[] tabTitles = {
            R.string.sub_tab_review,
            R.string.sub_tab_history};

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fontHelper = new FontHelper(this.context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_review_summary,
                container, false);

        ButterKnife.bind(this, view);

        filterBtn.setVisibility(View.GONE);

        setCustomFont();

        initSection();

        editTextSearch.addTextChangedListener(this);

        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on a hardware Enter key event or the keyboard's Done action; event can be
                // null for keyboard actions, hence the null check.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || actionId == EditorInfo.IME_ACTION_DONE) {

                    // Normalised before filtering, e.g. "  Test " becomes "test".
                    search = editTextSearch.getText().toString().trim().toLowerCase();

                    if (fragmentList.size() > 0) {
                        closeActionMode(viewPager.getCurrentItem());
                        ((SubReviewFragment)fragmentList.get(FUTURE_REVIEW)).doSearchReview(search);
                        ((SubReviewFragment)fragmentList.get(PAST_REVIEW)).doSearchReview(search);
                    }

                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });


        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Setting empty text triggers afterTextChanged, which hides this delete button
                // again.
                editTextSearch.setText("");
                search = "";

                if (fragmentList.size() > 0) {
                    closeActionMode(viewPager.getCurrentItem());
                    ((SubReviewFragment)fragmentList.get(FUTURE_REVIEW)).doSearchReview(search);
                    ((SubReviewFragment)fragmentList.get(PAST_REVIEW)).doSearchReview(search);
                }
            }
        });

        arrowBtn.setOnClickListener(this);
        addReviewBtn.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        // The two checks are independent; a click matches at most one of these views.
        if (view == arrowBtn) {
            toggleShowMore();
        }

        // The cast requires the parent to be a ReviewFragment; true puts the edit screen on the
        // back stack so back returns to this summary.
        if (view == addReviewBtn && getParentFragment() != null) {
            closeActionMode(viewPager.getCurrentItem());
            ((ReviewFragment)getParentFragment()).replaceFragment(new EditReviewFragment(), true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed so whitespace-only input counts as empty: "   " hides the delete button.
        String term = s.toString().trim();

        if (term.isEmpty()) {

            deleteBtn.setVisibility(View.GONE);

        } else {
            if (deleteBtn.getVisibility() == View.GONE) {
                deleteBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initSection() {

        sectionPagerAdapter = new SectionPagerAdapter(getChildFragmentManager(),
                context, fragmentList, tabTitles);

        viewPager.setAdapter(sectionPagerAdapter);
        // With a limit equal to the page count (2), both tab fragments stay alive while the other
        // tab is shown.
        viewPager.setOffscreenPageLimit(sectionPagerAdapter.getCount());
        viewPager.setCurrentItem(0);

        tabLayout.setupWithViewPager(viewPager);
        // Added on top of setupWithViewPager so that leaving a tab finishes that tab's action
        // mode, using the position of the tab being left.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                closeActionMode(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void toggleShowMore() {
        // Any state other than GONE, including INVISIBLE, is treated as open and collapses the
        // panel.
        if (containerShowMore.getVisibility() == View.GONE) {
            arrowBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_remove_big));
            containerShowMore.setVisibility(View.VISIBLE);
        } else {
            arrowBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_down));
            containerShowMore.setVisibility(View.GONE);
        }
    }
    /**
     * pos must be 0 or 1 as an index into fragmentList; the adapter is null until that tab has
     * built its list, and actionMode is null when no selection mode is open, so either case does
     * nothing.
     */
    public void closeActionMode(int pos) {

        ReviewAdapter reviewAdapter =
                ((SubReviewFragment)fragmentList.get(pos)).reviewAdapter;

        if (reviewAdapter != null) {
            if (reviewAdapter.actionMode != null)
                reviewAdapter.actionMode.finish();
        }
    }


    private void setCustomFont() {

        textViewTitle.setTypeface(fontHelper.getBoldFont());

        // Lets the top description scroll inside its own bounds instead of growing the layout.
        textViewDescriptionTop.setMovementMethod(new ScrollingMovementMethod());
    }
}

/*
 * Shows goals on two tabbed pages, in progress and past. Each page is a SubGoalsFragment held in
 * fragmentList at the index given by PROGRESS_GOAL or PAST_GOAL. Typing in the search field only
 * shows or hides its clear button. The query is trimmed, lowercased and sent to both pages when
 * Enter or the keyboard's Done action fires, and the clear button sends an empty query. The add
 * button opens EditGoalFragment through the host, which must be a DetailActivity, and stopping the
 * fragment cancels queued Volley requests tagged with it.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.google.android.material.tabs.TabLayout;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.adapters.SectionPagerAdapter;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.net.RequestHandler;

import java.util.ArrayList;
import java.util.List;

public class GoalsFragment extends Fragment implements View.OnClickListener,TextWatcher{

    private static final String TAG = "GoalsFragment";
    /**
     * Set in onAttach and used from onCreate on, so FontHelper and the activity casts depend on
     * attachment having happened first.
     */
    Context context;
    FontHelper fontHelper;

    private String search;
    public static final int PROGRESS_GOAL = 0;
    public static final int PAST_GOAL = 1;
    /**
     * The order of the two adds fixes the indexes: position 0 is the in-progress list and position
     * 1 the past list, matching both the constants and the order of tabTitles.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>(){{add(SubGoalsFragment.newInstance(PROGRESS_GOAL));add(SubGoalsFragment.newInstance(PAST_GOAL));}};
    private int[] tabTitles = new int[]{R.string.sub_tab_goals_in_progress,R.string.sub_tab_goals_history};

    @BindView(R.id.container_parent) protected RelativeLayout containerParent;
    @BindView(R.id.editText_search) protected EditText editTextSearch;
    @BindView(R.id.imageView_delete) protected ImageView deleteBtn;
    @BindView(R.id.btn_filter) protected ImageView filterBtn;
    @BindView(R.id.btn_add_goal) protected ImageView addGoalBtn;
    @BindView(R.id.tabs) protected TabLayout tabLayout;
    @BindView(R.id.viewpager) protected ViewPager viewPager;

    SectionPagerAdapter sectionPagerAdapter;

    public GoalsFragment() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Each child fragment the manager restores must carry an int "type" argument of 0 or 1, which
     * is the slot it replaces; with no arguments or any other value the set call throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fontHelper = new FontHelper(context);
        // recreated, the pager shows the lists that the child fragment manager restored: the search goes to them
        for (Fragment restored : getChildFragmentManager().getFragments())
            fragmentList.set(restored.getArguments().getInt("type"), restored);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goals, container, false);
        ButterKnife.bind(this, view);
        filterBtn.setVisibility(View.GONE);
        initSection();
        // The watcher only shows or hides the clear button; typing alone does not search.
        editTextSearch.addTextChangedListener(this);
        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                // This reads as (non-null event and Enter key) or Done action, so either a
                // hardware Enter or the keyboard's Done button runs the search.
                if(event !=null&&(event.getKeyCode() == KeyEvent.KEYCODE_ENTER)||(i== EditorInfo.IME_ACTION_DONE))
                {
                    // The query is normalised before it reaches the pages, e.g. "  Run 5K "
                    // becomes "run 5k".
                    search = editTextSearch.getText().toString().trim().toLowerCase();
                    if(fragmentList.size() > 0){
                        ((SubGoalsFragment) fragmentList.get(PROGRESS_GOAL)).doSearchGoal(search);
                        ((SubGoalsFragment) fragmentList.get(PAST_GOAL)).doSearchGoal(search);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor still applies its
                // default handling.
                return false;
            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text also fires afterTextChanged, which hides this button.
                editTextSearch.setText("");
                search = "";
                if(fragmentList.size() > 0){
                    ((SubGoalsFragment) fragmentList.get(PROGRESS_GOAL)).doSearchGoal(search);
                    ((SubGoalsFragment) fragmentList.get(PAST_GOAL)).doSearchGoal(search);
                }
            }
        });
        addGoalBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the title only while attached; the cast needs the host to be a DetailActivity.
        if (isAdded())
            ((DetailActivity) context).setToolbarTitle(R.string.goals);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels every request in the shared queue whose tag is this fragment, so their callbacks
        // are not delivered after it stops; a null queue is skipped.
        RequestQueue queue = RequestHandler.getInstance(context).getRequestQueue();
        if(queue != null)
            queue.cancelAll(this);
    }

    @Override
    public void onClick(View view) {
        ((DetailActivity) context).replaceFragment(new EditGoalFragment(), true);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Whitespace-only text counts as empty, so "   " hides the clear button.
        if(editable.toString().trim().isEmpty()) {
            deleteBtn.setVisibility(View.GONE);
        }
        else {
            if(deleteBtn.getVisibility() == View.GONE)
                deleteBtn.setVisibility(View.VISIBLE);
        }
    }

    private void initSection() {
        sectionPagerAdapter = new SectionPagerAdapter(getChildFragmentManager(), context, fragmentList, tabTitles);
        viewPager.setAdapter(sectionPagerAdapter);
        // The limit equals the page count, 2, so both pages keep their views while either is
        // shown, and a search reaches the off-screen one too.
        viewPager.setOffscreenPageLimit(sectionPagerAdapter.getCount());
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);

        // Selecting a tab moves the pager to the page at the same index.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //intentional override
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //intentional override
            }
        });
    }
}

/*
 * Shows a horizontal, page-snapping list of phonetic options and acts on a tapped option.
 * onCreateView binds the views, sets the title and its font, builds the adapter, then fills the
 * list and notifies the adapter, the same order the option grids use. A tap either swaps in a
 * PhoneticConversionFragment through the parent TrainingFragment or starts GameActivity.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.GameActivity;
import it.elnetro.genio21giorni.adapters.PagerOptionAdapter;
import it.elnetro.genio21giorni.graphics.DotPagerDecoration;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.PagerOption;
import it.elnetro.genio21giorni.util.OnOptionClickListener;

import java.util.ArrayList;
import java.util.List;

public class TrainingPhoneticFragment extends Fragment implements OnOptionClickListener {

    private static final String TAG = TrainingPhoneticFragment.class.getSimpleName();

    Context context;

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.textView_title)
    protected TextView textViewTitle;
    @BindView(R.id.recyclerView_pager)
    protected RecyclerView recyclerViewPager;

    PagerOptionAdapter pagerOptionAdapter;
    RecyclerView.LayoutManager layoutManager;

    private List<PagerOption> pagerOptionList = new ArrayList<>();

    FontHelper fontHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_training_phonetic, container, false);
        ButterKnife.bind(this, view);

        setCustomFont();
        initList();
        setPagerOptionList();

        return view;
    }

    @Override
    public void onOptionClick(int optionId) {
        // Clicks are dropped for id 0 and when there is no parent fragment. The parent is cast to
        // TrainingFragment before the switch runs, so both branches still need a parent that
        // casts.
        if (optionId != 0) {
            if (getParentFragment() != null) {
                TrainingFragment trainingFragment = (TrainingFragment)getParentFragment();

                switch (optionId) {
                    case R.string.review_phonetic:
                        trainingFragment.replaceFragment(new PhoneticConversionFragment(), true);
                        break;
                    case R.string.try_phonetic_game:
                        // GameActivity receives the string "GamePhonetic" under the extra key
                        // "result". The key and the value must match what that activity reads.
                        Intent gameActivityIntent = new Intent(context, GameActivity.class);
                        gameActivityIntent.putExtra("result", "GamePhonetic");
                        startActivity(gameActivityIntent);
                        break;
                }
            }
        }
    }

    private void setPagerOptionList() {
        // The list is cleared and refilled, not replaced, because the adapter was built with this
        // same list object in initList.
        PagerOption pagerOption = new PagerOption();
        pagerOptionList.clear();
        pagerOptionList.addAll(pagerOption.getPhoneticPagerOptionList());
        pagerOptionAdapter.notifyDataSetChanged();
    }

    private void initList() {
        pagerOptionAdapter = new PagerOptionAdapter(context, pagerOptionList, this);
        // Items run horizontally in normal order. Together with the snap helper below, each swipe
        // settles on a single item, like a pager.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewPager.setLayoutManager(layoutManager);
        recyclerViewPager.setAdapter(pagerOptionAdapter);
        // Decorations pile up on a RecyclerView. Since initList runs on a freshly bound view each
        // time, only one decoration is added per view.
        recyclerViewPager.addItemDecoration(new DotPagerDecoration());
        recyclerViewPager.setHasFixedSize(true);
        // PagerSnapHelper snaps to at most one item per fling, so a hard swipe moves one page and
        // not several.
        new PagerSnapHelper().attachToRecyclerView(recyclerViewPager);
    }

    private void setCustomFont() {
        // The title text is set here as well as the font, so the layout's own text for this view
        // is replaced.
        textViewTitle.setText(R.string.phonetic_conversion_title);
        textViewTitle.setTypeface(fontHelper.getBoldFont());
    }
}

/*
 * Shows three grids of game options and sends a tapped option to its matching screen inside the
 * parent TrainingFragment. onAttach stores the context, onCreate builds the FontHelper from it,
 * and onCreateView inflates and binds the layout, sets fonts, creates the adapters and then fills
 * their lists. That last order is needed because setGameOptionList calls notifyDataSetChanged on
 * adapters that only initList creates. Every adapter gets this fragment as its listener, so taps
 * return through onOptionClick carrying a string resource id.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.adapters.GameOptionAdapter;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.GameOption;
import it.elnetro.genio21giorni.util.OnOptionClickListener;

import java.util.ArrayList;
import java.util.List;

public class TrainingOptionFragment extends Fragment implements OnOptionClickListener{

    private static final String TAG = TrainingOptionFragment.class.getSimpleName();

    /**
     * Set in onAttach and used by onCreate and initList, so it is null before the fragment is
     * attached.
     */
    Context context;

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.textView_basics)
    protected TextView textViewBasics;
    @BindView(R.id.recyclerView_basics)
    protected RecyclerView recyclerViewBasics;
    @BindView(R.id.textView_fast_read)
    protected TextView textViewFastRead;
    @BindView(R.id.recyclerView_fast_read)
    protected RecyclerView recyclerViewFastRead;
    @BindView(R.id.textView_pav_memory)
    protected TextView textViewPavMemory;
    @BindView(R.id.recyclerView_pav_memory)
    protected RecyclerView recyclerViewPavMemory;

    /**
     * Each adapter and layout manager is rebuilt on every onCreateView call, for whatever
     * RecyclerView was just bound.
     */
    GameOptionAdapter gameBasicsAdapter;
    RecyclerView.LayoutManager gameBasicsLayoutManager;
    GameOptionAdapter gameFastReadAdapter;
    RecyclerView.LayoutManager gameFastReadLayoutManager;
    GameOptionAdapter gamePavMemoryAdapter;
    RecyclerView.LayoutManager gamePavMemoryLayoutManager;

    /**
     * These lists are passed to the adapters in initList and then refilled in place with clear and
     * addAll. They are never reassigned, so each adapter keeps working with the same list object.
     */
    private List<GameOption> gameBasicsOptionList = new ArrayList<>();
    private List<GameOption> gameFastReadOptionList = new ArrayList<>();
    private List<GameOption> gamePavMemoryOptionList = new ArrayList<>();

    FontHelper fontHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having already stored the context, which the fragment lifecycle runs
        // before onCreate.
        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_training_option, container, false);
        ButterKnife.bind(this, view);

        // Views must be bound before any of these run, and initList must come before
        // setGameOptionList, whose notify calls need the adapters.
        setCustomFont();
        initList();
        setGameOptionList();

        return view;
    }

    @Override
    public void onOptionClick(int optionId) {
        // An id of 0 is ignored. A click with no parent fragment is also dropped. The cast assumes
        // the parent is a TrainingFragment and throws ClassCastException if it is not. Ids that
        // match no case below fall through and do nothing.
        if (optionId != 0) {
            if (getParentFragment() != null) {
                TrainingFragment trainingFragment = (TrainingFragment)getParentFragment();

                switch (optionId) {
                    case R.string.training_memo_word:
                        // Every branch passes true as the second argument to replaceFragment, so
                        // all of them behave the same way within TrainingFragment.
                        trainingFragment.replaceFragment(new GameMemoSettingsFragment(), true);
                        break;
                    case R.string.training_memo_date:
                        trainingFragment.replaceFragment(new GameDateSettingsFragment(), true);
                        break;
                    case R.string.training_phonetic_conversion:
                        trainingFragment.replaceFragment(new TrainingPhoneticFragment(), true);
                        break;
                    case R.string.training_train_your_mind:
                        trainingFragment.replaceFragment(new TrainingCatalogueFragment(), true);
                        break;
                    case R.string.training_big_number:
                        trainingFragment.replaceFragment(GameNumberSettingsFragment.newInstance(false), true);
                        break;
                    case R.string.training_cover_and_discover:
                        trainingFragment.replaceFragment(GameCoverDiscoverSettingsFragment.newInstance(false), true);
                        break;
                    case R.string.training_rumble:
                        trainingFragment.replaceFragment(GameRumbleSettingsFragment.newInstance(false), true);
                        break;
                    case R.string.training_fast_read:
                        trainingFragment.replaceFragment(GameFastReadSettingsFragment.newInstance(false), true);
                        break;
                }
            }
        }
    }

    private void setGameOptionList() {
        // One GameOption instance serves all three sections, and clearList runs after each
        // section's items are copied. addAll copies the elements into the fragment's own
        // ArrayList, so later calls on gameOption cannot empty a list that has already been
        // filled.
        GameOption gameOption = new GameOption();

        // Clearing first keeps items from doubling when onCreateView runs again on the same
        // fragment instance, for example after returning from the back stack.
        gameBasicsOptionList.clear();
        gameBasicsOptionList.addAll(gameOption.getBasicGameOptionList());
        gameBasicsAdapter.notifyDataSetChanged();
        gameOption.clearList();

        gameFastReadOptionList.clear();
        gameFastReadOptionList.addAll(gameOption.getFastReadGameOptionList());
        gameFastReadAdapter.notifyDataSetChanged();
        gameOption.clearList();

        gamePavMemoryOptionList.clear();
        gamePavMemoryOptionList.addAll(gameOption.getPavMemoryGameOptionList());
        gamePavMemoryAdapter.notifyDataSetChanged();
    }

    private void initList() {
        // Training games recycler view settings
        gameBasicsAdapter = new GameOptionAdapter(context, gameBasicsOptionList, this);
        // Three columns per grid, so seven options fill rows of 3, 3 and 1.
        gameBasicsLayoutManager = new GridLayoutManager(context, 3);
        recyclerViewBasics.setLayoutManager(gameBasicsLayoutManager);
        recyclerViewBasics.setAdapter(gameBasicsAdapter);
        // Nested scrolling is turned off for each grid, so the grid takes no part in nested-scroll
        // dispatch with an enclosing scroller.
        recyclerViewBasics.setNestedScrollingEnabled(false);

        gameFastReadAdapter = new GameOptionAdapter(context, gameFastReadOptionList, this);
        gameFastReadLayoutManager = new GridLayoutManager(context, 3);
        recyclerViewFastRead.setLayoutManager(gameFastReadLayoutManager);
        recyclerViewFastRead.setAdapter(gameFastReadAdapter);
        recyclerViewFastRead.setNestedScrollingEnabled(false);

        gamePavMemoryAdapter = new GameOptionAdapter(context, gamePavMemoryOptionList, this);
        gamePavMemoryLayoutManager = new GridLayoutManager(context, 3);
        recyclerViewPavMemory.setLayoutManager(gamePavMemoryLayoutManager);
        recyclerViewPavMemory.setAdapter(gamePavMemoryAdapter);
        recyclerViewPavMemory.setNestedScrollingEnabled(false);
    }

    private void setCustomFont() {
        // All three section headers get the same bold typeface, which needs the FontHelper built
        // in onCreate.
        textViewBasics.setTypeface(fontHelper.getBoldFont());
        textViewFastRead.setTypeface(fontHelper.getBoldFont());
        textViewPavMemory.setTypeface(fontHelper.getBoldFont());
    }
}

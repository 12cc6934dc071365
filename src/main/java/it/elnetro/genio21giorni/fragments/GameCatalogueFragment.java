/*
 * Runs a recall game inside the game screen: each round fetches one card, shows either a picture
 * to be answered with its number or a number to be answered with its title, grades the typed
 * answer and posts the result. Control goes from onCreateView to initGame, whose callback fills
 * gameCatalogue and calls startImageGame or startNumberGame. The editor action then grades the
 * answer, and sendGameAnswer shows the reaction panel and sends the result. The forward button and
 * the filter's apply button both reset the round and call initGame again; apply also saves the
 * filter switches first.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.GameActivity;
import it.elnetro.genio21giorni.adapters.FilterAdapter;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.graphics.ResizeAnimation;
import it.elnetro.genio21giorni.models.FilterItem;
import it.elnetro.genio21giorni.models.GameCatalogue;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.GameHelper;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.PicassoTrustAll;
import it.elnetro.genio21giorni.util.Preferences;
import it.elnetro.genio21giorni.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GameCatalogueFragment extends Fragment implements TextView.OnEditorActionListener, View.OnClickListener {

    private static final String TAG = GameCatalogueFragment.class.getSimpleName();

    /**
     * Card type codes compared with getGameCatalogueType() in initGame: 0 shows a picture and
     * expects its number, 1 shows a number and expects the card's title.
     */
    private static final int GAME_TYPE_IMAGE = 0;
    private static final int GAME_TYPE_NUMBER = 1;

    /**
     * Set in onAttach and used as the host throughout; the casts to GameActivity and
     * AppCompatActivity require the host to be one.
     */
    Context context;

    @BindView(R.id.container_parent) protected LinearLayout containerParent;
    @BindView(R.id.container_progress) protected RelativeLayout containerProgress;
    @BindView(R.id.container_page) protected RelativeLayout containerPage;
    @BindView(R.id.scrollView) protected ScrollView scrollView;
    @BindView(R.id.textView_title) protected TextView textViewTitle;
    @BindView(R.id.textView_question) protected TextView textViewQuestion;
    @BindView(R.id.textView_number) protected TextView textViewNumber;
    @BindView(R.id.imageView_catalogue) protected ImageView imageViewCatalogue;
    @BindView(R.id.textView_digit_answer) protected TextView textViewDigitAnswer;
    @BindView(R.id.container_answer) protected LinearLayout containerAnswer;
    @BindView(R.id.editText_answer) protected EditText editTextAnswer;

    @BindView(R.id.container_reaction) protected LinearLayout containerReaction;
    @BindView(R.id.reaction_photo) protected ImageView reactionPhoto;
    @BindView(R.id.reaction_title) protected TextView reactionTitle;
    @BindView(R.id.btn_forward) protected Button forwardBtn;

    @BindView(R.id.container_filter) protected LinearLayout containerFilter;

    FontHelper fontHelper;

    RecyclerView recyclerViewFilter;
    FilterAdapter filterAdapter;
    RecyclerView.LayoutManager filterLayoutManager;
    View filterView;
    /**
     * Open height of the filter panel, read in onCreate from the filter_end_height dimension and
     * used as the target of the opening animation.
     */
    private int finalHeight;

    /**
     * Card of the current round: null until the first fetch succeeds, replaced by each later
     * successful fetch, and read by the answer handler.
     */
    private GameCatalogue gameCatalogue;

    /**
     * Backing list shared with filterAdapter, so it is cleared and refilled in place, never
     * replaced; its first four positions map to the four filter preferences.
     */
    private List<FilterItem> filterItemList = new ArrayList<FilterItem>();

    /**
     * True while filterView is attached to containerFilter: set at the start of the opening
     * animation and cleared at the end of the closing one.
     */
    private boolean isFilterOpen = false;
    /**
     * Passed with every fetch: 1 until a card has been loaded successfully, then 0 for the rest of
     * this fragment's life.
     */
    private int isFirst = 1;

    public GameCatalogueFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs context, so it depends on onAttach having run before onCreate, as the fragment
        // lifecycle orders them.
        finalHeight = (int) context.getResources().getDimension(R.dimen.filter_end_height);
        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_game_catalogue, container, false);
        ButterKnife.bind(this, parentView);

        // The filter toggle lives in the activity's layout, not this fragment's, so it is looked
        // up through the host and made visible here.
        ImageView btnToggleFilter = ((GameActivity)context).findViewById(R.id.menu_option);
        btnToggleFilter.setVisibility(View.VISIBLE);

        setCustomFont();
        // initFilter must run before setFilterItemList, which notifies the adapter created there;
        // both must run before initGame, which reads the filled list.
        initFilter();
        setFilterItemList();
        // The page stays hidden, with initGame showing the progress container, until a card has
        // loaded.
        containerPage.setVisibility(View.GONE);
        initGame(false);

        btnToggleFilter.setOnClickListener(this);
        editTextAnswer.setOnEditorActionListener(this);
        // Next round: hide the reaction, clear the old answer and fetch a new card without saving
        // the filter switches.
        forwardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                containerReaction.setVisibility(View.GONE);
                editTextAnswer.setText("");
                containerPage.setVisibility(View.GONE);
                initGame(false);
            }
        });

        return parentView;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Records the end of this game session through LogHelper when the fragment is destroyed.
        LogHelper.sendLogStudent(context, "END", "Schedario Mentale", "SCHEGAME", null);
    }

    /** Game answer */
    @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts either a hardware Enter key event or the keyboard's Done action; returning false
        // leaves the default handling of the action in place.
        if((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
            // Ignored until a card is loaded and while the reaction panel shows, so one card
            // cannot be graded twice.
            if (gameCatalogue != null && containerReaction.getVisibility() == View.GONE) {
                editTextAnswer.clearFocus();
                Util.hideSoftKeyboard((AppCompatActivity) context);
                String answer = editTextAnswer.getText().toString().trim();
                // Result codes: 0 for a blank answer, 1 for a match, 2 for a mismatch, and
                // sendGameAnswer treats 0 and 2 alike as wrong. Matching trims the input and
                // ignores case, so " Dog " matches "dog".
                if (answer.length() == 0) {
                    gameCatalogue.setGameCatalogueFinalAnswer(0);
                    sendGameAnswer();
                } else if (!Util.isEmpty(gameCatalogue.getGameCatalogueAnswer())) {
                    if (answer.equalsIgnoreCase(gameCatalogue.getGameCatalogueAnswer())) {
                        gameCatalogue.setGameCatalogueFinalAnswer(1);
                    } else {
                        gameCatalogue.setGameCatalogueFinalAnswer(2);
                    }
                    sendGameAnswer();
                } else {
                    // Reached when the card carries no expected answer to compare with; nothing is
                    // graded or sent.
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                }
            }
        }
        return false;
    }

    @Override public void onClick(View view) {
        // Shared by the activity's menu button and the filter panel's own toggle button; both
        // simply open or close the panel.
        toggleFilter();
    }

    /**
     * Refills the shared list with the items FilterItem supplies for this game and redraws the
     * filter panel.
     */
    private void setFilterItemList() {
        FilterItem filterItem = new FilterItem();
        filterItemList.clear();
        filterItemList.addAll(filterItem.getGameCatalogueFilterList());
        filterAdapter.notifyDataSetChanged();
    }

    private void initGame(boolean isFilter) {
        containerProgress.setVisibility(View.VISIBLE);

        // Only an apply from the filter panel (isFilter true) stores the switches; positions past
        // index 3 have no preference and are skipped.
        if (!filterItemList.isEmpty()) {
            if (isFilter) {
                for (int i = 0; i < filterItemList.size(); i++) {
                    boolean isEnableItem = filterItemList.get(i).isFilterItemEnabled();
                    switch (i) {
                        case 0: Preferences.setGameFirstFilterEnabled(isEnableItem);
                            break;
                        case 1: Preferences.setGameSecondFilterEnabled(isEnableItem);
                            break;
                        case 2: Preferences.setGameThirdFilterEnabled(isEnableItem);
                            break;
                        case 3: Preferences.setGameForthFilterEnabled(isEnableItem);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // The request starts only after the preferences are written; isFirst stays 1 across failed
        // attempts and turns 0 after the first loaded card.
        VolleyRequest.getCatalogueGame(context, isFirst, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
            // The reply can arrive after the fragment has been detached, so every view access is
            // guarded by isAdded().
            if (isAdded()) {
                try {
                    if (response.has("success")) {
                        // Going through String accepts a JSON boolean or a string such as "true"
                        // or "TRUE"; any other value counts as false.
                        boolean success = Boolean.valueOf(String.valueOf(response.get("success")));
                        if (success && response.has("scheda")) {
                            gameCatalogue = new GameCatalogue();
                            gameCatalogue.setCurrentGame(response, gameCatalogue);

                            // The expected answer is the side not shown: an image card expects its
                            // number, a number card expects its title.
                            if (gameCatalogue.getGameCatalogueType() == GAME_TYPE_IMAGE) {
                                gameCatalogue.setGameCatalogueAnswer(gameCatalogue.getGameCatalogueNumber());
                                startImageGame();
                            } else if (gameCatalogue.getGameCatalogueType() == GAME_TYPE_NUMBER) {
                                gameCatalogue.setGameCatalogueAnswer(gameCatalogue.getGameCatalogueTitle());
                                startNumberGame();
                            }

                            LogHelper.setCurrentLog(response);

                            if (isFirst == 1) {
                                isFirst = 0;
                            }

                            containerPage.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.VISIBLE);
                            containerProgress.setVisibility(View.GONE);
                        } else {
                            // Reached when success is false or the "scheda" key is missing: the
                            // page is shown with its scroll view hidden.
                            Snackbar.make(containerParent, R.string.no_card_found, Snackbar.LENGTH_LONG).show();
                            containerPage.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.GONE);
                            containerProgress.setVisibility(View.GONE);
                        }
                    }

                } catch (JSONException je) {
                    // On a JSON error the page stays hidden and only the progress container is
                    // removed.
                    je.printStackTrace();
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    containerProgress.setVisibility(View.GONE);
                }
            }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            if (isAdded()) {
                Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                containerProgress.setVisibility(View.GONE);
            }
            }
        });
    }

    /**
     * Switches to the image layout with a numeric keyboard. The work is posted through
     * runOnUiThread, so gameCatalogue is read when the runnable runs, not when it is posted.
     */
    private void startImageGame() {
        ((AppCompatActivity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageViewCatalogue.setVisibility(View.VISIBLE);
                textViewNumber.setVisibility(View.GONE);
                textViewQuestion.setText(R.string.corresponding_number);
                // With no image URL the view is cleared to transparent, so the previous card's
                // picture does not stay visible.
                if (!Util.isEmpty(gameCatalogue.getGameCatalogueImage())) {
                    // A failed load falls back to the same placeholder shown while loading; fit()
                    // and centerCrop() scale the picture to the view's measured size.
                    PicassoTrustAll.getInstance(context)
                            .load(gameCatalogue.getGameCatalogueImage())
                            .placeholder(R.drawable.image_placeholder)
                            .error(R.drawable.image_placeholder)
                            .fit()
                            .centerCrop()
                            .into(imageViewCatalogue);
                } else {
                    imageViewCatalogue.setImageResource(android.R.color.transparent);
                }
                // Numeric input, because an image card is answered with its number.
                editTextAnswer.setInputType(InputType.TYPE_CLASS_NUMBER);
                GameHelper.setAnswerFocus(context, editTextAnswer);
            }
        });
    }

    private void startNumberGame() {
        ((AppCompatActivity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textViewNumber.setVisibility(View.VISIBLE);
                imageViewCatalogue.setVisibility(View.GONE);
                textViewQuestion.setText(R.string.corresponding_thing);
                textViewNumber.setText(gameCatalogue.getGameCatalogueNumber());
                // Text input, because a number card is answered with its title.
                editTextAnswer.setInputType(InputType.TYPE_CLASS_TEXT);
                GameHelper.setAnswerFocus(context, editTextAnswer);
            }
        });
    }

    /**
     * Shows the verdict at once, then sends the result; the reaction panel stays up until forward
     * or apply hides it, and while it shows onEditorAction grades nothing.
     */
    private void sendGameAnswer() {
        if (gameCatalogue.getGameCatalogueFinalAnswer() == 1) {
            // The question line is reused to reveal the expected answer in both branches.
            textViewQuestion.setText(getString(R.string.correct_answer, gameCatalogue.getGameCatalogueAnswer()));
            reactionPhoto.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_success_reaction));
            reactionTitle.setText(R.string.positive_reaction);
            containerReaction.setVisibility(View.VISIBLE);
        } else {
            textViewQuestion.setText(getString(R.string.wrong_answer, gameCatalogue.getGameCatalogueAnswer()));
            reactionPhoto.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bad_reaction));
            reactionTitle.setText(R.string.negative_reaction);
            containerReaction.setVisibility(View.VISIBLE);
        }

        // Sends gameCatalogue with its final answer code already set; a successful reply only
        // updates the current log, and a failure changes nothing on screen.
        VolleyRequest.setCatalogueAnswerGame(context, gameCatalogue, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                try {
                    LogHelper.setCurrentLog(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Builds the filter panel once. filterView is kept detached and added to containerFilter only
     * while the panel is open, so the adapter and listeners survive repeated toggling.
     */
    private void initFilter() {
        filterView = LayoutInflater.from(context).inflate(R.layout.filter_catalogue_layout, containerFilter, false);
        recyclerViewFilter = filterView.findViewById(R.id.recyclerView_filter);
        filterAdapter = new FilterAdapter(context, filterItemList);
        filterLayoutManager = new LinearLayoutManager(context);
        recyclerViewFilter.setLayoutManager(filterLayoutManager);
        recyclerViewFilter.setAdapter(filterAdapter);

        ImageView btnToggleFilter = filterView.findViewById(R.id.btn_filter);
        Button btnApplyFilter = filterView.findViewById(R.id.btn_apply);
        btnToggleFilter.setOnClickListener(this);
        // Apply closes the panel, clears the current round and fetches a new card with isFilter
        // true, so the switches are saved before the request.
        btnApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilter();
                containerReaction.setVisibility(View.GONE);
                editTextAnswer.setText("");
                containerPage.setVisibility(View.GONE);
                initGame(true);
            }
        });
    }

    /**
     * Animates containerFilter's height from its current value to 1 pixel when closing or to
     * finalHeight when opening, keeping its width. The content is added when opening starts and
     * removed when closing ends, so it is visible during both animations.
     */
    private void toggleFilter() {
        if (isFilterOpen) {
            ResizeAnimation resizeAnimation = new ResizeAnimation(containerFilter, containerFilter.getWidth(), containerFilter.getHeight(),
                    containerFilter.getWidth(), 1);
            containerFilter.startAnimation(resizeAnimation);

            resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    containerFilter.removeView(filterView);
                    isFilterOpen = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            // The soft keyboard is dismissed before the panel opens.
            Util.hideSoftKeyboard((AppCompatActivity) context);
            ResizeAnimation resizeAnimation = new ResizeAnimation(containerFilter, containerFilter.getWidth(), containerFilter.getHeight(),
                    containerFilter.getWidth(), finalHeight);
            containerFilter.startAnimation(resizeAnimation);

            resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Adding a view that already has a parent throws, so this depends on the
                    // closing path having removed filterView.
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
     * Sets the title text and applies bold or medium typefaces from fontHelper, which onCreate
     * must already have created.
     */
    private void setCustomFont() {
        textViewTitle.setText(R.string.try_catalogue);
        textViewTitle.setTypeface(fontHelper.getBoldFont());
        textViewQuestion.setTypeface(fontHelper.getMediumFont());
        textViewNumber.setTypeface(fontHelper.getBoldFont());
        textViewDigitAnswer.setTypeface(fontHelper.getMediumFont());
    }

}

/*
 * Supplies the pages and custom tab views for a five-tab pager. The first constructor builds the
 * fragments, the title ids, and the normal and selected icons for one of two sections, chosen by
 * whether the course is completed. The second constructor takes a fragment list and title ids from
 * the caller. fragmentList, tabTitles, tabIcons and tabIconsSelected are parallel, so index i of
 * each describes the same tab. getTabView and setColoredBackground let the caller restyle a tab
 * when its selection changes.
 */
package it.elnetro.genio21giorni.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.fragments.GameFlashCardSettingsFragment;
import it.elnetro.genio21giorni.fragments.ReviewFragment;
import it.elnetro.genio21giorni.fragments.StartFragment;
import it.elnetro.genio21giorni.fragments.TrainingFragment;
import it.elnetro.genio21giorni.fragments.VideoFragment;
import it.elnetro.genio21giorni.graphics.FontHelper;

import java.util.ArrayList;
import java.util.List;

public class SectionPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * String resource ids, one per page, read by getPageTitle and getTabView.
     */
    public int[] tabTitles;
    private int[] tabIcons;
    private int[] tabIconsSelected;

    private Context context;
    private List<Fragment> fragmentList = new ArrayList<>();
    private FontHelper fontHelper;

    public SectionPagerAdapter(FragmentManager fm, Context context, boolean isCourseCompleted) {
        super(fm);

        this.fragmentList = new ArrayList<>();
        this.context = context;
        this.fontHelper = new FontHelper(context);

        // Both section builders are private and called only here, so the section chosen here stays
        // for the adapter's lifetime.
        if (isCourseCompleted) setCourseCompletedSection();
        else setPreCourseSection();
    }

    /**
     * Keeps a reference to the caller's fragment list rather than a copy, and uses the title ids
     * as given.
     */
    public SectionPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList, int[] tabTitles) {
        super(fm);

        this.context = context;
        this.fragmentList = fragmentList;
        this.tabTitles = tabTitles;
    }

    @Override
    public Fragment getItem(int position) { return fragmentList.get(position); }

    @Override
    public int getCount() { return fragmentList.size(); }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) { return context.getString(tabTitles[position]); }

    /**
     * POSITION_NONE tells the pager that no page keeps its place, so notifyDataSetChanged makes it
     * remove and recreate every page.
     */
    @Override
    public int getItemPosition(@NonNull Object object) { return POSITION_NONE; }

    public View getTabView(int position, boolean isSelected) {
        // Inflate our custom tab layout
        @SuppressLint("InflateParams") View tab = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);

        ImageView tabIcon = tab.findViewById(R.id.tab_icon);
        // Example: getTabView(2, true) shows the selected play icon with its title in colorAccent,
        // while getTabView(2, false) shows the plain play icon in colorPrimary.
        tabIcon.setImageDrawable(isSelected ? ContextCompat.getDrawable(context, tabIconsSelected[position]) : ContextCompat.getDrawable(context, tabIcons[position]));

        TextView tabTitle = tab.findViewById(R.id.tab_title);
        tabTitle.setText(tabTitles[position]);
        tabTitle.setTypeface(fontHelper.getMediumFont());
        tabTitle.setTextColor(isSelected ? ContextCompat.getColor(context, R.color.colorAccent) : ContextCompat.getColor(context, R.color.colorPrimary));

        return tab;
    }

    public void setColoredBackground(TabLayout.Tab tab, boolean isSelected) {
        // Tabs without a custom view are left alone. Otherwise the custom view's parent, which
        // must be a LinearLayout, gets the selected or unselected background.
        if (tab.getCustomView() != null) {
            LinearLayout parent = (LinearLayout) tab.getCustomView().getParent();
            parent.setBackgroundResource(isSelected ? R.drawable.tab_selected_bg : R.drawable.tab_unselected_bg);
        }
    }

    private Drawable getColoredDraw(int drawable, int color, Context context) {
        Drawable coloredDraw = ContextCompat.getDrawable(context, drawable);
        if (coloredDraw != null) {
            // mutate gives this drawable its own state, so the color filter does not tint other
            // uses of the same resource. SRC_ATOP keeps the icon's shape and replaces its colors.
            coloredDraw = coloredDraw.mutate();
            coloredDraw.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_ATOP);
        }

        return coloredDraw;
    }

    private void setPreCourseSection() {
        fragmentList.clear();
        fragmentList.add(new StartFragment());
        fragmentList.add(new TrainingFragment());
        fragmentList.add(new VideoFragment());
        // Before completion, the flash card and review tabs hold bare Fragment instances, which
        // show no view, though their titles and icons still appear.
        fragmentList.add(new Fragment());
        fragmentList.add(new Fragment());

        tabTitles = new int[]{R.string.tab_start, R.string.tab_training, R.string.tab_watch, R.string.tab_flash_card, R.string.tab_review};
        tabIcons = new int[]{R.drawable.ic_start, R.drawable.ic_training, R.drawable.ic_play, R.drawable.ic_tab_flash_card, R.drawable.ic_review};
        tabIconsSelected = new int[]{R.drawable.ic_start_selected, R.drawable.ic_training_selected, R.drawable.ic_play_selected, R.drawable.ic_tab_flash_card_selected, R.drawable.ic_review_selected};
    }

    private void setCourseCompletedSection() {
        fragmentList.clear();
        fragmentList.add(new StartFragment());
        fragmentList.add(new TrainingFragment());
        fragmentList.add(new VideoFragment());
        // After completion, the same slots hold the flash card settings and review fragments, and
        // the first tab uses the home title and study icons.
        fragmentList.add(new GameFlashCardSettingsFragment());
        fragmentList.add(new ReviewFragment());

        tabTitles = new int[]{R.string.tab_home, R.string.tab_training, R.string.tab_watch, R.string.tab_flash_card, R.string.tab_review};
        tabIcons = new int[]{R.drawable.ic_study, R.drawable.ic_training, R.drawable.ic_play, R.drawable.ic_tab_flash_card, R.drawable.ic_review};
        tabIconsSelected = new int[]{R.drawable.ic_study_selected, R.drawable.ic_training_selected, R.drawable.ic_play_selected, R.drawable.ic_tab_flash_card_selected, R.drawable.ic_review_selected};
    }
}

/*
 * Binds the home screen's views to HomeFragment's fields, and clears them again. The constructor
 * looks up each layout id in the inflated source view and stores the typed result in the matching
 * field, so the fragment can use those fields only after this object exists. unbind reverses this:
 * it drops its own link to the fragment and sets every field back to null, and it may be called
 * once only.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

/**
 * The instance holds the fragment it filled between construction and unbind, and that reference is
 * the only state it keeps.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses a null value to detect a second call.
   */
  private HomeFragment target;

  /**
   * The lookups run in a fixed list against the source view. The first id that is missing, or
   * whose view is not of the requested class, stops construction with an exception that names the
   * field, so no half-bound fragment is returned silently.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The string argument is used only in the error message when this lookup fails. The class
    // argument both checks and casts the found view.
    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.introductionVideo = Utils.findRequiredViewAsType(source, R.id.introduction_video, "field 'introductionVideo'", FrameLayout.class);
    target.introductoryImage = Utils.findRequiredViewAsType(source, R.id.introductory_image, "field 'introductoryImage'", ImageView.class);
    target.textViewWelcomeTitle = Utils.findRequiredViewAsType(source, R.id.textView_welcome_title, "field 'textViewWelcomeTitle'", TextView.class);
    target.textViewStudent = Utils.findRequiredViewAsType(source, R.id.textView_student, "field 'textViewStudent'", TextView.class);
    // Three different RecyclerView fields are bound here and below (option, program, video,
    // article). Each needs its own id in the layout, or the lookup for that field fails.
    target.recyclerViewOption = Utils.findRequiredViewAsType(source, R.id.recyclerView_option, "field 'recyclerViewOption'", RecyclerView.class);
    target.textViewStudyState = Utils.findRequiredViewAsType(source, R.id.textView_study_state, "field 'textViewStudyState'", TextView.class);
    target.textViewRate = Utils.findRequiredViewAsType(source, R.id.textView_rate, "field 'textViewRate'", TextView.class);
    target.progressBattery = Utils.findRequiredViewAsType(source, R.id.progress_battery, "field 'progressBattery'", ProgressBar.class);
    target.progressCatalogue = Utils.findRequiredViewAsType(source, R.id.progress_catalogue, "field 'progressCatalogue'", ProgressBar.class);
    target.progressPhonetic = Utils.findRequiredViewAsType(source, R.id.progress_phonetic, "field 'progressPhonetic'", ProgressBar.class);
    target.textViewTestAmosState = Utils.findRequiredViewAsType(source, R.id.textView_test_amos_state, "field 'textViewTestAmosState'", TextView.class);
    target.imageViewTestAmos = Utils.findRequiredViewAsType(source, R.id.imageView_test_amos, "field 'imageViewTestAmos'", ImageView.class);
    target.textViewDescriptionStudy = Utils.findRequiredViewAsType(source, R.id.textView_description_study, "field 'textViewDescriptionStudy'", TextView.class);
    target.textViewMeetings = Utils.findRequiredViewAsType(source, R.id.textView_meetings, "field 'textViewMeetings'", TextView.class);
    target.recyclerViewProgram = Utils.findRequiredViewAsType(source, R.id.recyclerView_program, "field 'recyclerViewProgram'", RecyclerView.class);
    target.recyclerViewVideo = Utils.findRequiredViewAsType(source, R.id.recyclerView_video, "field 'recyclerViewVideo'", RecyclerView.class);
    target.textViewLastArticle = Utils.findRequiredViewAsType(source, R.id.textView_last_article, "field 'textViewLastArticle'", TextView.class);
    target.textViewShowMore = Utils.findRequiredViewAsType(source, R.id.textView_show_more, "field 'textViewShowMore'", TextView.class);
    target.recyclerViewArticle = Utils.findRequiredViewAsType(source, R.id.recyclerView_article, "field 'recyclerViewArticle'", RecyclerView.class);
  }

  /**
   * Nulling the fields lets the fragment stop holding its views once the view hierarchy is gone.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds the target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The own reference is cleared before the fields, so even if clearing failed part way, a later
    // call would still be rejected.
    this.target = null;

    // The fields are cleared in the same order they were bound. Any field left out here would keep
    // its view alive after unbind.
    target.containerParent = null;
    target.containerProgress = null;
    target.containerPage = null;
    target.refreshLayout = null;
    target.introductionVideo = null;
    target.introductoryImage = null;
    target.textViewWelcomeTitle = null;
    target.textViewStudent = null;
    target.recyclerViewOption = null;
    target.textViewStudyState = null;
    target.textViewRate = null;
    target.progressBattery = null;
    target.progressCatalogue = null;
    target.progressPhonetic = null;
    target.textViewTestAmosState = null;
    target.imageViewTestAmos = null;
    target.textViewDescriptionStudy = null;
    target.textViewMeetings = null;
    target.recyclerViewProgram = null;
    target.recyclerViewVideo = null;
    target.textViewLastArticle = null;
    target.textViewShowMore = null;
    target.recyclerViewArticle = null;
  }
}

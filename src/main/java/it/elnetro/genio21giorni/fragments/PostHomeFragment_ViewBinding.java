/*
 * Looks up each view of the PostHomeFragment layout by resource id, stores it in the matching
 * fragment field, and clears those same fields again on unbind. The constructor and unbind work as
 * a pair on one fragment instance. Construction fills every field in one pass from the given root
 * view, and unbind nulls the same set exactly once. Because this class writes the fields directly,
 * they must stay non-private and in this package. Any field added here needs a matching null in
 * unbind.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import it.elnetro.genio21giorni.R;

public class PostHomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private PostHomeFragment target;

  /**
   * source must be the inflated root that contains every listed id. ButterKnife's
   * findRequiredViewAsType throws an IllegalStateException when an id is missing or the view is
   * not of the requested class, and the quoted string names the field in that message. A layout
   * that drops or retypes one of these views therefore fails here at bind time, rather than later
   * with a NullPointerException.
   */
  public PostHomeFragment_ViewBinding(PostHomeFragment target, View source) {
    this.target = target;

    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.headerImage = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'headerImage'", ImageView.class);
    // tutorImage is requested as a CircleImageView, so the view with id tutor_image must be that
    // class or a subclass, not a plain ImageView.
    target.tutorImage = Utils.findRequiredViewAsType(source, R.id.tutor_image, "field 'tutorImage'", CircleImageView.class);
    target.textViewTutorInfo = Utils.findRequiredViewAsType(source, R.id.textView_tutor_info, "field 'textViewTutorInfo'", TextView.class);
    target.textViewTutor = Utils.findRequiredViewAsType(source, R.id.textView_tutor, "field 'textViewTutor'", TextView.class);
    target.containerPhone = Utils.findRequiredViewAsType(source, R.id.container_phone, "field 'containerPhone'", LinearLayout.class);
    target.containerWeb = Utils.findRequiredViewAsType(source, R.id.container_web, "field 'containerWeb'", LinearLayout.class);
    target.containerMeetings = Utils.findRequiredViewAsType(source, R.id.container_meetings, "field 'containerMeetings'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.textViewYourResult = Utils.findRequiredViewAsType(source, R.id.textView_your_result, "field 'textViewYourResult'", TextView.class);
    target.textViewRate = Utils.findRequiredViewAsType(source, R.id.textView_rate, "field 'textViewRate'", TextView.class);
    target.progressBattery = Utils.findRequiredViewAsType(source, R.id.progress_battery, "field 'progressBattery'", ProgressBar.class);
    target.textViewStudyPlan = Utils.findRequiredViewAsType(source, R.id.textView_study_plan, "field 'textViewStudyPlan'", TextView.class);
    target.continueBtn = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'continueBtn'", Button.class);
    target.textViewPosition = Utils.findRequiredViewAsType(source, R.id.textView_position, "field 'textViewPosition'", TextView.class);
    target.rankPosition = Utils.findRequiredViewAsType(source, R.id.rank_position, "field 'rankPosition'", TextView.class);
    target.textViewScore = Utils.findRequiredViewAsType(source, R.id.textView_score, "field 'textViewScore'", TextView.class);
    target.rankScore = Utils.findRequiredViewAsType(source, R.id.rank_score, "field 'rankScore'", TextView.class);
    target.rankingBtn = Utils.findRequiredViewAsType(source, R.id.btn_ranking, "field 'rankingBtn'", Button.class);
    target.containerOtherCourses = Utils.findRequiredViewAsType(source, R.id.container_other_courses, "field 'containerOtherCourses'", LinearLayout.class);
    target.textViewOtherCourses = Utils.findRequiredViewAsType(source, R.id.textView_other_courses, "field 'textViewOtherCourses'", TextView.class);
    target.recyclerViewOtherCourses = Utils.findRequiredViewAsType(source, R.id.recyclerView_other_courses, "field 'recyclerViewOtherCourses'", RecyclerView.class);
    target.recyclerViewVideo = Utils.findRequiredViewAsType(source, R.id.recyclerView_video, "field 'recyclerViewVideo'", RecyclerView.class);
    target.textViewLastArticle = Utils.findRequiredViewAsType(source, R.id.textView_last_article, "field 'textViewLastArticle'", TextView.class);
    target.textViewShowMore = Utils.findRequiredViewAsType(source, R.id.textView_show_more, "field 'textViewShowMore'", TextView.class);
    target.recyclerViewArticle = Utils.findRequiredViewAsType(source, R.id.recyclerView_article, "field 'recyclerViewArticle'", RecyclerView.class);
    // containerSurvey is requested as a CardView, unlike the other containers, which are
    // LinearLayout or RelativeLayout, so the layout's view class must match.
    target.containerSurvey = Utils.findRequiredViewAsType(source, R.id.container_survey, "field 'containerSurvey'", CardView.class);
    target.textViewSurvey = Utils.findRequiredViewAsType(source, R.id.textView_survey, "field 'textViewSurvey'", TextView.class);
    target.surveyBtn = Utils.findRequiredViewAsType(source, R.id.btn_survey, "field 'surveyBtn'", Button.class);
  }

  /**
   * Copies target to a local before clearing the field, so the fragment's views can still be
   * nulled after this binder drops its own reference. A second call finds target null and throws
   * instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    PostHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the fragment outlive its view hierarchy without keeping the
    // detached views alive. The order carries no meaning, but the set must match the one the
    // constructor fills.
    target.containerParent = null;
    target.containerProgress = null;
    target.containerPage = null;
    target.refreshLayout = null;
    target.headerImage = null;
    target.tutorImage = null;
    target.textViewTutorInfo = null;
    target.textViewTutor = null;
    target.containerPhone = null;
    target.containerWeb = null;
    target.containerMeetings = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.textViewYourResult = null;
    target.textViewRate = null;
    target.progressBattery = null;
    target.textViewStudyPlan = null;
    target.continueBtn = null;
    target.textViewPosition = null;
    target.rankPosition = null;
    target.textViewScore = null;
    target.rankScore = null;
    target.rankingBtn = null;
    target.containerOtherCourses = null;
    target.textViewOtherCourses = null;
    target.recyclerViewOtherCourses = null;
    target.recyclerViewVideo = null;
    target.textViewLastArticle = null;
    target.textViewShowMore = null;
    target.recyclerViewArticle = null;
    target.containerSurvey = null;
    target.textViewSurvey = null;
    target.surveyBtn = null;
  }
}

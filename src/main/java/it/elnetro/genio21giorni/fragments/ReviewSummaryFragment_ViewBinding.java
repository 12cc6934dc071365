/*
 * Connects each view field of ReviewSummaryFragment to the view with the matching id under a given
 * root, then clears them again on unbind. The constructor looks up all eleven views with
 * findRequiredViewAsType, which throws when an id is absent or the view has another type, so
 * layout changes must keep these ids and types. unbind nulls every field, and calling it a second
 * time throws IllegalStateException.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import it.elnetro.genio21giorni.R;

public class ReviewSummaryFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; it doubles as the guard against unbinding
   * twice.
   */
  private ReviewSummaryFragment target;

  public ReviewSummaryFragment_ViewBinding(ReviewSummaryFragment target, View source) {
    this.target = target;

    // The quoted string names the field in the error message if the lookup fails.
    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", RelativeLayout.class);
    target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editText_search, "field 'editTextSearch'", EditText.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.imageView_delete, "field 'deleteBtn'", ImageView.class);
    target.filterBtn = Utils.findRequiredViewAsType(source, R.id.btn_filter, "field 'filterBtn'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.arrowBtn = Utils.findRequiredViewAsType(source, R.id.btn_arrow, "field 'arrowBtn'", ImageView.class);
    target.containerShowMore = Utils.findRequiredViewAsType(source, R.id.container_show_more, "field 'containerShowMore'", LinearLayout.class);
    target.textViewDescriptionTop = Utils.findRequiredViewAsType(source, R.id.textView_description_top, "field 'textViewDescriptionTop'", TextView.class);
    target.addReviewBtn = Utils.findRequiredViewAsType(source, R.id.btn_add_review, "field 'addReviewBtn'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ReviewSummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the guard above instead of clearing
    // them again.
    this.target = null;

    target.containerParent = null;
    target.editTextSearch = null;
    target.deleteBtn = null;
    target.filterBtn = null;
    target.textViewTitle = null;
    target.arrowBtn = null;
    target.containerShowMore = null;
    target.textViewDescriptionTop = null;
    target.addReviewBtn = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}

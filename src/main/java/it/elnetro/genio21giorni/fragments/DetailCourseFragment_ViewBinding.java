/*
 * Binds the views of a course detail layout into the fields of a DetailCourseFragment, and later
 * clears them. The constructor looks up each of nineteen ids in the given root view and assigns
 * the cast result to the matching fragment field. unbind nulls the same fields. It can run only
 * once per binding, so construction must come first and unbind at most once after it.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class DetailCourseFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. The constructor sets it and unbind sets it to null, which is
   * how a second unbind is detected.
   */
  private DetailCourseFragment target;

  /**
   * Each lookup finds the id under source and casts the view to the given class. If a view is
   * missing or of another type, ButterKnife's helper throws an exception whose message uses the
   * quoted field description. A layout that lacks any of these ids therefore fails here, not later
   * with a null field.
   */
  public DetailCourseFragment_ViewBinding(DetailCourseFragment target, View source) {
    this.target = target;

    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.course_image, "field 'courseImage'", ImageView.class);
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", TextView.class);
    target.containerDescription = Utils.findRequiredViewAsType(source, R.id.container_description, "field 'containerDescription'", LinearLayout.class);
    // The description, payment and refund fields are bound as WebView, so the layout must declare
    // those ids as WebView or a subclass.
    target.courseDescription = Utils.findRequiredViewAsType(source, R.id.course_description, "field 'courseDescription'", WebView.class);
    target.containerRating = Utils.findRequiredViewAsType(source, R.id.container_rating, "field 'containerRating'", LinearLayout.class);
    target.textViewRating = Utils.findRequiredViewAsType(source, R.id.textView_rating, "field 'textViewRating'", TextView.class);
    target.recyclerViewRating = Utils.findRequiredViewAsType(source, R.id.recyclerView_rating, "field 'recyclerViewRating'", RecyclerView.class);
    target.containerClassroom = Utils.findRequiredViewAsType(source, R.id.container_classroom, "field 'containerClassroom'", LinearLayout.class);
    target.textViewClassroom = Utils.findRequiredViewAsType(source, R.id.textView_classroom, "field 'textViewClassroom'", TextView.class);
    target.recyclerViewClassroom = Utils.findRequiredViewAsType(source, R.id.recyclerView_classroom, "field 'recyclerViewClassroom'", RecyclerView.class);
    target.containerOtherInfo = Utils.findRequiredViewAsType(source, R.id.container_other_info, "field 'containerOtherInfo'", CardView.class);
    target.containerInfoPayment = Utils.findRequiredViewAsType(source, R.id.container_info_payment, "field 'containerInfoPayment'", LinearLayout.class);
    target.textViewInfoPayment = Utils.findRequiredViewAsType(source, R.id.textView_info_payment, "field 'textViewInfoPayment'", TextView.class);
    target.courseInfoPayment = Utils.findRequiredViewAsType(source, R.id.course_info_payment, "field 'courseInfoPayment'", WebView.class);
    target.containerRefund = Utils.findRequiredViewAsType(source, R.id.container_refund, "field 'containerRefund'", LinearLayout.class);
    target.textViewRefund = Utils.findRequiredViewAsType(source, R.id.textView_refund, "field 'textViewRefund'", TextView.class);
    target.courseRefund = Utils.findRequiredViewAsType(source, R.id.course_refund, "field 'courseRefund'", WebView.class);
  }

  @Override
  public void unbind() {
    DetailCourseFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references to views of the released layout;
    // fragment code that reads these fields after unbind sees null.
    target.containerParent = null;
    target.scrollView = null;
    target.courseImage = null;
    target.courseTitle = null;
    target.containerDescription = null;
    target.courseDescription = null;
    target.containerRating = null;
    target.textViewRating = null;
    target.recyclerViewRating = null;
    target.containerClassroom = null;
    target.textViewClassroom = null;
    target.recyclerViewClassroom = null;
    target.containerOtherInfo = null;
    target.containerInfoPayment = null;
    target.textViewInfoPayment = null;
    target.courseInfoPayment = null;
    target.containerRefund = null;
    target.textViewRefund = null;
    target.courseRefund = null;
  }
}

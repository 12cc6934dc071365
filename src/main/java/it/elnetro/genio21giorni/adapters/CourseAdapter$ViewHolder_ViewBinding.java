/*
 * Attaches a CourseAdapter.ViewHolder to the views in its row layout, and later detaches them. The
 * constructor finds each view by id under the source view and stores it in the matching public
 * field of the holder. unbind sets those fields back to null and works only once.
 */
package it.elnetro.genio21giorni.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class CourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled in; set to null by unbind, which marks the bindings as cleared.
   */
  private CourseAdapter.ViewHolder target;

  public CourseAdapter$ViewHolder_ViewBinding(CourseAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type. So the row layout must contain all four ids with these view classes.
    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", CardView.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.course_image, "field 'courseImage'", ImageView.class);
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", TextView.class);
    target.courseDescription = Utils.findRequiredViewAsType(source, R.id.course_description, "field 'courseDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws instead of clearing anything
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.courseImage = null;
    target.courseTitle = null;
    target.courseDescription = null;
  }
}

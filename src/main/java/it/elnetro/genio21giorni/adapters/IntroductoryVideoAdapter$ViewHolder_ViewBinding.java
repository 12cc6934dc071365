/*
 * Links an IntroductoryVideoAdapter.ViewHolder to the row container, title, check icon and
 * thumbnail by looking each one up by id in the inflated row. unbind clears the same four fields
 * so the holder no longer refers to the views. It may run only once and throws on a second call.
 */
package it.elnetro.genio21giorni.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class IntroductoryVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IntroductoryVideoAdapter.ViewHolder target;

  public IntroductoryVideoAdapter$ViewHolder_ViewBinding(IntroductoryVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", LinearLayout.class);
    target.introductoryTitle = Utils.findRequiredViewAsType(source, R.id.introductory_title, "field 'introductoryTitle'", TextView.class);
    // The check icon and the thumbnail are both ImageViews, so only their distinct ids tell them
    // apart.
    target.introductoryChecked = Utils.findRequiredViewAsType(source, R.id.introductory_checked, "field 'introductoryChecked'", ImageView.class);
    target.introductoryImage = Utils.findRequiredViewAsType(source, R.id.introductory_image, "field 'introductoryImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    IntroductoryVideoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.introductoryTitle = null;
    target.introductoryChecked = null;
    target.introductoryImage = null;
  }
}

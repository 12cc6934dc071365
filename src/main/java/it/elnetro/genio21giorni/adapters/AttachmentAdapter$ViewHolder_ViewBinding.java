/*
 * Looks up the six views of an AttachmentAdapter row by resource id and stores them in the
 * holder's public fields, failing when any required view is missing. unbind nulls the same fields
 * and refuses a second call.
 */
package it.elnetro.genio21giorni.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class AttachmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AttachmentAdapter.ViewHolder target;

  public AttachmentAdapter$ViewHolder_ViewBinding(AttachmentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", LinearLayout.class);
    target.attachmentPhoto = Utils.findRequiredViewAsType(source, R.id.attachment_photo, "field 'attachmentPhoto'", ImageView.class);
    target.attachmentTitle = Utils.findRequiredViewAsType(source, R.id.attachment_title, "field 'attachmentTitle'", TextView.class);
    target.editAttachmentBtn = Utils.findRequiredViewAsType(source, R.id.btn_edit_attachment, "field 'editAttachmentBtn'", ImageView.class);
    target.removeAttachmentBtn = Utils.findRequiredViewAsType(source, R.id.btn_remove_attachment, "field 'removeAttachmentBtn'", ImageView.class);
    target.separatorBottom = Utils.findRequiredView(source, R.id.separator_bottom, "field 'separatorBottom'");
  }

  @Override
  public void unbind() {
    AttachmentAdapter.ViewHolder target = this.target;
    // Clearing target before the fields means any later unbind call reports the misuse by
    // throwing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.attachmentPhoto = null;
    target.attachmentTitle = null;
    target.editAttachmentBtn = null;
    target.removeAttachmentBtn = null;
    target.separatorBottom = null;
  }
}

/*
 * Binds the five views a QRCodeFragment uses from its inflated layout and releases them. The
 * constructor resolves each id in source and stores the typed view on the fragment. unbind nulls
 * the same fields and the target, so a second unbind throws.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class QRCodeFragment_ViewBinding implements Unbinder {
  private QRCodeFragment target;

  public QRCodeFragment_ViewBinding(QRCodeFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class raises an exception naming the quoted field.
    target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
    target.containerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'containerProgress'", RelativeLayout.class);
    target.containerPage = Utils.findRequiredViewAsType(source, R.id.container_page, "field 'containerPage'", RelativeLayout.class);
    target.textViewQrcode = Utils.findRequiredViewAsType(source, R.id.textView_qrcode, "field 'textViewQrcode'", TextView.class);
    target.imageViewQrcode = Utils.findRequiredViewAsType(source, R.id.imageView_qrcode, "field 'imageViewQrcode'", ImageView.class);
  }

  @Override
  public void unbind() {
    QRCodeFragment target = this.target;
    // target being null means unbind already ran, and the call fails rather than repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerParent = null;
    target.containerProgress = null;
    target.containerPage = null;
    target.textViewQrcode = null;
    target.imageViewQrcode = null;
  }
}

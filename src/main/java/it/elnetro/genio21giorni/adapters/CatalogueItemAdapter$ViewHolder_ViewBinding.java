/*
 * Attaches the eight views of a catalogue card to a CatalogueItemAdapter.ViewHolder and later
 * releases them. The constructor looks up each id under source and casts the result to its
 * declared type, including a CircleImageView for the favourite icon. unbind nulls every field and
 * the target, so a second call fails. The ids and types here must match the holder's @BindView
 * fields and the card layout.
 */
package it.elnetro.genio21giorni.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import it.elnetro.genio21giorni.R;

public class CatalogueItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CatalogueItemAdapter.ViewHolder target;

  /**
   * The container is a RelativeLayout while both buttons are LinearLayouts. A layout whose view at
   * any of these ids has a different class makes the lookup throw.
   */
  public CatalogueItemAdapter$ViewHolder_ViewBinding(CatalogueItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", RelativeLayout.class);
    target.catalogueImage = Utils.findRequiredViewAsType(source, R.id.catalogue_image, "field 'catalogueImage'", ImageView.class);
    target.favoriteBtn = Utils.findRequiredViewAsType(source, R.id.btn_favorite, "field 'favoriteBtn'", LinearLayout.class);
    target.catalogueFavorite = Utils.findRequiredViewAsType(source, R.id.catalogue_favorite, "field 'catalogueFavorite'", CircleImageView.class);
    target.catalogueNumber = Utils.findRequiredViewAsType(source, R.id.catalogue_number, "field 'catalogueNumber'", TextView.class);
    target.editCatalogueBtn = Utils.findRequiredViewAsType(source, R.id.btn_edit_catalogue, "field 'editCatalogueBtn'", LinearLayout.class);
    target.catalogueTitle = Utils.findRequiredViewAsType(source, R.id.catalogue_title, "field 'catalogueTitle'", TextView.class);
    target.cataloguePhonetic = Utils.findRequiredViewAsType(source, R.id.catalogue_phonetic, "field 'cataloguePhonetic'", TextView.class);
  }

  @Override
  public void unbind() {
    CatalogueItemAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice: target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.catalogueImage = null;
    target.favoriteBtn = null;
    target.catalogueFavorite = null;
    target.catalogueNumber = null;
    target.editCatalogueBtn = null;
    target.catalogueTitle = null;
    target.cataloguePhonetic = null;
  }
}

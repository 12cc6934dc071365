/*
 * Binds the five views of an ArticleAdapter row, which are the card, image, title, date and share
 * button, into the holder's fields by resource id. unbind later nulls them all so the holder drops
 * the views, and it can run only once per binding.
 */
package it.elnetro.genio21giorni.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class ArticleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ArticleAdapter.ViewHolder target;

  public ArticleAdapter$ViewHolder_ViewBinding(ArticleAdapter.ViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", CardView.class);
    target.articleImage = Utils.findRequiredViewAsType(source, R.id.article_image, "field 'articleImage'", ImageView.class);
    target.articleTitle = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'articleTitle'", TextView.class);
    target.articleDate = Utils.findRequiredViewAsType(source, R.id.article_date, "field 'articleDate'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'shareBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArticleAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.articleImage = null;
    target.articleTitle = null;
    target.articleDate = null;
    target.shareBtn = null;
  }
}

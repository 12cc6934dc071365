/*
 * Lists articles as cards showing an image, a title and a date, with either the home layout or the
 * plain list layout. Binding loads the image through PicassoTrustAll with a placeholder, renders
 * the title as HTML in a semibold font, and falls back to "-" for a missing date. Tapping a card
 * opens the article link in a browser, and the share button offers the link through a chooser.
 * After each of these succeeds, LogHelper.sendLogStudent records the action under a screen name
 * taken from isArticleHome.
 */
package it.elnetro.genio21giorni.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.Article;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.PicassoTrustAll;
import it.elnetro.genio21giorni.util.Util;

import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ViewHolder> {

    /**
     * Only changes the screen name sent with read and share logs ("Home" versus "Lista Articoli");
     * it does not change the layout.
     */
    public boolean isArticleHome = false;
    private Context context;
    private List<Article> articleList;
    /**
     * Fixed at construction and picks the row layout for every holder this adapter creates.
     */
    private boolean isHomeLayout;
    private FontHelper fontHelper;

    public ArticleAdapter(Context context, List<Article> articleList, boolean isHomeLayout) {
        this.context = context;
        this.articleList = articleList;
        this.isHomeLayout = isHomeLayout;
        this.fontHelper = new FontHelper(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(isHomeLayout ? R.layout.home_article_item : R.layout.article_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Article article = articleList.get(position);

        final String articleImage = article.getArticleImage();

        // With a URL, the placeholder shows while loading and also on failure; fit() resizes to
        // the ImageView's measured size, and centerCrop fills it.
        if (!Util.isEmpty(articleImage)) {
            PicassoTrustAll.getInstance(context)
                    .load(articleImage)
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .fit()
                    .centerCrop()
                    .into(holder.articleImage);
        } else {
            // With no URL the placeholder is still loaded through Picasso, which also replaces any
            // image a recycled holder was showing.
            PicassoTrustAll.getInstance(context)
                    .load(R.drawable.image_placeholder)
                    .placeholder(R.drawable.image_placeholder)
                    .into(holder.articleImage);
        }

        holder.articleTitle.setTypeface(fontHelper.getSemiBoldFont());
        // Titles may carry HTML markup or entities, so they are parsed rather than set as plain
        // text.
        holder.articleTitle.setText(Html.fromHtml(article.getArticleTitle()));

        // A recycled row would otherwise keep the previous article's date, so the empty case
        // writes "-" explicitly.
        if(!Util.isEmpty(article.getArticleDate()))
            holder.articleDate.setText(article.getArticleDate());
        else
            holder.articleDate.setText("-");
    }

    @Override
    public int getItemCount() {
        return articleList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.row_container)
        public CardView container;

        @BindView(R.id.article_image)
        public ImageView articleImage;

        @BindView(R.id.article_title)
        public TextView articleTitle;

        @BindView(R.id.article_date)
        public TextView articleDate;

        @BindView(R.id.btn_share)
        public ImageView shareBtn;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            container.setOnClickListener(this);
            shareBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the item was removed or the adapter is mid-update, so clicks in
            // that window are ignored.
            if(getAdapterPosition() != RecyclerView.NO_POSITION) {
                if (v == container) {

                    Article article = articleList.get(getAdapterPosition());

                    // An article without a link does nothing on tap and logs nothing.
                    if (!Util.isEmpty(article.getArticleLink())) {
                        Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
                        launchBrowser.setData(Uri.parse(article.getArticleLink()).normalizeScheme());
                        try {
                            context.startActivity(launchBrowser);
                            // The read log is sent only after startActivity returns; when no
                            // browser exists the exception skips it.
                            String screenName = isArticleHome ? "Home" : "Lista Articoli";
                            //LOG ARTICLE VIEWED
                            LogHelper.sendLogStudent(context, "LETTURA ARTICOLO", screenName, "ART", article.getArticleId());
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Sharing works even without a link: the subject still carries the title and
                // EXTRA_TEXT is simply left out.
                if (v == shareBtn) {

                    Article article = articleList.get(getAdapterPosition());

                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, article.getArticleTitle());
                    sendIntent.setType("text/plain");

                    if(!Util.isEmpty(article.getArticleLink()))
                        sendIntent.putExtra(Intent.EXTRA_TEXT, article.getArticleLink());

                    try {
                        // The chooser always shows the picker, even when one app is the default
                        // for text/plain.
                        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.select_app_sharing)));
                        String screenName = isArticleHome ? "Home" : "Lista Articoli";
                        //LOG ARTICLE SHARED
                        LogHelper.sendLogStudent(context, "ARTICOLO CONDIVISO", screenName, "ART", article.getArticleId());
                    } catch (android.content.ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}

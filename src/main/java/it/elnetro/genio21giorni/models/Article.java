/*
 * Holds news articles and builds them from the server's JSON array. setData reads one object per
 * element: id, title and link are required, while the picture and the date are optional and stay
 * null when absent.
 */
package it.elnetro.genio21giorni.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Article {

    private String articleId;
    private String articleTitle;
    private String articleImage;
    private String articleDate;
    private String articleLink;

    private List<Article> articleList = new ArrayList<>();


    public Article() {
    }

    /* Set Data */
    public List<Article> setData(JSONArray jsonArray) throws JSONException {

        // Entries are appended to this instance's articleList, so reusing one Article for a second
        // parse also returns the first results.
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = jsonArray.getJSONObject(i);

            Article article = new Article();

            // The id is read with get and turned into text, so a numeric articoloid such as 12
            // becomes "12".
            article.setArticleId(String.valueOf(jsonObject.get("articoloid")));
            // getString throws JSONException when titolo or link is missing, and that ends the
            // whole parse, not just this entry.
            article.setArticleTitle(jsonObject.getString("titolo"));
            article.setArticleLink(jsonObject.getString("link"));

            // The optional keys are checked with has first, so when one is absent its field stays
            // null instead of the parse throwing.
            if (jsonObject.has("foto")) {
                article.setArticleImage(jsonObject.getString("foto"));
            }

            if (jsonObject.has("data")) {
                article.setArticleDate(jsonObject.getString("data"));
            }

            articleList.add(article);

        }

        return articleList;
    }
    /* Set Data */

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleImage() {
        return articleImage;
    }

    public void setArticleImage(String articleImage) {
        this.articleImage = articleImage;
    }

    public String getArticleDate() {
        return articleDate;
    }

    public void setArticleDate(String articleDate) {
        this.articleDate = articleDate;
    }

    public String getArticleLink() {
        return articleLink;
    }

    public void setArticleLink(String articleLink) {
        this.articleLink = articleLink;
    }
}

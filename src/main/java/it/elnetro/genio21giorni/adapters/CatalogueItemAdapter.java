/*
 * Renders CatalogueItem cards with an image, number, title, phonetic text, favourite icon and edit
 * button, and handles two actions. A favourite tap flips the item's flag in the list, redraws the
 * card at once and then sends ADD or REMOVE to the server through VolleyRequest; the server's
 * reply never changes the local flag. An edit tap serialises the item to JSON with Gson and opens
 * EditCatalogueFragment inside DetailActivity. The edit button appears only while Preferences
 * reports the course as completed.
 */
package it.elnetro.genio21giorni.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.fragments.EditCatalogueFragment;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.CatalogueItem;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.PicassoTrustAll;
import it.elnetro.genio21giorni.util.Preferences;
import it.elnetro.genio21giorni.util.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CatalogueItemAdapter extends RecyclerView.Adapter<CatalogueItemAdapter.ViewHolder> {

    private Context context;
    private List<CatalogueItem> catalogueItemList;
    private FontHelper fontHelper;
    /**
     * These two strings are the action values sent with setFavoriteCatalogue.
     */
    private static final String ADD_FAVORITE = "ADD";
    private static final String REMOVE_FAVORITE = "REMOVE";


    public CatalogueItemAdapter(Context context, List<CatalogueItem> catalogueItemList) {
        this.context = context;
        this.catalogueItemList = catalogueItemList;
        this.fontHelper = new FontHelper(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.catalogue_card_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CatalogueItem catalogueItem = catalogueItemList.get(position);

        //Image item
        if (!Util.isEmpty(catalogueItem.getCatalogueItemImage())) {
            PicassoTrustAll.getInstance(context).load(catalogueItem.getCatalogueItemImage())
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .fit()
                    .centerCrop()
                    .into(holder.catalogueImage);
        } else {
            PicassoTrustAll.getInstance(context).load(R.drawable.image_placeholder)
                    .placeholder(R.drawable.image_placeholder)
                    .into(holder.catalogueImage);
        }

        //Number item
        holder.catalogueNumber.setTypeface(fontHelper.getBoldFont());
        holder.catalogueNumber.setText(catalogueItem.getCatalogueItemNumber());

        //Title item
        holder.catalogueTitle.setTypeface(fontHelper.getBoldFont());
        holder.catalogueTitle.setText(catalogueItem.getCatalogueItemTitle());

        //Phonetic item
        holder.cataloguePhonetic.setTypeface(fontHelper.getBoldFont());
        holder.cataloguePhonetic.setText(catalogueItem.getCatalogueItemPhonetic());

        //Favorite item
        if (catalogueItem.isCatalogueItemFavorite()) {
            // Both branches set a drawable, so a reused holder never shows a stale favourite
            // state.
            holder.catalogueFavorite.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_favorite_filled));
        } else {
            holder.catalogueFavorite.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_favorite));
        }

        //Edit Catalogue Item
        if (Preferences.getCourseCompleted()) holder.editCatalogueBtn.setVisibility(View.VISIBLE);
        else holder.editCatalogueBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return catalogueItemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.row_container)
        public RelativeLayout container;
        @BindView(R.id.catalogue_image)
        public ImageView catalogueImage;
        @BindView(R.id.catalogue_number)
        public TextView catalogueNumber;
        @BindView(R.id.catalogue_title)
        public TextView catalogueTitle;
        @BindView(R.id.catalogue_phonetic)
        public TextView cataloguePhonetic;
        @BindView(R.id.catalogue_favorite)
        public CircleImageView catalogueFavorite;
        @BindView(R.id.btn_favorite)
        public LinearLayout favoriteBtn;
        @BindView(R.id.btn_edit_catalogue)
        public LinearLayout editCatalogueBtn;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Only the two buttons get listeners; a tap elsewhere on the card does nothing here.
            favoriteBtn.setOnClickListener(this);
            editCatalogueBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the holder has no current item, for example during a removal, so
            // the tap is ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {

                if(v == favoriteBtn) {
                    final CatalogueItem catalogueItem = catalogueItemList.get(getAdapterPosition());

                    // The flag changes before notifyItemChanged, so the rebind draws the new icon.
                    // Example: a favourite item becomes false, the rebind shows ic_favorite, then
                    // REMOVE is sent.
                    if (catalogueItem.isCatalogueItemFavorite()) {
                        catalogueItem.setCatalogueItemFavorite(false);
                        notifyItemChanged(getAdapterPosition());
                        setFavorite(catalogueItem.getCatalogueItemId(), REMOVE_FAVORITE);
                    } else {
                        catalogueItem.setCatalogueItemFavorite(true);
                        notifyItemChanged(getAdapterPosition());
                        setFavorite(catalogueItem.getCatalogueItemId(), ADD_FAVORITE);
                    }
                }


                if(v == editCatalogueBtn) {
                    final CatalogueItem catalogueItem = catalogueItemList.get(getAdapterPosition());

                    //Passo oggetto in Stringa tramite Gson
                    Gson gson = new Gson();
                    String catItemString = gson.toJson(catalogueItem);

                    //Open edit catalogue item
                    ((DetailActivity) context).replaceFragment(EditCatalogueFragment.newInstance(catItemString), true);
                }

            }
        }


        /**
         * Sends the favourite change and does not wait for the result. On a reply, result is
         * logged only when "success" reads as true: {"success":true} becomes "true" and is logged,
         * while {"success":"1"} gives false and is not. Errors are ignored.
         */
        private void setFavorite(String itemId, String action) {
            VolleyRequest.setFavoriteCatalogue(context, itemId, action, new VolleyCallback() {
                @Override
                public void onSuccessResponse(JSONObject result) {
                    try {
                        if (result.has("success") && Boolean.valueOf(String.valueOf(result.get("success")))) {
                            LogHelper.setCurrentLog(result);
                        }
                    } catch (JSONException e) {
                        // A JSONException is printed and swallowed, so the toggle in the list
                        // stays as the user left it.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        }
    }
}

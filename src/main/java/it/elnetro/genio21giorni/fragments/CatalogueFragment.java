/*
 * Shows one screen with two lists, introductory videos and a catalogue, both filled from a single
 * getTrainYourMind response. onCreateView binds the views, sets the heading font, attaches an
 * adapter to each list and starts the load. On success both lists are cleared and refilled in
 * place and both adapters are notified. The page stays hidden behind a progress view until a load
 * succeeds. When either adapter's isVideoOpened flag is set, onResume clears it and reloads
 * everything.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.adapters.CatalogueAdapter;
import it.elnetro.genio21giorni.adapters.IntroductoryVideoAdapter;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.Catalogue;
import it.elnetro.genio21giorni.models.IntroductoryVideo;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CatalogueFragment extends Fragment {

    private static final String TAG = "CatalogueFragment";

    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;
    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;

    @BindView(R.id.recyclerView_introductory)
    protected RecyclerView recyclerViewIntroductory;
    @BindView(R.id.textView_catalogue)
    protected TextView textViewCatalogue;
    @BindView(R.id.recyclerView_catalogue)
    protected RecyclerView recyclerViewCatalogue;

    IntroductoryVideoAdapter introductoryVideoAdapter;
    CatalogueAdapter catalogueAdapter;

    RecyclerView.LayoutManager introductoryLayoutManager;
    RecyclerView.LayoutManager catalogueLayoutManager;

    private List<IntroductoryVideo> introductoryVideoList = new ArrayList<>();
    private List<Catalogue> catalogueList = new ArrayList<>();
    FontHelper fontHelper;

    Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach has already run at this point, so context is set when the font helper is built.
        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_catalogue, container, false);
        ButterKnife.bind(this, view);

        setCustomFont();

        initList();

        // The page stays hidden until the load succeeds; setCatalogueList shows the progress view
        // meanwhile.
        containerPage.setVisibility(View.GONE);
        setCatalogueList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the screen comes back with this flag set, the data is reloaded; if both adapters
        // have the flag set, two requests are sent.
        if (introductoryVideoAdapter != null && introductoryVideoAdapter.isVideoOpened) {
            introductoryVideoAdapter.isVideoOpened = false;
            // Hiding the page again makes the reload look like the first load.
            containerPage.setVisibility(View.GONE);
            setCatalogueList();
        }

        if (catalogueAdapter != null && catalogueAdapter.isVideoOpened) {
            catalogueAdapter.isVideoOpened = false;
            containerPage.setVisibility(View.GONE);
            setCatalogueList();
        }
    }

    private void setCatalogueList() {
        // The progress view is shown for every load, whether it is the first load or a reload
        // after a video.
        containerProgress.setVisibility(View.VISIBLE);
        VolleyRequest.getTrainYourMind(context, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                // The response can arrive after the fragment left its activity, when its views and
                // context can't be used, so it is then dropped.
                if (CatalogueFragment.this.isAdded()) {
                    try {
                        // Accepts a boolean true or the string "true" in any case; anything else
                        // goes to the error branch.
                        if (response.has("success") && Boolean.valueOf(String.valueOf(response.get("success")))) {
                            IntroductoryVideo introductoryVideo = new IntroductoryVideo();
                            // The lists are cleared and refilled rather than reassigned, since the
                            // adapters were handed these same list objects in initList.
                            introductoryVideoList.clear();
                            introductoryVideoList.addAll(introductoryVideo.getIntroductoryVideoCatalogue(response));

                            Catalogue catalogue = new Catalogue();
                            catalogueList.clear();
                            catalogueList.addAll(catalogue.getCatalogueList(response));

                            LogHelper.setCurrentLog(response);

                            introductoryVideoAdapter.notifyDataSetChanged();
                            catalogueAdapter.notifyDataSetChanged();

                            // The page is revealed only after both adapters have their new data.
                            containerPage.setVisibility(View.VISIBLE);
                            containerProgress.setVisibility(View.GONE);

                        } else {
                            // Failures hide only the progress view, so the page, hidden before
                            // every load, stays hidden and just the message shows.
                            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                            containerProgress.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        containerProgress.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (CatalogueFragment.this.isAdded()) {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    containerProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initList() {
        introductoryVideoAdapter = new IntroductoryVideoAdapter(context, introductoryVideoList);
        introductoryLayoutManager = new LinearLayoutManager(context);
        recyclerViewIntroductory.setLayoutManager(introductoryLayoutManager);
        recyclerViewIntroductory.setAdapter(introductoryVideoAdapter);
        // Nested scrolling is off for both lists so they move with their parent rather than
        // scrolling on their own.
        recyclerViewIntroductory.setNestedScrollingEnabled(false);

        catalogueAdapter = new CatalogueAdapter(context, catalogueList);
        catalogueLayoutManager = new LinearLayoutManager(context);
        recyclerViewCatalogue.setLayoutManager(catalogueLayoutManager);
        recyclerViewCatalogue.setAdapter(catalogueAdapter);
        recyclerViewCatalogue.setNestedScrollingEnabled(false);
    }

    private void setCustomFont() {
        textViewCatalogue.setTypeface(fontHelper.getBoldFont());
    }
}

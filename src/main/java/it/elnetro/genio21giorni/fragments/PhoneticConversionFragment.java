/*
 * Loads the phonetic conversion screen from a single server response: a vertical list of
 * introductory videos and a three-column grid of phonetic entries. onCreate prepares a font
 * helper. onCreateView binds the views, styles the title, builds both adapters over lists the
 * fragment owns, and starts the request. The callback refills both lists in place, notifies the
 * adapters and reveals the page, or shows an error snackbar instead. onResume repeats the load
 * after the introductory adapter flags that a video was opened.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.adapters.IntroductoryVideoAdapter;
import it.elnetro.genio21giorni.adapters.PhoneticAdapter;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.IntroductoryVideo;
import it.elnetro.genio21giorni.models.Phonetic;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneticConversionFragment extends Fragment {
    private static final String TAG = PhoneticConversionFragment.class.getSimpleName();
    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;
    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;

    @BindView(R.id.recyclerView_introductory)
    protected RecyclerView recyclerViewIntroductory;
    @BindView(R.id.textView_conversion)
    protected TextView textViewConversion;
    @BindView(R.id.textView_description_conversion)
    protected TextView textViewDescriptionConversion;
    @BindView(R.id.recyclerView_phonetic)
    protected RecyclerView recyclerViewPhonetic;

    RecyclerView.LayoutManager introductoryLayoutManager, phoneticLayoutManager;
    IntroductoryVideoAdapter introductoryVideoAdapter;
    PhoneticAdapter phoneticAdapter;
    Context context;
    private List<IntroductoryVideo> introductoryVideoList = new ArrayList<>();
    private List<Phonetic> phoneticList = new ArrayList<>();
    FontHelper fontHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onAttach runs before onCreate, where FontHelper is built with this
        // context.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it already exists when onCreateView calls setCustomFont.
        fontHelper = new FontHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phonetic_conversion, container, false);
        ButterKnife.bind(this, view);
        // Needs the bound textViewConversion, so it must follow ButterKnife.bind.
        setCustomFont();
        initList();
        containerPage.setVisibility(View.GONE);

        setPhoneticDetail();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before reloading, so one opened video causes one reload; the page is
        // hidden again until the new response arrives.
        if (introductoryVideoAdapter != null && introductoryVideoAdapter.isVideoOpened) {
            introductoryVideoAdapter.isVideoOpened = false;
            containerPage.setVisibility(View.GONE);
            setPhoneticDetail();
        }
    }

    private void setPhoneticDetail() {
        containerProgress.setVisibility(View.VISIBLE);
        VolleyRequest.getPhoneticConversion(context, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject result) {
                try {
                    // The flag is turned into text and parsed, so true or "TRUE" pass, while 1 or
                    // a missing key go to the error branch.
                    if (result.has("success") && Boolean.valueOf(String.valueOf(result.get("success")))) {
                        IntroductoryVideo introductoryVideo = new IntroductoryVideo();
                        introductoryVideoList.clear();
                        // Videos are parsed from the whole response object rather than from one
                        // array, and are replaced on every success even when the phonetic key is
                        // absent.
                        introductoryVideoList.addAll(introductoryVideo.getIntroductoryVideoPhonetic(result));
                        // Without the fonetica key, the grid keeps its previous entries.
                        if (result.has("fonetica")) {
                            JSONArray phoneticArray = result.getJSONArray("fonetica");
                            Phonetic phonetic = new Phonetic();
                            phoneticList.clear();
                            phoneticList.addAll(phonetic.setData(phoneticArray));
                        }
                        LogHelper.setCurrentLog(result);
                        // Both adapters hold the same list objects that were refilled above, so
                        // notifying them is enough to redraw.
                        introductoryVideoAdapter.notifyDataSetChanged();
                        phoneticAdapter.notifyDataSetChanged();
                        containerPage.setVisibility(View.VISIBLE);
                        containerProgress.setVisibility(View.GONE);

                    } else if (isAdded()) {
                        Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                        containerProgress.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    containerProgress.setVisibility(View.GONE);

                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
                    containerProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Both lists are fragment fields handed to the adapters here, so later updates must change
     * their contents rather than assign new lists.
     */
    private void initList() {
        introductoryVideoAdapter = new IntroductoryVideoAdapter(context, introductoryVideoList);
        introductoryLayoutManager = new LinearLayoutManager(context);
        recyclerViewIntroductory.setLayoutManager(introductoryLayoutManager);
        recyclerViewIntroductory.setAdapter(introductoryVideoAdapter);
        // Nested scrolling is turned off for both lists, so neither takes part in a parent's
        // nested scroll handling.
        recyclerViewIntroductory.setNestedScrollingEnabled(false);

        phoneticAdapter = new PhoneticAdapter(context, phoneticList);
        // Three columns per row: for example, seven entries fill rows of 3, 3 and 1.
        phoneticLayoutManager = new GridLayoutManager(context, 3);
        recyclerViewPhonetic.setLayoutManager(phoneticLayoutManager);
        recyclerViewPhonetic.setAdapter(phoneticAdapter);
        recyclerViewPhonetic.setNestedScrollingEnabled(false);
    }

    private void setCustomFont() {
        // Only the conversion title gets the bold face; the description keeps the layout's font.
        textViewConversion.setTypeface(fontHelper.getBoldFont());
    }
}

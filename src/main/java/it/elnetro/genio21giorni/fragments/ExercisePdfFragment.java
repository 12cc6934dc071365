/*
 * Downloads a PDF from a URL and shows it as a swipeable page viewer with a page-of-total
 * indicator. newInstance stores the link in the arguments, onCreate reads it back, and
 * onViewCreated starts the download by building a RemotePDFViewPager with this fragment as its
 * DownloadFile.Listener. onSuccess hides the progress container, attaches a PDFPagerAdapter and
 * adds the pager to the layout, onFailure shows an error Snackbar, and onDestroy closes the
 * current adapter.
 */
package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.activities.DetailActivity;
import it.elnetro.genio21giorni.util.Util;

public class ExercisePdfFragment extends Fragment implements DownloadFile.Listener {

    private static final String TAG = "ExercisePdfFragment";

    /**
     * Host context saved in onAttach; onResume casts it to DetailActivity, so that activity must
     * host this fragment.
     */
    Context context;

    private String linkPdf;
    private RemotePDFViewPager remotePDFViewPager;
    /**
     * Null until the first successful download; kept so a later onSuccess and onDestroy can close
     * it.
     */
    private PDFPagerAdapter pdfPagerAdapter;

    @BindView(R.id.container_parent)
    protected RelativeLayout containerParent;
    @BindView(R.id.container_pdf)
    protected FrameLayout containerPdf;
    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;
    @BindView(R.id.pdf_page_indicator)
    protected TextView pdfPageIndicator;

    Util util;

    /**
     * The "linkPdf" key must match the one onCreate reads back.
     */
    public static ExercisePdfFragment newInstance(String linkPdf) {
        ExercisePdfFragment fragment = new ExercisePdfFragment();
            Bundle args = new Bundle();
            args.putString("linkPdf", linkPdf);
            fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            linkPdf = args.getString("linkPdf");
        }

        util = new Util(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_exercise_pdf, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Started only once the views are bound, because startPDFDownload shows containerProgress.
        startPDFDownload();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isAdded()){
            ((DetailActivity)context).setToolbarTitle(R.string.study_plan);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(pdfPagerAdapter!=null){
            pdfPagerAdapter.close();
        }
    }

    private void startPDFDownload(){
        containerProgress.setVisibility(View.VISIBLE);

        // Building the viewer starts fetching linkPdf; the result comes back through this
        // fragment's listener methods.
        remotePDFViewPager = new RemotePDFViewPager(context, linkPdf, this);
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        // The download can finish after the fragment has left its activity, so nothing is touched
        // unless it is still added.
        if(isAdded()) {
            containerProgress.setVisibility(View.GONE);
            if (pdfPagerAdapter != null)
                pdfPagerAdapter.close();
            // The adapter opens the file by the name taken from the URL, not by destinationPath.
            pdfPagerAdapter = new PDFPagerAdapter(context, FileUtil.extractFileNameFromURL(url));
            remotePDFViewPager.setAdapter(pdfPagerAdapter);
            // Without a view hierarchy the pager is not added and the indicator is left unset.
            if (getView() != null) {
                containerPdf.addView(remotePDFViewPager);

                pdfPageIndicator.setVisibility(View.VISIBLE);
                // The count is read once and captured by the listener; with 12 pages the indicator
                // starts at 1 of 12, and selecting position 4 shows 5 of 12 because positions
                // start at zero.
                final int total = pdfPagerAdapter.getCount();
                pdfPageIndicator.setText(context.getString(R.string.page_placeholder, 1, total));
                remotePDFViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        pdfPageIndicator.setText(context.getString(R.string.page_placeholder, position + 1, total));
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        // The stack trace is printed even when detached; showing the Snackbar and hiding the
        // spinner need the fragment attached.
        if(isAdded()) {
            Snackbar.make(containerParent, R.string.general_error, Snackbar.LENGTH_LONG).show();
            containerProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Progress is ignored; containerProgress stays visible until onSuccess or onFailure runs.
     */
    @Override
    public void onProgressUpdate(int progress, int total) {

    }

}

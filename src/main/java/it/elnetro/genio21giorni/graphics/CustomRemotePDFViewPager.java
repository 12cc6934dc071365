/*
 * A ViewPager that downloads a remote file into the app's cache directory as soon as it is built
 * with a URL, and passes the downloader's success, failure and progress callbacks on to a
 * listener. Every constructor sets context and listener before calling init, because init reads
 * context to find the cache directory and to read XML attributes. The XML constructor reads the
 * URL from a layout attribute and uses a no-op listener, so its callbacks go nowhere. The touch
 * handlers catch IllegalArgumentException from ViewPager and report the event as not handled.
 */
package it.elnetro.genio21giorni.graphics;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import es.voghdev.pdfviewpager.library.R;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.remote.DownloadFileUrlConnectionImpl;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.io.File;

public class CustomRemotePDFViewPager extends ViewPager implements DownloadFile.Listener {

    /**
     * Read by both init overloads, for the cache directory and for styled attributes, so it must
     * be assigned before init runs.
     */
    protected Context context;

    /**
     * Receives every callback this pager gets from its downloader; the XML constructor fills it
     * with a NullListener.
     */
    protected DownloadFile.Listener listener;
    protected DownloadFile downloadFile;

    public CustomRemotePDFViewPager(Context context, String remoteFileUrl, DownloadFile.Listener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        // The pager itself is the downloader's listener, so results arrive at onSuccess, onFailure
        // and onProgressUpdate below and are forwarded from there.
        DownloadFile downloadFile = new DownloadFileUrlConnectionImpl(context, new Handler(), this);

        init(downloadFile, remoteFileUrl);
    }

    public CustomRemotePDFViewPager(Context context, DownloadFile downloader, String remoteFileUrl, DownloadFile.Listener listener) {
        super(context);
        this.context = context;
        this.listener = listener;

        init(downloader, remoteFileUrl);
    }

    public CustomRemotePDFViewPager(Context context, AttributeSet set){
        super(context, set);
        this.context = context;
        this.listener = new NullListener();

        init(set);
    }

    /**
     * An IllegalArgumentException from ViewPager is printed and the event is reported as not
     * consumed instead of crashing the app.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Stores the downloader, then starts the download to a file named after the last part of the
     * URL inside the cache directory. A later URL with the same extracted name targets the same
     * path.
     */
    private void init(DownloadFile downloader, String remoteFileUrl) {
        setDownloader(downloader);

        String filename = FileUtil.extractFileNameFromURL(remoteFileUrl);
        String fullPath = new File(context.getCacheDir(), filename).getAbsolutePath();
        downloader.download(remoteFileUrl, fullPath);
    }

    /**
     * With a null AttributeSet, or a missing or empty pdfUrl attribute, no downloader is created
     * and nothing is downloaded. When set is non-null, recycle always runs.
     */
    private void init(AttributeSet set) {
        if(set != null){
            TypedArray values = context.obtainStyledAttributes(set, R.styleable.PDFViewPager);
            String url = values.getString(R.styleable.PDFViewPager_pdfUrl);

            if (url != null && url.length() > 0){
                DownloadFile downloader = new DownloadFileUrlConnectionImpl(context, new Handler(), this);
                init(downloader, url);
            }
            values.recycle();
        }
    }

    public void setDownloader(DownloadFile downloader) {
        this.downloadFile = downloader;
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        listener.onSuccess(url, destinationPath);
    }

    @Override
    public void onFailure(Exception e) {
        listener.onFailure(e);
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        listener.onProgressUpdate(progress, total);
    }

    /**
     * Ignores every callback, so a pager inflated from XML can forward to it without null checks.
     */
    public class NullListener implements DownloadFile.Listener {
        @Override
        public void onFailure(Exception e) {

        }
        @Override
        public void onProgressUpdate(int progress, int total) {

        }
        @Override
        public void onSuccess(String url, String destinationPath) {

        }
    }
}

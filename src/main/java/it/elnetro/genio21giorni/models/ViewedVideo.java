package it.elnetro.genio21giorni.models;

/* Where a video was left, kept in Preferences to resume it */
public class ViewedVideo {

    private int viewedVideoId;
    private long viewedVideoProgress;

    public int getViewedVideoId() {
        return viewedVideoId;
    }

    public void setViewedVideoId(int viewedVideoId) {
        this.viewedVideoId = viewedVideoId;
    }

    public long getViewedVideoProgress() {
        return viewedVideoProgress;
    }

    public void setViewedVideoProgress(long viewedVideoProgress) {
        this.viewedVideoProgress = viewedVideoProgress;
    }
}

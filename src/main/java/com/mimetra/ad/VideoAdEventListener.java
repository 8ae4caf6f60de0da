package com.mimetra.ad;

/**
 * Callbacks from a video ad handler, set through VideoAdBaseHandler.setEventListener.
 */
public interface VideoAdEventListener {
    /**
     * Called when a video ad starts.
     */
    public void onAdStart();

    /**
     * Called when a video ad ends.
     */
    public void onAdEnd(boolean result);

    /**
     * Called when a cached video ad is available.
     */
    public void onCachedAdAvailable();

    /**
     * Called when requested ad is not available.
     */
    public void onAdUnavailable(String reason);
    
    /**
     * Called when a video ad end event, providing feedback on how much of the video was watched.
     */
    public void onVideoView(boolean result, int forSeconds, int totalSeconds);
    
}

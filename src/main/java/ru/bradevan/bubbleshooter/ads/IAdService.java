package ru.bradevan.bubbleshooter.ads;

/**
 * Game-facing ad operations: register handlers, check whether a video can be shown, and start
 * either kind of video.
 */
public interface IAdService {
    void setupCallbacks(IAdsCallback adsCallback);

    boolean canShowRewardedAds();

    boolean canShowNonRewardedAds();

    void showRewardedAds();

    void showNonRewardedAds();
}

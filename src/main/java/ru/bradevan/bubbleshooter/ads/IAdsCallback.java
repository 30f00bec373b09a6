package ru.bradevan.bubbleshooter.ads;

/**
 * Handlers the game supplies for video loading and for the end of each ad kind.
 */
public interface IAdsCallback {
    void onRewardedAdsFinished();
    void onNonRewardedAdsFinished();
    void onRewardedVideoLoad();
}

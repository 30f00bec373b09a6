package ru.bradevan.bubbleshooter.ads;

/**
 * Exposes which kind of video was started last, for the close callback.
 */
public interface IAdsStarter {
    AdsType getAdsType();
}

package ru.bradevan.bubbleshooter.ads;

/**
 * NONE holds until the first video is shown; the close callback ignores it.
 */
public enum AdsType {
    NONE,
    REWARDED_VIDEO,
    NON_REWARDED_VIDEO
}

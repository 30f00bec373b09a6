package ru.bradevan.bubbleshooter.ads;

import com.appodeal.gdx.callbacks.RewardedVideoCallback;

/**
 * Turns Appodeal video events into game callbacks. Loading is forwarded as it is. On close, the
 * starter's current ad type decides whether the rewarded or the non-rewarded handler runs.
 */
public class AdvertisementCallback implements RewardedVideoCallback {
    private IAdsCallback adsCallback;
    private IAdsStarter adsStarter;

    public AdvertisementCallback(IAdsCallback realCallback, IAdsStarter adsStarter) {
        this.adsCallback = realCallback;
        this.adsStarter = adsStarter;
    }

    @Override
    public void onRewardedVideoLoaded() {
        adsCallback.onRewardedVideoLoad();
    }

    /**
     * Load failures, show events and finish events are ignored, so any reward is given only when
     * the video is closed.
     */
    @Override
    public void onRewardedVideoFailedToLoad() {
    }

    @Override
    public void onRewardedVideoShown() {
    }

    @Override
    public void onRewardedVideoFinished(int amount, String name) {
    }

    @Override
    public void onRewardedVideoClosed() {
        // The type is read at close time, so it reflects the most recent show call; NONE triggers
        // nothing.
        switch (adsStarter.getAdsType()) {
            case REWARDED_VIDEO:
                adsCallback.onRewardedAdsFinished();
                break;
            case NON_REWARDED_VIDEO:
                adsCallback.onNonRewardedAdsFinished();
                break;
        }
    }
}

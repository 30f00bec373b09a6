package ru.bradevan.bubbleshooter.ads;

import com.appodeal.gdx.callbacks.RewardedVideoCallback;

/**
 * Platform abstraction over the video ad backend, with a readiness check, a show call and callback
 * registration.
 */
public interface IAppoDealAdSystem {
    boolean isVideoReady();
    void showVideo();

    void setAfterVideoCallback(RewardedVideoCallback callback);
}

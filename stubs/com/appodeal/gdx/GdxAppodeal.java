/*
 * Stand-in for Appodeal's libGDX ad plugin: no ad network is reached and nothing is shown.
 * A video is always ready; show() plays nothing and reports shown, finished and closed to the
 * callback set last.
 */
package com.appodeal.gdx;

import com.appodeal.gdx.callbacks.RewardedVideoCallback;

public class GdxAppodeal {
    private static RewardedVideoCallback rewardedVideoCallback;

    public static boolean isLoaded(int adType) {
        return true;
    }

    public static void show(int adType) {
        RewardedVideoCallback callback = rewardedVideoCallback;
        if (callback != null) {
            callback.onRewardedVideoShown();
            callback.onRewardedVideoFinished(0, "");
            callback.onRewardedVideoClosed();
        }
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallback callback) {
        rewardedVideoCallback = callback;
    }
}

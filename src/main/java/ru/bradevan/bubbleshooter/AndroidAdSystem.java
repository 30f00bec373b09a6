/*
 * Connects the game's ad interface to the Appodeal libGDX bindings. Checking readiness and showing
 * a video both use one fixed ad type value. The video callback is handed straight to the library.
 */
package ru.bradevan.bubbleshooter;

import com.appodeal.gdx.GdxAppodeal;
import com.appodeal.gdx.callbacks.RewardedVideoCallback;

import ru.bradevan.bubbleshooter.ads.IAppoDealAdSystem;

public class AndroidAdSystem implements IAppoDealAdSystem {
    // 128 is the Appodeal ad type used for the video ads
    @Override
    public boolean isVideoReady() {
        return GdxAppodeal.isLoaded(128);
    }

    @Override
    public void showVideo() {
        GdxAppodeal.show(128);
    }

    @Override
    public void setAfterVideoCallback(RewardedVideoCallback callback) {
        GdxAppodeal.setRewardedVideoCallbacks(callback);
    }
}

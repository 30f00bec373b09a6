/*
 * A RewardedVideoCallback that only logs each event's name through Console, with nothing after the
 * colon. The reward amount and name passed to onRewardedVideoFinished are not logged. It carries
 * no state and invokes no game handlers.
 */
package ru.bradevan.bubbleshooter.ads;

import com.appodeal.gdx.callbacks.RewardedVideoCallback;

import ru.bradevan.bubbleshooter.common.Console;

public class MockVideoCallback implements RewardedVideoCallback{
    @Override
    public void onRewardedVideoLoaded() {
        Console.INSTANCE.log("onRewardedVideoLoaded: ");

    }

    @Override
    public void onRewardedVideoFailedToLoad() {
        Console.INSTANCE.log("onRewardedVideoFailedToLoad: ");

    }

    @Override
    public void onRewardedVideoShown() {
        Console.INSTANCE.log("onRewardedVideoShown: ");

    }

    @Override
    public void onRewardedVideoFinished(int amount, String name) {
        Console.INSTANCE.log("onRewardedVideoFinished: ");

    }

    @Override
    public void onRewardedVideoClosed() {
        Console.INSTANCE.log("onRewardedVideoClosed: ");

    }
}

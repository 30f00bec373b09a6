/*
 * Shows rewarded and non-rewarded videos through the platform ad system. It records which kind was
 * started last, so the close callback can send the result to the right handler. Non-rewarded
 * videos are also throttled by a minimum interval.
 */
package ru.bradevan.bubbleshooter.ads;

import java.util.concurrent.TimeUnit;

import ru.bradevan.bubbleshooter.wins.game.GameSettings;

public class AdService implements IAdService, IAdsStarter {
    /**
     * Converts the interval from minutes to milliseconds; for example, 2 minutes becomes 120000.
     */
    private static final long
            NON_REWARDED_ADS_DELAY_MILLIS = TimeUnit.MILLISECONDS.convert(GameSettings.NON_REWARD_ADS_INTERVAL_MINUTES, TimeUnit.MINUTES);
    private final IAppoDealAdSystem adSystem;
    private AdsType currentAdsType = AdsType.NONE;

    /**
     * Starts at construction time, so the first non-rewarded video is allowed only after a full
     * interval has passed since startup.
     */
    private long lastNonRewardedAdsTime = System.currentTimeMillis();

    public AdService(IAppoDealAdSystem adSystem) {
        this.adSystem = adSystem;
    }


    @Override
    public void setupCallbacks(IAdsCallback adsCallback) {
        adSystem.setAfterVideoCallback(new AdvertisementCallback(adsCallback, this));
    }

    /*
    Тип текущей рекламы.
    Нужен, чтобы решить, где применять обработчик для поощренной/непоощренной рекламы
     */
    public AdsType getAdsType() {
        return currentAdsType;
    }

    @Override
    public boolean canShowRewardedAds() {
        return adSystem.isVideoReady();
    }

    public boolean canShowNonRewardedAds() {
        boolean isVideoReady = adSystem.isVideoReady();
        long lastIntervalMillis = System.currentTimeMillis() - lastNonRewardedAdsTime;
        // For example, with a 120000 ms delay, 119999 ms since the last show gives false and
        // 120000 gives true.
        boolean isTimeReady = lastIntervalMillis >= NON_REWARDED_ADS_DELAY_MILLIS;
        return isVideoReady && isTimeReady;
    }

    @Override
    public void showRewardedAds() {
        // The type is set before showing, because the close callback reads it to choose the
        // handler.
        currentAdsType = AdsType.REWARDED_VIDEO;
        adSystem.showVideo();
    }

    @Override
    public void showNonRewardedAds() {
        currentAdsType = AdsType.NON_REWARDED_VIDEO;
        // The interval is measured from when the video starts, not from when it closes.
        lastNonRewardedAdsTime = System.currentTimeMillis();
        adSystem.showVideo();
    }
}

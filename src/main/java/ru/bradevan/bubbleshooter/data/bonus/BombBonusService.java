/*
 * Tracks and grants bomb bonuses on the shared user record: a rewarded-video bonus that unlocks
 * after a cooldown, and a once-per-day bonus. The has... checks decide eligibility, stamp dates
 * and set in-memory flags. The matching take... methods add bombs only when their flag is set and
 * then clear it, so a check must run before its take. Every change is made on the repository's
 * userData object and saved with saveUserDataAsync.
 */
package ru.bradevan.bubbleshooter.data.bonus;

import java.util.Date;

import ru.bradevan.bubbleshooter.ObjectProvider;
import ru.bradevan.bubbleshooter.common.utils.DateUtils;
import ru.bradevan.bubbleshooter.data.user.UserData;
import ru.bradevan.bubbleshooter.data.user.UserDataRepository;

public class BombBonusService implements IBonusService {

    /**
     * Cooldown in minutes; the ad bonus needs strictly more than this many minutes since the last
     * one was taken.
     */
    private static final long BONUSES_DELAY_MINUTES = 15;
    private static final int BONUS_INGAME_BOMB_REWARD = 2;
    private static final int DAILY_BOMB_REWARD = 3;


    private UserDataRepository userDataRepository;
    /**
     * Set by hasDailyReward and hasAdsReward, cleared by the take methods; these flags live only
     * in this instance, so a new service starts with both false.
     */
    private boolean hasDailyReward = false;
    private boolean hasFreshBonus = false;

    public BombBonusService() {
        userDataRepository = ObjectProvider.INSTANCE.provideUserDataRepository();
    }

    @Override
    public boolean hasAdsReward() {
        long lastBonusMinute = DateUtils.toMinutes(userDataRepository.userData.getLastBombBonusGotDate());
        long currentMinute = DateUtils.toMinutes(System.currentTimeMillis());
        // Example: last bonus at minute 100 and now minute 116 gives 16 > 15, so true; at minute
        // 115 the result is false.
        hasFreshBonus = currentMinute - lastBonusMinute > BONUSES_DELAY_MINUTES;
        return hasFreshBonus;
    }

    @Override
    public boolean hasDailyReward() {
        boolean shouldGiveReward = true;
        Date currentDate = new Date();
        UserData userData = userDataRepository.userData;

        if (userData.getJustCreated()) {
            userData.setJustCreated(false);
            userData.setLastPlayDate(currentDate);
            userDataRepository.saveUserDataAsync();
            hasDailyReward = true;
        } else {
            // The play date is stamped here, so a second call on the same day returns false and
            // resets the flag, even if takeDailyBonuses has not yet run.
            shouldGiveReward = !DateUtils.isSameDay(currentDate, userData.getLastPlayDate());
            if (shouldGiveReward) {
                userData.setLastPlayDate(currentDate);
                userDataRepository.saveUserDataAsync();
            }
            hasDailyReward = shouldGiveReward;
        }
        return hasDailyReward;
    }

    @Override
    public int getBonusNumber() {
        return userDataRepository.getUserData().getBombsNumber();
    }

    @Override
    public void takeRewardedVideoBonuses() {
        if (hasFreshBonus) {
            UserData userData = userDataRepository.userData;
            Date currentDate = new Date();
            userData.setLastBombBonusGotDate(currentDate);

            int bombsAmount = userData.getBombsNumber();
            int newBombsAmount = bombsAmount+getRewardedAdsBonusAmount();
            userData.setBombsNumber(newBombsAmount);
            userDataRepository.saveUserDataAsync();
            hasFreshBonus = false;
        }
    }

    @Override
    public void takeDailyBonuses() {
        if (hasDailyReward) {
            UserData userData = userDataRepository.userData;
            Date currentDate = new Date();
            userData.setLastPlayDate(currentDate);

            int bombsAmount = userData.getBombsNumber();
            int newBombsAmount = bombsAmount+getDailyRewardAmount();
            userData.setBombsNumber(newBombsAmount);
            userDataRepository.saveUserDataAsync();
            hasDailyReward = false;
        }
    }

    @Override
    public void useBonus() {
        int bombsNumber = userDataRepository.userData.getBombsNumber();
        bombsNumber--;
        userDataRepository.userData.setBombsNumber(bombsNumber);
        userDataRepository.saveUserDataAsync();
    }

    @Override
    public int getRewardedAdsBonusAmount() {
        return BONUS_INGAME_BOMB_REWARD;
    }

    @Override
    public int getDailyRewardAmount() {
        return DAILY_BOMB_REWARD;
    }

}

/*
 * Contract for a counted bonus: eligibility checks, reward amounts, granting rewards and spending
 * one unit.
 */
package ru.bradevan.bubbleshooter.data.bonus;

public interface IBonusService {
    boolean hasAdsReward();

    boolean hasDailyReward();

    int getBonusNumber();

    void takeRewardedVideoBonuses();

    void takeDailyBonuses();

    void useBonus();

    int getRewardedAdsBonusAmount();

    int getDailyRewardAmount();
}

package ru.bradevan.bubbleshooter.data.bonus;

/**
 * Identifies which source a bonus came from, either the daily gift or a watched ad.
 */
public enum RewardType {
    DAILY, //ежедневный бонус
    ADVERTISEMENT // реклама
}

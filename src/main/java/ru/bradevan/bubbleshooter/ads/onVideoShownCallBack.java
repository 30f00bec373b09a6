/*
 * Declares separate notifications for a bonus video and a non-rewarded video being shown.
 */
package ru.bradevan.bubbleshooter.ads;

public interface onVideoShownCallBack {
   void onBonusVideoShown();
   void onNonRewardedVideoShown();
}

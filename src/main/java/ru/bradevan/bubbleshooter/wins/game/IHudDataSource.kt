/*
 * Supplies the score and fps the HUD shows, and receives rewarded-video completion.
 */
package ru.bradevan.bubbleshooter.wins.game

interface IHudDataSource {
    var score: Int
    var fps: Int
    fun onRewardedVideoFinished():Unit
}

/*
 * Sound effects the game and HUD trigger, with one method per event.
 */
package ru.bradevan.bubbleshooter.wins.game

interface ISoundMaker {
    fun playSnapSound()
    fun playShootSound()
    fun playBlastSound()
    fun playButtonSound()
    fun playGameOverSound()
}

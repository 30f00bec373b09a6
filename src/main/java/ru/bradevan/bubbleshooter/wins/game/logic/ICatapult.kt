/*
 * Contract for a launcher with a position and an aim angle that owns one bubble and its scene
 * actor.
 */
package ru.bradevan.bubbleshooter.wins.game.logic

import com.badlogic.gdx.scenes.scene2d.Actor

interface ICatapult {
    var x: Float
    var y: Float
    var angle: Float

    val bubble: Bubble
    val actor: Actor

    fun resetBubble()
    fun rotateToStart(interval: Float)
}

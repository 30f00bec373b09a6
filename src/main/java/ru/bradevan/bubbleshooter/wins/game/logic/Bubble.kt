/*
 * A bubble tile that moves: setting angle (in degrees) or speed recomputes velocityX and
 * velocityY, and act(delta) adds velocity times delta to the position.
 */
package ru.bradevan.bubbleshooter.wins.game.logic

import com.badlogic.gdx.math.MathUtils
import ru.bradevan.bubbleshooter.wins.game.GameSettings

class Bubble() : Tile() {
    var angle: Float = 0f
        set(value) {
            field = value
            calculateVelocity()
        }
    var speed: Float = 0f
        set(value) {
            field = value
            calculateVelocity()
        }
    var velocityX: Float = 0f
    var velocityY: Float = 0f
    val MAX_DX = 16f
    val MAX_DY = 16f

    /**
     * Angle 0 gives motion along positive y only; angle 90 gives sin(270) = -1, so velocityX =
     * -speed * DOTS_PER_UNIT and velocityY = 0.
     */
    fun calculateVelocity() {
        velocityX = speed * GameSettings.DOTS_PER_UNIT * MathUtils.sinDeg(angle + 180)
        velocityY = speed * GameSettings.DOTS_PER_UNIT * MathUtils.cosDeg(angle)
    }

    fun act(delta: Float) {

        var dx = velocityX * delta
        var dy = velocityY * delta

        if (dx > MAX_DX) dx = MAX_DX
        x += dx

        if (dy > MAX_DY) dy = MAX_DY
        y += dy
    }

    /**
     * These four setters force the direction on one axis and keep its magnitude, so calling the
     * same one twice leaves velocity unchanged.
     */
    fun setPositiveVelocityX() {
        velocityX = Math.abs(velocityX)
    }

    fun setNegativeVelocityX() {
        velocityX = -Math.abs(velocityX)
    }

    fun setPositiveVelocityY() {
        velocityY = Math.abs(velocityY)
    }

    fun setNegativeVelocityY() {
        velocityY = -Math.abs(velocityY)
    }
}

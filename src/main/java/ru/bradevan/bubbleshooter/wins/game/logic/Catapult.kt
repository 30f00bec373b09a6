/*
 * Launcher that keeps one reusable Bubble and a CannonActor built from itself; resetBubble reloads
 * the bubble at its position, and rotateToStart animates the aim back to zero.
 */
package ru.bradevan.bubbleshooter.wins.game.logic

import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import ru.bradevan.bubbleshooter.actors.CannonActor

class Catapult : ICatapult {
    override var x: Float = 0f
    override var y: Float = 0f
    override var angle: Float = 0f
    override val bubble: Bubble = Bubble()
    override val actor: Actor = CannonActor(this)

    override fun resetBubble() {
        bubble.x = x - 16f
        bubble.y = y - 16f
        bubble.type = TileType.NONE
        // Going through the speed setter also sets velocityX and velocityY to zero.
        bubble.speed = 0f
    }

    override fun rotateToStart(interval: Float) {
        angle = 0f
        actor.addAction(Actions.sequence(
                Actions.rotateTo(angle, interval)
        ))
    }
}

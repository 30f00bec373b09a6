/*
 * Renders a MoveMarker as a gray bubble at a fixed 32 by 32 size. Each frame, act copies the
 * marker's coordinates into the actor, and draw uses them.
 */
package ru.bradevan.bubbleshooter.actors

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.scenes.scene2d.Actor

import ru.bradevan.bubbleshooter.ObjectProvider
import ru.bradevan.bubbleshooter.wins.game.logic.MoveMarker

class MoveMarkerActor(val moveMarker: MoveMarker) : Actor() {
    private val assets = ObjectProvider.provideAssets()
    private val bubbleGrayTextureRegion = assets.textures.bubbleGray
    private val BUBBLE_WIDTH = 32f
    private val BUBBLE_HEIGHT = 32f

    override fun act(delta: Float) {
        super.act(delta)
        x = moveMarker.x
        y = moveMarker.y
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        // While the state is NONE the position keeps updating but nothing is drawn.
        if (moveMarker.state != MoveMarker.MoveMarkerState.NONE) {
            batch.draw(bubbleGrayTextureRegion, x, y, BUBBLE_WIDTH, BUBBLE_HEIGHT)
        }
    }
}

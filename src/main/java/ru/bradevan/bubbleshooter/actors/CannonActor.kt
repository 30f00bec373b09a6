/*
 * Draws the cannon by copying the catapult's position and angle on every act and rotating the
 * texture about a fixed pivot.
 */
package ru.bradevan.bubbleshooter.actors

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.scenes.scene2d.Actor

import ru.bradevan.bubbleshooter.ObjectProvider
import ru.bradevan.bubbleshooter.wins.game.logic.ICatapult

class CannonActor(val catapult: ICatapult) : Actor() {
    private val assets = ObjectProvider.provideAssets()
    private val CATAPULT_TEXTURE = assets.textures.catapult
    private val CATAPULT_TEXTURE_WIDTH = CATAPULT_TEXTURE.regionWidth.toFloat()
    private val CATAPULT_TEXTURE_HEIGHT = CATAPULT_TEXTURE.regionHeight.toFloat()
    private val CATAPULT_TEXTURE_ORIGIN_X = 26f
    private val CATAPULT_TEXTURE_ORIGIN_Y = 26f

    override fun act(delta: Float) {
        super.act(delta)
        rotation = catapult.angle
        x = catapult.x
        y = catapult.y
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        // Subtracting the origin puts the pivot (26, 26) inside the texture on the catapult point:
        // a catapult at (240, 40) draws from (214, 14) and turns about (240, 40) at scale 1.
        batch.draw(
                CATAPULT_TEXTURE,
                x - CATAPULT_TEXTURE_ORIGIN_X,
                y - CATAPULT_TEXTURE_ORIGIN_Y,
                CATAPULT_TEXTURE_ORIGIN_X,
                CATAPULT_TEXTURE_ORIGIN_Y,
                CATAPULT_TEXTURE_WIDTH,
                CATAPULT_TEXTURE_HEIGHT,
                1f,
                1f,
                rotation
        )
    }
}

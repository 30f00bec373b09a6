/*
 * Draws one of three mascot textures at the actor's position, starting with the ready one;
 * setReady, setWaiting and setFight swap which texture is drawn.
 */
package ru.bradevan.bubbleshooter.actors

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.scenes.scene2d.Actor

import ru.bradevan.bubbleshooter.ObjectProvider

class NinjaActor : Actor() {
    private val assets = ObjectProvider.provideAssets()
    private var ninja_texture = assets.textures.mascotInGameReady

    /**
     * Size is taken once from the ready texture, so later swaps do not change width or height.
     */
    init {
        this.width = ninja_texture.regionWidth.toFloat()
        this.height = ninja_texture.regionHeight.toFloat()
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        batch.draw(ninja_texture, x, y)
    }

    fun setReady() {
        this.ninja_texture = assets.textures.mascotInGameReady
    }

    fun setWaiting() {
        this.ninja_texture = assets.textures.mascotInGameWait
    }


    fun setFight() {
        this.ninja_texture = assets.textures.mascotInGameKick
    }

}

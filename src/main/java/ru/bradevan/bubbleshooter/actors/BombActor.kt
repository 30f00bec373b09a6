/*
 * Draws the bomb either as a UI icon with a badge or as a flying bomb that follows a tile with a
 * fire effect. A State value picks what act and draw do. flyAs switches to FLYING and ties the
 * bomb to a tile, stopFly drops it from the stage, and enable and disable toggle the UI look. The
 * owned BombFireActor is moved and drawn only while flying.
 */
package ru.bradevan.bubbleshooter.actors

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.utils.Pool
import com.badlogic.gdx.utils.Pools

import ru.bradevan.bubbleshooter.ObjectProvider
import ru.bradevan.bubbleshooter.wins.game.logic.Tile

class BombActor : Actor(), Pool.Poolable {
    /**
     * Set only by flyAs; act reads it in FLYING, so flyAs must run before the bomb is flown.
     */
    private lateinit var tile: Tile

    var badgeText: String = ""

    enum class State {
        UI_ENABLED,
        UI_DISABLED,
        FLYING,
        NO_FLY
    }

    private var state = State.UI_ENABLED
    private val BOMB_ENABLED_ALPHA = 1f
    private var BOMB_DISABLED_ALPHA = 0f
    /**
     * Badge text offset from the bomb's bottom-left corner.
     */
    private val BOMB_BADGE_TEXT_X = 24f
    private val BOMB_BADGE_TEXT_Y = 12f
    private val assets = ObjectProvider.provideAssets()
    private val bombFireActor: BombFireActor = Pools.obtain(BombFireActor::class.java)
    private val bombTextureRegion = assets.textures.bombTextureRegion
    private val badgeFont = assets.fonts.fontScore

    init {
        width = bombTextureRegion.regionWidth.toFloat()
        height = bombTextureRegion.regionHeight.toFloat()
    }

    fun place(x: Float, y: Float) {
        this.x = x
        this.y = y
    }

    fun flyAs(tile: Tile) {
        state = State.FLYING
        this.tile = tile
        x = tile.x
        y = tile.y
        bombFireActor.init(tile)
        color.a = BOMB_ENABLED_ALPHA
    }

    fun stopFly() {
        state = State.NO_FLY
        remove()
    }

    fun enable() {
        state = State.UI_ENABLED
        color.a = BOMB_ENABLED_ALPHA
    }

    fun disable() {
        state = State.UI_DISABLED
        color.a = BOMB_DISABLED_ALPHA
    }


    override fun act(delta: Float) {
        // While flying, the position is copied from the tile every frame and super.act is skipped,
        // so actions queued on this actor do not run then.
        if (state == State.FLYING) {
            x = tile.x
            y = tile.y
            bombFireActor.act(delta)
        } else {
            super.act(delta)
        }
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        // UI_DISABLED draws nothing; NO_FLY draws the bomb texture without badge or fire.
        if (state == State.UI_DISABLED) return
        batch.draw(
                bombTextureRegion,
                x,
                y)

        if (state == State.FLYING) {
            bombFireActor.draw(batch, parentAlpha)
        } else if (state == State.UI_ENABLED) {
            badgeFont.draw(batch, badgeText, x + BOMB_BADGE_TEXT_X, y + BOMB_BADGE_TEXT_Y)
        }
    }

    override fun reset() {
        state = State.NO_FLY
        // Resets the fire actor's animation time but keeps the same instance.
        bombFireActor.reset()
    }

    fun dispose() {
        bombFireActor.dispose()
    }
}

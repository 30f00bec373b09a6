/*
 * Fakes a falling bubble by sliding a copy of its texture straight down while fading it out. init
 * places it on the tile, tells the invoker the fall started, and queues delay, then move and fade
 * together, then a runnable. That runnable calls onFinish, which notifies the invoker, removes the
 * actor and frees it to the pool.
 */
package ru.bradevan.bubbleshooter.actors

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Pool
import com.badlogic.gdx.utils.Pools

import java.util.HashMap

import ru.bradevan.bubbleshooter.ObjectProvider
import ru.bradevan.bubbleshooter.wins.game.logic.Tile
import ru.bradevan.bubbleshooter.wins.game.logic.TileType

/**
 * allow make pseudo fall simply moving and fading actor with bubble-texture
 */

class FallingActor : Actor(), Pool.Poolable {
    private val BUBBLE_WIDTH = 32f
    private val BUBBLE_HEIGHT = 32f

    private val assets = ObjectProvider.provideAssets()
    private val bubbleTextureMap: HashMap<TileType, TextureRegion> =
            assets.textures.tileTextureRegionsByTypesMap

    /**
     * Created once per actor and reused on every pooled use.
     */
    private var finishRunnable: FinishRunnable = FinishRunnable(this)
    private var tileType: TileType = TileType.NONE
    private lateinit var invoker: IFallingActorInvoker
    private lateinit var tile: Tile
    private var index: Int = 0
    private var isLast: Boolean = false

    fun init(invoker: IFallingActorInvoker, tile: Tile, index: Int, fallDuration: Float, fallDelay: Float, fallDistance: Float, isLast: Boolean) {
        this.invoker = invoker
        this.tile = tile
        this.index = index
        this.isLast = isLast
        // The type is copied so the texture stays the same even if the tile changes during the
        // fall.
        this.tileType = tile.type

        val X_MOVEBY_OFFSET = 0f
        val Y_MOVEBY_OFFSET = -fallDistance
        x = tile.x
        y = tile.y
        width = BUBBLE_WIDTH
        height = BUBBLE_HEIGHT

        // Called at once, before the delay passes and the bubble starts to move.
        invoker.onFallStart(tile, index, isLast)
        // The queued actions run through Actor.act; with fallDistance 100 and tile.y 300 the actor
        // ends at y 200 with alpha 0.
        addAction(Actions.sequence(
                Actions.delay(fallDelay),
                Actions.parallel(
                        Actions.moveBy(X_MOVEBY_OFFSET, Y_MOVEBY_OFFSET, fallDuration),
                        Actions.fadeOut(fallDuration)
                ),
                Actions.run(finishRunnable)
        ))
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        batch.setColor(color)
        batch.draw(
                bubbleTextureMap[tileType],
                x,
                y,
                width,
                height)
    }

    override fun reset() {
        tileType = TileType.NONE
        // fadeOut leaves alpha at 0, so it is restored here for the next reuse.
        color.a = 1f
    }

    fun onFinish() {
        // The invoker is told before the actor leaves the stage and returns to the pool.
        invoker.onFallFinish(tile, index, isLast)
        remove()
        Pools.free(this)
    }

    private class FinishRunnable(val fallingActor: FallingActor) : Runnable {
        override fun run() {
            fallingActor.onFinish()
        }
    }
}

/*
 * Plays a one-shot blast animation centred on a bubble cell, then takes itself off the stage and
 * returns to its pool. Callers obtain it from Pools and call init before adding it to a stage. act
 * advances the owned AnimationPresenter, draw shows its current frame while it is alive, and the
 * presenter's start and end lambdas report to IBlastActorInvoker.
 */
package ru.bradevan.bubbleshooter.actors

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.utils.Array
import com.badlogic.gdx.utils.Pool
import com.badlogic.gdx.utils.Pools

import ru.bradevan.bubbleshooter.ObjectProvider
import ru.bradevan.bubbleshooter.common.animators.AnimationPresenter
import ru.bradevan.bubbleshooter.wins.game.GameSettings
import ru.bradevan.bubbleshooter.wins.game.logic.Tile

/**
 * Show blast animation and after remove from scene and free
 */
class BlastActor : Actor(), Pool.Poolable {

    private var index: Int = 0
    private var isLast: Boolean = false

    /**
     * Each actor keeps this presenter for its whole life; reset resets it rather than returning it
     * to the pool.
     */
    private val animationPresenter: AnimationPresenter =
            Pools.obtain(AnimationPresenter::class.java)

    private val bubbleWidth: Float = 32f
    private val bubbleHeight: Float = 32f
    private val assets = ObjectProvider.provideAssets()
    private val blastFrames: Array<TextureRegion> = assets.textures.blastParticleFrames
    private val blastWidth = assets.textures.BLAST_PARTICLES_FRAMES_WIDTH
    /**
     * Centres the larger blast frame on a 32-unit bubble: with a 64-wide frame the offset is (64 -
     * 32) / 2 = 16, so drawing at x - 16 overhangs both sides equally.
     */
    private val blastXOffset: Float = (blastWidth - bubbleWidth) / 2
    private val blastHeight = assets.textures.BLAST_PARTICLES_FRAMES_HEIGHT
    private val blastYOffset: Float = (blastHeight - bubbleHeight) / 2

    override fun act(delta: Float) {
        super.act(delta)
        animationPresenter.act(delta)
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        if (animationPresenter.isAlive) {
            // currentFrame is used directly as an index into blastFrames, so it must stay below
            // that array's size.
            batch.draw(
                    blastFrames[animationPresenter.currentFrame],
                    x - blastXOffset,
                    y - blastYOffset,
                    blastWidth.toFloat(),
                    blastHeight.toFloat())
        }
    }

    fun init(invoker: IBlastActorInvoker, tile: Tile, x: Float, y: Float, index: Int, duration: Float, delay: Float = 0f, isLast: Boolean = false) {
        this.x = x
        this.y = y
        this.index = index
        this.isLast = isLast

        animationPresenter.apply {
            frameAmount = GameSettings.ANIMATIONS_BLAST_FRAMES_AMOUNT
            this.duration = duration
            this.delay = delay
            startAction = {
                invoker.onBlastStarted(tile, index, isLast)
            }
            // The actor leaves the stage and is freed to the pool, which calls reset, before the
            // invoker is told the blast finished.
            endAction = {
                remove()
                Pools.free(this@BlastActor)
                invoker.onBlastFinished(tile, index, isLast)
            }
        }
    }

    override fun reset() {
        animationPresenter.reset()
    }
}

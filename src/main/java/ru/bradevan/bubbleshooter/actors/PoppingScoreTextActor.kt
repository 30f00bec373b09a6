package ru.bradevan.bubbleshooter.actors

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Pool
import com.badlogic.gdx.utils.Pools

import ru.bradevan.bubbleshooter.ObjectProvider

/**
 * Pooled: obtain from Pools, then call init before the actor is drawn, since scoreString is
 * lateinit and draw would throw before it is set.
 */
class PoppingScoreTextActor : Actor(), Pool.Poolable {
    private val assets = ObjectProvider.provideAssets()
    private val font = assets.fonts.fontScore
    private val ANIMATION_DURATION = 0.75f
    private var X_START_OFFSET = 0f
    private var Y_START_OFFSET = 0f
    private var X_MOVEBY_OFFSET = 0f
    private val Y_MOVEBY_OFFSET = 16f
    private lateinit var scoreString : String
    private val FONT_COLOR = Color.GOLD


    override fun draw(batch: Batch?, parentAlpha: Float) {
        // The font is shared through the assets provider, so its colour is set on every draw
        // rather than once, and its alpha is made opaque again for the other users.
        font.setColor(FONT_COLOR.r, FONT_COLOR.g, FONT_COLOR.b, color.a * parentAlpha)
        font.draw(batch, scoreString, x, y)
        font.setColor(FONT_COLOR)
    }

    fun init(startX: Float, startY: Float, scoreString: String): Unit {
        this.x = startX + X_START_OFFSET
        this.y = startY + Y_START_OFFSET
        this.scoreString = scoreString

        // Over 0.75 s the text fades out while rising 16 units; afterwards the actor returns
        // itself to the pool and leaves the stage.
        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.fadeOut(ANIMATION_DURATION),
                        Actions.moveBy(X_MOVEBY_OFFSET, Y_MOVEBY_OFFSET,ANIMATION_DURATION)
                ),
                Actions.run(object : Runnable {
                    override fun run() {
                        Pools.free(this@PoppingScoreTextActor)
                        remove()
                    }
                })
        ))
    }

    /**
     * Position and the colour alpha left from the fade are cleared; actions are not reset here.
     */
    override fun reset() {
        this.x = 0f
        this.y = 0f
        color.a = 1f
    }

}

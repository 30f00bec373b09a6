/*
 * Draws a looping fire animation pinned to a bomb tile. init must run before act, which re-reads
 * the tile position each frame through followBombPosition. dispose detaches it and frees it to the
 * pool, whose reset rewinds the animation.
 */
package ru.bradevan.bubbleshooter.actors

import com.badlogic.gdx.graphics.g2d.Animation
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.utils.Pool
import com.badlogic.gdx.utils.Pools

import ru.bradevan.bubbleshooter.ObjectProvider
import ru.bradevan.bubbleshooter.wins.game.logic.Tile

class BombFireActor : Actor(), Pool.Poolable {
    private var bomb: Tile? = null

    private var stateTime = 0f
    private val assets = ObjectProvider.provideAssets()
    val FRAME_INTERVAL = 0.12f
    private val fireAnimation: Animation<TextureRegion> = Animation<TextureRegion>(
            FRAME_INTERVAL,
            assets.textures.bombFireParticlesFrames,
            Animation.PlayMode.LOOP
    )
    private val FIRE_X_OFFSET = 35f
    private val FIRE_Y_OFFSET = 22f

    override fun act(delta: Float) {
        stateTime += delta
        // Throws if called before init or after dispose, since bomb is then null.
        followBombPosition(bomb!!.x, bomb!!.y)
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        // LOOP mode wraps the ever-growing stateTime, advancing a frame every 0.12 seconds.
        batch.draw(
                fireAnimation.getKeyFrame(stateTime),
                x,
                y
        )
    }

    fun init(bomb: Tile) {
        this.bomb = bomb
        followBombPosition(bomb.x, bomb.y)
    }

    fun place(x: Float, y: Float) {
        placeAt(x, y)
    }

    fun followBombPosition(bombX: Float, bombY: Float) {
        // The fire point sits 35 right and 22 up from the tile's corner.
        place(FIRE_X_OFFSET + bombX, FIRE_Y_OFFSET + bombY)
    }

    fun dispose() {
        remove()
        bomb = null
        Pools.free(this)
    }

    override fun reset() {
        stateTime = 0f
    }

    private fun placeAt(pointX: Float, pointY: Float) {
        // Centres the frame on the point: tile at (100, 200) gives point (135, 222), and a 40x40
        // frame is drawn from (115, 202).
        this.x = pointX - assets.textures.BOMB_FIRE_PARTICLES_FRAMES_WIDTH / 2
        this.y = pointY - assets.textures.BOMB_FIRE_PARTICLES_FRAMES_HEIGHT / 2
    }

}

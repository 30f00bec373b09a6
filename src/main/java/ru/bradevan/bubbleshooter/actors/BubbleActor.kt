/*
 * Draws one bubble sized from GameSettings with the texture for its tile's current type, skipping
 * tiles whose type is not a colour.
 */
package ru.bradevan.bubbleshooter.actors

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.Actor

import java.util.HashMap

import ru.bradevan.bubbleshooter.ObjectProvider
import ru.bradevan.bubbleshooter.wins.game.GameSettings
import ru.bradevan.bubbleshooter.wins.game.logic.Tile
import ru.bradevan.bubbleshooter.wins.game.logic.TileType

open class BubbleActor(val tile: Tile) : Actor() {
    private val assets = ObjectProvider.provideAssets()
    private val bubbleTextureMap: HashMap<TileType, TextureRegion> =
            assets.textures.tileTextureRegionsByTypesMap

    init {
        setWidth(GameSettings.BUBBLE_WIDTH)
        setHeight(GameSettings.BUBBLE_HEIGHT)
    }

    override fun act(delta: Float) {
        super.act(delta)
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        // The texture is looked up on every draw, so a change of tile type shows on the next
        // frame.
        if (tile.type.isColor()) {
            // Sets the actor's tint on the batch, and the batch keeps it for whatever is drawn
            // next.
            batch.setColor(color)
            batch.draw(
                    bubbleTextureMap[tile.type],
                    x,
                    y,
                    width,
                    height)
        }
    }
}

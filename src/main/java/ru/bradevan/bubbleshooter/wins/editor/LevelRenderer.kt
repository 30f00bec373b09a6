/*
 * Draws every non-NONE tile of the editor's level as a bubble on the shared SpriteBatch. level
 * must be set and onStart called before render, since onStart caches level.tilesAll and render
 * wraps all draws in one begin/end pair.
 */
package ru.bradevan.bubbleshooter.wins.editor

import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import ru.bradevan.bubbleshooter.ObjectProvider
import ru.bradevan.bubbleshooter.assets.Assets
import ru.bradevan.bubbleshooter.wins.game.GameSettings
import ru.bradevan.bubbleshooter.wins.game.logic.Level
import ru.bradevan.bubbleshooter.wins.game.logic.Tile
import ru.bradevan.bubbleshooter.wins.game.logic.TileType

class LevelRenderer(val batch: SpriteBatch) {
    lateinit var level: Level
    private lateinit var tiles: List<Tile>
    private val assets: Assets = ObjectProvider.provideAssets()
    private val bubbleTextureMap: HashMap<TileType, TextureRegion> = assets.textures.tileTextureRegionsByTypesMap

    fun onStart() {
        tiles = level.tilesAll
    }

    fun render(delta: Float) {
        batch.begin()
        tiles.forEach { tile: Tile ->
            drawBubble(tile.x, tile.y, tile.type)
        }
        batch.end()
    }

    private fun drawBubble(x: Float, y: Float, type: TileType) {
        if (type != TileType.NONE) {
            // The !! means every type other than NONE needs an entry in the texture map, or render
            // throws NullPointerException.
            batch.draw(bubbleTextureMap[type]!!, x, y, GameSettings.BUBBLE_WIDTH, GameSettings.BUBBLE_HEIGHT)
        }
    }
}

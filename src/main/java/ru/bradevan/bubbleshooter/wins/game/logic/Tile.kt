/*
 * Holds a grid cell's column, row, type and position, and copies every x or y assignment onto its
 * own BubbleActor, which is created with this tile.
 */
package ru.bradevan.bubbleshooter.wins.game.logic

import com.badlogic.gdx.scenes.scene2d.Actor
import ru.bradevan.bubbleshooter.actors.BubbleActor

open class Tile(
  open var column: Int = 0,
  open var row: Int = 0,
  open var type: TileType = TileType.NONE) {

    open var isProcessed = false

    open var x = 0f
        set(x) {
            actor.x = x
            field = x
        }

    open var y = 0f
        set(y) {
            actor.y = y
            field = y
        }

    /**
     * Copies the actor's position into the tile, and the setters write the same values back to the
     * actor.
     */
    fun setTilePositionFromActor() {
        x = actor.x
        y = actor.y
    }

    fun updateActorPosition() {
        actor.x = x
        actor.y = y
    }

    // В нашем случае один таил - один аватар
    var actor : Actor = BubbleActor(this)
}

package ru.bradevan.bubbleshooter.actors

import ru.bradevan.bubbleshooter.wins.game.logic.Tile

/**
 * Receives the start and end of each fall with the tile, index and last flag.
 */
interface IFallingActorInvoker {
    fun onFallStart(tile: Tile, index: Int, isLast: Boolean)
    fun onFallFinish(tile: Tile, index: Int, isLast: Boolean)
}

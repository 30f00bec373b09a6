package ru.bradevan.bubbleshooter.actors

import ru.bradevan.bubbleshooter.wins.game.logic.Tile

/**
 * Receives the start and end of each blast with the tile, index and last flag.
 */
interface IBlastActorInvoker {
    fun onBlastStarted(tile: Tile, index: Int, isLast: Boolean)
    fun onBlastFinished(tile: Tile, index: Int, isLast: Boolean)
}

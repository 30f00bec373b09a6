/*
 * Starts a falling animation for each tile of the found cluster, staggered by index and moving a
 * fixed pixel distance. Only the last tile is flagged for the completion callback.
 */
package ru.bradevan.bubbleshooter.wins.game.states

import ru.bradevan.bubbleshooter.wins.game.GameSettings
import ru.bradevan.bubbleshooter.wins.game.IBubbleShooterView
import ru.bradevan.bubbleshooter.wins.game.logic.Tile

/**
 * Взрыв и падение бабблов для разных ситуаций
 */
class BubbleFallingState(stateMachine: IStateMachine) : State(stateMachine) {
    override var stateMachine: IStateMachine = stateMachine
    private var isAllFalled = false

    override fun onInit() {
        isAllFalled = false
        createFallings(stateMachine.foundedCluster)
    }

    // Создаём падения
    private fun createFallings(tiles: List<Tile>) {
        val view : IBubbleShooterView = stateMachine.view
        val lastTileIndex = tiles.size-1

        // Tile i waits i × ANIMATIONS_FALL_DELAY, so index 3 starts three delays after the first
        // tile.
        tiles.forEachIndexed {index, tile ->
            // последний получает коллбэк
            view.makeFalling(tile,index , GameSettings.ANIMATIONS_FALL_DURATION, GameSettings.ANIMATIONS_FALL_DELAY*index, GameSettings.ANIMATIONS_FALLING_DISTANCE_IN_PIXELS, index==lastTileIndex)
        }
    }
}

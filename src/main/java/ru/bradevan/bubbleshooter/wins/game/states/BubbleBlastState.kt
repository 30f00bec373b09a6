/*
 * Starts a blast animation for each tile of the state machine's found cluster, staggered by index.
 * Only the last tile is flagged to carry the completion callback.
 */
package ru.bradevan.bubbleshooter.wins.game.states

import ru.bradevan.bubbleshooter.wins.game.GameSettings
import ru.bradevan.bubbleshooter.wins.game.IBubbleShooterView
import ru.bradevan.bubbleshooter.wins.game.logic.Tile

/**
 *  Взрыв бабблов для разных ситуаций
 */
class BubbleBlastState(stateMachine: IStateMachine) : State(stateMachine) {
    override var stateMachine: IStateMachine = stateMachine

    override fun onInit() {
        createBlasts(stateMachine.foundedCluster)
    }

    // Создаём взрывы
    private fun createBlasts(tiles: List<Tile>) {
        val view : IBubbleShooterView = stateMachine.view
        // An empty cluster gives -1, so no blast is started and no callback is flagged.
        val lastTileIndex = tiles.size-1

        tiles.forEachIndexed {index, tile ->
            // последний получает коллбэк
            view.makeBlast(tile,index , GameSettings.ANIMATIONS_BLAST_DURATION, GameSettings.ANIMATIONS_BLAST_DELAY*index, index==lastTileIndex)
        }
    }
}

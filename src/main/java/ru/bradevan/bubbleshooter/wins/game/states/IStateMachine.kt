/*
 * Shared context passed to every state: the level, catapult, bubble queue, bomb module, move
 * counter, sound and view, plus the running score. The states here move on by calling setState.
 */
package ru.bradevan.bubbleshooter.wins.game.states

import ru.bradevan.bubbleshooter.wins.game.IBubbleShooterView
import ru.bradevan.bubbleshooter.wins.game.ISoundMaker
import ru.bradevan.bubbleshooter.wins.game.logic.ICatapult
import ru.bradevan.bubbleshooter.wins.game.logic.Level
import ru.bradevan.bubbleshooter.wins.game.logic.MoveBubbles
import ru.bradevan.bubbleshooter.wins.game.logic.NextBubbles
import ru.bradevan.bubbleshooter.wins.game.logic.Tile
import ru.bradevan.bubbleshooter.wins.game.views.BombModul

interface IStateMachine {
    fun shiftBubbles()
    var soundMaker: ISoundMaker
    var view: IBubbleShooterView
    var isJustStarted: Boolean

    val nextBubbles: NextBubbles
    val catapult: ICatapult
    val bombModul: BombModul
    val movesBubbles: MoveBubbles
    val level: Level

    fun setState(type: StateType)

    /**
     * Written by FindFallingState with Level's floating clusters before it switches to FALLING.
     */
    var foundedCluster: List<Tile>

    fun onGameOver()

    fun checkGameOver(): Boolean

    var score: Int
}

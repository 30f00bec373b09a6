/*
 * Declares the contract between the bubble-shooter screen and its presenter. The presenter exposes
 * the game-state objects, score, pause flag, frame rate and turn counter. It receives input events
 * and per-frame ticks from the view, and it is told when each tile's blast or fall animation
 * starts and finishes.
 */
package ru.bradevan.bubbleshooter.wins.game

import ru.bradevan.bubbleshooter.wins.game.logic.ICatapult
import ru.bradevan.bubbleshooter.wins.game.logic.Level
import ru.bradevan.bubbleshooter.wins.game.logic.MoveBubbles
import ru.bradevan.bubbleshooter.wins.game.logic.NextBubbles
import ru.bradevan.bubbleshooter.wins.game.logic.Tile
import ru.bradevan.bubbleshooter.wins.game.views.BombModul

interface IBubbleShooterPresenter {
    val level: Level
    val catapult: ICatapult
    val movesBubbles: MoveBubbles
    val nextBubbles: NextBubbles
    val bombModul: BombModul

    var view: IBubbleShooterView
    var soundMaker: ISoundMaker

    var score: Int
    var isPause: Boolean

    var fps: Int

    fun onWindowStart()

    // mouse or touch
    // mouseX: gdx-coords from 0;0 (left-bottom corner)
    fun onMouseDown(mouseX: Float, mouseY: Float)
    fun onMouseUp(mouseX: Float, mouseY: Float)
    fun onMouseMoved(mouseX: Float, mouseY: Float)

    // keyCode: [Input.Keys.*]
    fun onPressedKey(keyCode: Int)

    // delta: time in seconds
    fun act(delta: Float)

    var turnCounter:Int

    fun newGame()

    // index => per blast
    fun onBlastAnimationFinished(tile: Tile, index: Int, isLast: Boolean)
    fun onBlastAnimationStarted(tile: Tile, index: Int, isLast: Boolean)
    /**
     * The fall callbacks mirror the blast callbacks and take the same tile, index and isLast
     * arguments.
     */
    fun onFallAnimationStart(tile: Tile, index: Int, isLast: Boolean)
    fun onFallAnimationFinish(tile: Tile, index: Int, isLast: Boolean)
}

/*
 * Tracks the moves left before a wave with a pool of markers, of which only the first
 * movesAmountBeforeWave take part. subtractMove turns the highest IDLE marker to NONE, and addMove
 * turns the lowest NONE marker back to IDLE. A clamped counter decides isMovesOver.
 */
package ru.bradevan.bubbleshooter.wins.game.logic

import ru.bradevan.bubbleshooter.wins.game.GameSettings

class MoveBubbles(val MOVES_AMOUNT_MAX:Int = GameSettings.GAMEPLAY_MOVES_AMOUNT_MAX) {

    private var moveCounter: Int = 0
    var moves: MutableList<MoveMarker> = mutableListOf()
    var movesAmountBeforeWave = GameSettings.GAMEPLAY_MOVES_AMOUNT_BEFORE_WAVE

    init {
        for (i in 0..MOVES_AMOUNT_MAX-1) {
            moves.add(MoveMarker())
        }
    }

    /**
     * Must run before play: moveCounter starts at 0, so isMovesOver is true until this sets it.
     * movesAmountBeforeWave may not exceed MOVES_AMOUNT_MAX.
     */
    fun resetMoves() {
        for (move in 0..maxMove) {
            moves[move].state = MoveMarker.MoveMarkerState.IDLE
        }
        moveCounter = movesAmountBeforeWave
    }

    /**
     * With 5 active markers, two calls clear markers 4 and then 3, and addMove then restores
     * marker 3. When no marker matches, nothing changes.
     */
    fun subtractMove() {
        for (move in 0..maxMove) {
            val elementToCheck = maxMove - move
            if (moves[elementToCheck].isIdleState) {
                moves[elementToCheck].state = MoveMarker.MoveMarkerState.NONE
                counterDecrement()
                return
            }
        }
    }

    private fun counterDecrement() {
        moveCounter--
        if(moveCounter < 0) moveCounter = 0
    }

    fun addMove() {
        for (move in 0..maxMove) {
            if (moves[move].isNoneState) {
                moves[move].state = MoveMarker.MoveMarkerState.IDLE
                counterIncrement()
                return
            }
        }
    }

    private fun counterIncrement() {
        moveCounter++
        if (moveCounter > MOVES_AMOUNT_MAX) moveCounter = MOVES_AMOUNT_MAX
    }

    private val maxMove: Int
        get() = movesAmountBeforeWave - 1

    fun placeInLine(x: Float, y: Float, dx: Float, dy: Float) {
        moves.forEachIndexed { i, marker ->
            marker.x = i * dx + x
            marker.y = i * dy + y
        }
    }

    val isMovesOver: Boolean
        get() = moveCounter == 0
}

/*
 * Positioned marker with a two-state flag that starts as NONE; the two properties test which state
 * it holds.
 */
package ru.bradevan.bubbleshooter.wins.game.logic

class MoveMarker {
    var x:Float = 0f
    var y:Float = 0f
    var state = MoveMarkerState.NONE

    val isNoneState: Boolean
        get() = state == MoveMarkerState.NONE

    val isIdleState: Boolean
        get() = state == MoveMarkerState.IDLE

    enum class MoveMarkerState {
        NONE,
        IDLE
    }
}

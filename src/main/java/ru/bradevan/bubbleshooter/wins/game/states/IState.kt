/*
 * Contract for game states: an init hook, a per-frame act with elapsed delta, and mouse handlers.
 */
package ru.bradevan.bubbleshooter.wins.game.states

interface IState {
    var stateMachine: IStateMachine
    var isStarting: Boolean

    fun onInit()

    fun onMouseDown(mouseX: Float, mouseY: Float)
    fun act(delta: Float)
    fun onMouseUp()
    fun onMouseMove(mouseX: Float, mouseY: Float)

}

/*
 * Base state with empty input hooks. act calls onInit once on the first tick after isStarting is
 * set, clearing the flag beforehand.
 */
package ru.bradevan.bubbleshooter.wins.game.states

abstract class State( override var stateMachine: IStateMachine ) : IState {
    override var isStarting: Boolean = false
    override fun onInit() {
    }
    override fun onMouseUp() {
    }
    override fun onMouseDown(mouseX: Float, mouseY: Float) {
    }
    override fun onMouseMove(mouseX: Float, mouseY: Float) {
    }
    override fun act(delta:Float) {
        if (isStarting){
            isStarting = false
            onInit()
        }
    }
}

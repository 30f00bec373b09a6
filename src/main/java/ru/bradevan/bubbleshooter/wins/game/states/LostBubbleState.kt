package ru.bradevan.bubbleshooter.wins.game.states

/**
 * eсли пузырь улетел в верхнюю часть ворот
 * * уменьшаем счетчик ходов
 * * если остался 0, то надо перейти на следующий режим - сдвигать пузыри
 */
class LostBubbleState(stateMachine: IStateMachine) : State(stateMachine) {
    override var stateMachine: IStateMachine = stateMachine

    override fun onInit() {
        val movesBubbles = stateMachine.movesBubbles
        movesBubbles.subtractMove()
        if (movesBubbles.isMovesOver) {
            // When the move counter runs out the rows shift down and the counter starts again.
            stateMachine.shiftBubbles()
            movesBubbles.resetMoves()
        }

        // Game over is checked after a possible shift; if it is over, no next state is set here.
        if (!stateMachine.checkGameOver()) {
            stateMachine.setState(StateType.CHARGE_CATAPULT)
        }
    }
}

/*
 * Ends a round: on entry it saves the current score through the repository from ObjectProvider,
 * plays the game-over sound and calls onGameOver, without setting a next state.
 */
package ru.bradevan.bubbleshooter.wins.game.states

import ru.bradevan.bubbleshooter.ObjectProvider
import ru.bradevan.bubbleshooter.data.score.IScoreRepository

class GameOverState(stateMachine: IStateMachine) : State(stateMachine) {
    override var stateMachine: IStateMachine = stateMachine

    private val scoreRepository: IScoreRepository = ObjectProvider.provideScoreRepository()

    override fun onInit() {
        scoreRepository.saveNewScore(stateMachine.score)
        stateMachine.soundMaker.playGameOverSound()
        stateMachine.onGameOver()
    }

}

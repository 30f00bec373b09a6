/*
 * Stores Level's floating clusters in foundedCluster and moves to FALLING when at least one tile
 * was found, otherwise straight to CHARGE_CATAPULT.
 */
package ru.bradevan.bubbleshooter.wins.game.states

/**
 * Ищет кластеры пузырей, не соединенных с потолком
 */
class FindFallingState(stateMachine: IStateMachine) : State(stateMachine) {
    override var stateMachine: IStateMachine = stateMachine

    override fun onInit() {
        stateMachine.foundedCluster = stateMachine.level.findFloatingClusters()
        val type = if (stateMachine.foundedCluster.size > 0) {
            StateType.FALLING
        } else {
            StateType.CHARGE_CATAPULT
        }
        stateMachine.setState(type)
    }
}

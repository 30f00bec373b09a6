/*
 * Charges the player's bubble with a bomb. On entry the bomb module throws a bomb actor toward the
 * bubble while the catapult rotates back, both over the same duration. The throw gets this state
 * as its finish callback, so onFinish runs after the animation. It then turns the bubble into a
 * BOMB, makes the actor follow it and switches the machine to READY.
 */
package ru.bradevan.bubbleshooter.wins.game.states

import ru.bradevan.bubbleshooter.actors.BombActor
import ru.bradevan.bubbleshooter.common.actions.IFinishRunnable
import ru.bradevan.bubbleshooter.wins.game.logic.Bubble
import ru.bradevan.bubbleshooter.wins.game.logic.ICatapult
import ru.bradevan.bubbleshooter.wins.game.logic.TileType
import ru.bradevan.bubbleshooter.wins.game.views.BombModul

/**
 * Работа с бомбой = зарядка, заряженность = готовность. Ко второму вызову в полёте
 */
class BombChargeState(stateMachine: IStateMachine) : State(stateMachine), IFinishRunnable {
    override var stateMachine = stateMachine
    private val catapult: ICatapult =  this.stateMachine.catapult
    private val playerBubble: Bubble = catapult.bubble
    private  val bombModule : BombModul = this.stateMachine.bombModul
    private val BOMB_ANIMATION_DURATION =  0.35f
    /**
     * This is set only in onInit, so onFinish must not run before onInit.
     */
    private  lateinit var flyingBombActor :BombActor

    override fun onInit() {
        flyingBombActor = bombModule.throwBombTo(playerBubble.x, playerBubble.y, BOMB_ANIMATION_DURATION, this)
        catapult.rotateToStart(BOMB_ANIMATION_DURATION)
    }

    override fun onFinish() {
        // завершение анимации заряда бомбы: показываем бомбу
        playerBubble.type = TileType.BOMB
        flyingBombActor.flyAs(playerBubble)
        stateMachine.setState(StateType.READY)
    }
}

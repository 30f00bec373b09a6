/*
 * Loads the next queued bubble into the catapult and animates it into place. onInit resets the
 * catapult bubble, moves it to the queue head's x with that bubble's type, shifts the queue and
 * starts a move back to the reset position. The trailing run action calls onFinish, which takes
 * the tile position from the actor, lets the queue recharge and enters READY.
 */
package ru.bradevan.bubbleshooter.wins.game.states

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import ru.bradevan.bubbleshooter.common.actions.IFinishRunnable
import ru.bradevan.bubbleshooter.wins.game.GameSettings
import ru.bradevan.bubbleshooter.wins.game.logic.Bubble
import ru.bradevan.bubbleshooter.wins.game.logic.ICatapult
import ru.bradevan.bubbleshooter.wins.game.logic.NextBubbles

/**
 * Вызывает следующий пузырь из очереди на старте и после полета игрового пузыря
 */
class CatapultChargingState(stateMachine: IStateMachine) : State(stateMachine), IFinishRunnable {
    override var stateMachine: IStateMachine = stateMachine
    var nextBubbles: NextBubbles = stateMachine.nextBubbles
    val catapult: ICatapult = stateMachine.catapult
    val playerBubble: Bubble = catapult.bubble

    override fun onInit() {
        catapult.resetBubble()

        val nextBubble = nextBubbles.next

        // Read after resetBubble and before x is overwritten, so the animation target is the reset
        // position.
        val xTo = playerBubble.x
        val yTo = playerBubble.y
        playerBubble.x = nextBubble.x
        playerBubble.type = nextBubble.type
        nextBubbles.shiftNext()

        playerBubble.actor.addAction(Actions.sequence(
                Actions.moveTo(xTo, yTo, GameSettings.ANIMATIONS_RECHARGE_CATAPULT_DURATION),
                Actions.run(this)
        ))
    }

    override fun onFinish() {
        playerBubble.setTilePositionFromActor()
        nextBubbles.checkRecharge()
        stateMachine.setState(StateType.READY)
    }
}

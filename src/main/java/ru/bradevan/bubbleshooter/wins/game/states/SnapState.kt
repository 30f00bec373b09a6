/*
 * Handles the moment a shot bubble lands on the board. onInit runs once, through State.act, on the
 * first tick after the state starts. It snaps the catapult bubble into the level and plays the
 * snap sound. A colour bubble that completes a large enough cluster leads to BLAST. A smaller
 * match makes nearby bubbles bounce, and when the inertia timer ends the state moves to
 * LOST_BUBBLE. A bomb always leads to BLAST with its neighbour cluster. Each branch leaves its
 * cluster in stateMachine.foundedCluster. Other tile types cause no transition here.
 */
package ru.bradevan.bubbleshooter.wins.game.states

import ru.bradevan.bubbleshooter.common.animators.Timer
import ru.bradevan.bubbleshooter.ui.ActionsFabric
import ru.bradevan.bubbleshooter.wins.game.GameSettings
import ru.bradevan.bubbleshooter.wins.game.logic.Bubble
import ru.bradevan.bubbleshooter.wins.game.logic.TileType
import kotlin.math.sqrt

// когда шарик завис над доской
// проверяем на совпадения
class SnapState(override var stateMachine: IStateMachine) : State(stateMachine) {
    /**
     * Taken from the state machine once, at construction.
     */
    private val bombModule = stateMachine.bombModul
    /**
     * While true, act ticks inertiaTimer; setTimer raises it and the timer's endAction clears it.
     */
    private var isInertiaEffect = false
    /**
     * The same duration is used for each bounce action and for the timer, so the state change
     * comes as the bounce ends.
     */
    private val INERTION_EFFECT_DURATION = 0.15f
    private val inertiaTimer = Timer()

    init {
        //TODO вот это говно перенести в отдельную сущность "сферический действиеватор здоровья пользователя", но не делать
        //TODO это сейчас ...
        inertiaTimer.duration = INERTION_EFFECT_DURATION
        inertiaTimer.delay = 0f
        inertiaTimer.endAction = {
            isInertiaEffect = false
            this.stateMachine.setState(StateType.LOST_BUBBLE)
        }
    }

    /**
     * super.act runs first, so onInit can start the inertia effect before the timer is ticked in
     * the same frame.
     */
    override fun act(delta: Float) {
        super.act(delta)
        if (isInertiaEffect)
            inertiaTimer.act(delta)
    }

    override fun onInit() {
        val bubble = stateMachine.catapult.bubble
        val tileType = bubble.type
        // The cluster searches below look the bubble up by column and row, so it is snapped first.
        stateMachine.level.snapBubble(bubble)
        stateMachine.soundMaker.playSnapSound()
        if (tileType.isColor()) {
            foundClusterForColor(bubble)
            // If the colour cluster is at least GAMEPLAY_CLUSTER_MIN_SIZE, the game goes to BLAST;
            // otherwise the neighbours only bounce.
            if (stateMachine.foundedCluster.size >= GameSettings.GAMEPLAY_CLUSTER_MIN_SIZE)
                stateMachine.setState(StateType.BLAST)
            else playInertiaAction()
        } else if (tileType == TileType.BOMB) {
            // The flying bomb actor goes back to the pool, and BLAST follows whatever size the
            // neighbour cluster has.
            bombModule.destroyFlyingBomb()
            foundNearCluster(bubble)
            stateMachine.setState(StateType.BLAST)
        }
    }

    private fun playInertiaAction() {
        val catapultBubble = stateMachine.catapult.bubble
        // находим близлежащие шарики для эффекта инерции
        foundNearCluster(catapultBubble)
        // This neighbour cluster replaces the colour cluster in the shared foundedCluster field.
        val inertiaCluster = stateMachine.foundedCluster
        // анимируем шарики
        val INERTION_RADIUS = GameSettings.GAMEPLAY_INERTION_RADIUS
        for (tile in inertiaCluster) {
            val dx = tile.x - catapultBubble.x
            val dy = tile.y - catapultBubble.y
            val radiusDistance = sqrt((dx * dx + dy * dy).toDouble())
            // Falloff with distance: at distance 0, k is 1; at half of INERTION_RADIUS, k is 0.5,
            // so smoothInertiaK is 0.25 times GAMEPLAY_INERTION_MOVEMENT_K.
            val inertiaK = (1 - (radiusDistance / INERTION_RADIUS)).toFloat()
            val smoothInertiaK = inertiaK * inertiaK * GameSettings.GAMEPLAY_INERTION_MOVEMENT_K
            // The offset follows the line from the landed bubble to the tile, pushing the tile
            // away from the impact.
            val inertionDx = dx * smoothInertiaK
            val inertionDy = dy * smoothInertiaK
            val inertiaAction = ActionsFabric.getBounceAction(inertionDx, inertionDy, INERTION_EFFECT_DURATION)
            tile.actor.addAction(inertiaAction)
        }
        // The timer starts only after every bounce action has been added.
        setTimer()
    }

    private fun setTimer() {
        isInertiaEffect = true
        inertiaTimer.resetTime()
    }

    private fun foundClusterForColor(bubble: Bubble) {
        stateMachine.foundedCluster = stateMachine.level.findCluster(bubble.column, bubble.row, true)
    }

    private fun foundNearCluster(bubble: Bubble) {
        stateMachine.foundedCluster = stateMachine.level.findBombCluster(bubble.column, bubble.row)
    }

}

/*
 * Waits for the player to aim and fire. Moving the pointer turns the catapult, releasing the
 * button switches to SHOOT, and pressing the bomb button may switch to CHARGE_BOMB.
 */
package ru.bradevan.bubbleshooter.wins.game.states

import com.badlogic.gdx.math.MathUtils
import ru.bradevan.bubbleshooter.common.DoubleClickFilter
import ru.bradevan.bubbleshooter.wins.game.GameSettings
import ru.bradevan.bubbleshooter.wins.game.logic.ICatapult
import ru.bradevan.bubbleshooter.wins.game.logic.TileType

class ReadyState(stateMachine: IStateMachine) : State(stateMachine) {
    override var stateMachine: IStateMachine = stateMachine

    private val CLICK_INTERVAL_SECONDS = 1L;
    private val doubleClickFilter = DoubleClickFilter(CLICK_INTERVAL_SECONDS)

    private val catapult: ICatapult = stateMachine.catapult

    override fun onMouseUp() {
        stateMachine.setState(StateType.SHOOT)
    }

    override fun onMouseMove(mouseX: Float, mouseY: Float) {
        val dy = mouseY - catapult.y
        val dx = mouseX - catapult.x
        // atan2 gives the pointer direction in degrees from the +x axis, and subtracting 90 makes
        // 0 straight up. A pointer directly above gives 90 - 90 = 0, and one level to the right
        // gives 0 - 90 = -90, which the limits below then clamp.
        catapult.angle = MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees - 90
        val angleMin = GameSettings.CATAPULT_angleMin
        val angleMax = GameSettings.CATAPULT_angleMax
        if (catapult.angle < angleMin) {
            catapult.angle = angleMin
        } else if (catapult.angle > angleMax) {
            catapult.angle = angleMax
        }
    }

    override fun onMouseDown(mouseX: Float, mouseY: Float) {
        val clickAllowed = doubleClickFilter.clickIsAllowed()

        val clickOnBombButton = stateMachine.bombModul.onBombButtonMouseDown(mouseX, mouseY)
        val isNotBombInCatapult = catapult.bubble.type != TileType.BOMB

        // A bomb is charged only when the catapult does not already hold one, the filter allows
        // the click, the press hit the bomb button and bombs remain.
        if (isNotBombInCatapult && clickAllowed && clickOnBombButton) {
            val hasBombs = stateMachine.bombModul.hasBombs()
            if (hasBombs) {
                stateMachine.setState(StateType.CHARGE_BOMB)
            }
        }
    }
}

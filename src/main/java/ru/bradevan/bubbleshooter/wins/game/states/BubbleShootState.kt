/*
 * Flies the catapult's bubble after a shot. onInit gives it the catapult's angle and the default
 * speed and plays the shoot sound. act then runs each frame: it moves the bubble by velocity times
 * delta, updates its grid cell and bounces it off the side walls and the bottom. It switches to
 * SNAP when the bubble reaches the top row while rising or touches another bubble.
 */
package ru.bradevan.bubbleshooter.wins.game.states

import ru.bradevan.bubbleshooter.wins.game.GameSettings
import ru.bradevan.bubbleshooter.wins.game.logic.Bubble
import ru.bradevan.bubbleshooter.wins.game.logic.Level

/**
 * Живой пузырь
 */
class BubbleShootState (stateMachine: IStateMachine) : State(stateMachine) {

    override var stateMachine: IStateMachine = stateMachine
    val playerBubble: Bubble = stateMachine.catapult.bubble
    val level: Level = stateMachine.level

    override fun onInit() {
        stateMachine.catapult.bubble.angle = stateMachine.catapult.angle
        stateMachine.catapult.bubble.speed = GameSettings.GAMEPLAY_DEFAULT_BUBBLE_SPEED
        stateMachine.soundMaker.playShootSound()
    }

    override fun act(delta: Float) {
        super.act(delta)

        // Each axis step is velocity times frame time, capped by MAX_DX or MAX_DY with its sign
        // kept. With velocityX -2000 and delta 0.05, dx is -100, and a MAX_DX of 30 turns it into
        // -30.
        var dx = playerBubble.velocityX * delta
        var dy = playerBubble.velocityY * delta

        if (Math.abs(dx) > playerBubble.MAX_DX) {
            dx = Math.copySign(playerBubble.MAX_DX, dx)
        }

        playerBubble.x += dx

        if (Math.abs(dy) > playerBubble.MAX_DY) {
            dy = Math.copySign(playerBubble.MAX_DY, dy)
        }

        playerBubble.y += dy

        // Runs after both moves, so row reflects the new position before onLevelTop compares it
        // with rowMax.
        level.setGridPosition(this.playerBubble)

        // Check if the player bubble hits a wall on the left or on the right.
        if (playerBubble.velocityX < 0 && isMovingCrossLeftBorder()) {
            playerBubble.velocityX = Math.abs(playerBubble.velocityX)
        } else if (playerBubble.velocityX > 0 && isMovingCrossRightBorder()) {
            playerBubble.velocityX = -Math.abs(playerBubble.velocityX)
        }

        // Check for collisions at the bottom.
        if (playerBubble.velocityY < 0 && isMovingCrossBottom()) {

            playerBubble.velocityY = Math.abs(playerBubble.velocityY)
        }

        // Snap when the bubble reaches the top row or touches other bubbles.

        if (onLevelTop() || onTouchBubbles()) {
            stateMachine.setState(StateType.SNAP)
        }
    }

    private fun isMovingCrossLeftBorder(): Boolean = playerBubble.velocityX < 0 && playerBubble.x <= level.x
    private fun isMovingCrossRightBorder(): Boolean = playerBubble.velocityX > 0 && playerBubble.x >= level.bubbleXMax
    private fun isMovingCrossBottom() = playerBubble.velocityY < 0 && playerBubble.y <= level.y
    private fun onLevelTop(): Boolean = playerBubble.velocityY > 0 && playerBubble.row == level.rowMax
    private fun onTouchBubbles(): Boolean = level.hasBubbleInRadiusOptimized(playerBubble)
}

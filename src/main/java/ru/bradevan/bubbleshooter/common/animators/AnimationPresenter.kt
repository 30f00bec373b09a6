/*
 * Adds a frame index to Timer's progress: frameAmount 5 sets maxFrame 4, so percent 0.5 gives
 * currentFrame 2.
 */
package ru.bradevan.bubbleshooter.common.animators

open class AnimationPresenter : Timer() {
    var currentFrame: Int = 0
    var maxFrame: Int = -1
    var frameAmount: Int = 0
        set(value) {
            maxFrame = value - 1
            field = value
        }


    override fun reset() {
        super.reset()
        frameAmount = 0
        currentFrame = 0
    }

    override fun onPercent() {
        super.onPercent()
        currentFrame = (percent * maxFrame).toInt()
    }
}

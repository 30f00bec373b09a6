/*
 * Poolable timer that waits delay seconds, then runs for duration seconds, firing start, progress
 * and end callbacks from act, which its owner calls each frame with the elapsed delta.
 */
package ru.bradevan.bubbleshooter.common.animators

import com.badlogic.gdx.utils.Pool

open class Timer : Pool.Poolable {
    var lifeTime = 0f
    var percent = 0f
    var delay: Float = 0f
    var duration: Float = 0.25f
    var startAction: (() -> Unit)? = null
    var percentAction: ((Float) -> Unit)? = null
    var endAction: (() -> Unit)? = null
    var complete: Boolean = false
    var isAlive: Boolean = false
    protected var time: Float = 0f
    var began = false

    /**
     * Restores defaults for pool reuse; startAction and percentAction are left as they are.
     */
    override fun reset() {
        resetTime()
        delay = 0f
        duration = 0.25f
        endAction = null
    }

    fun resetTime() {
        began = false
        complete = false
        time = 0f
        percent = 0f
    }

    open fun act(delta: Float): Boolean {
        if (!complete) {
            time += delta
            lifeTime = time - delay
            if (!began) {
                // The call that detects the start skips onPercent: with delay 0.1 and duration
                // 0.25, act(0.1) starts it, and the next act(0.1) gives percent 0.4.
                began = lifeTime >= 0
                if (began) {
                    onStart()
                }
            } else {
                complete = lifeTime >= duration
                percent = if (complete) 1f else lifeTime / duration
                onPercent()
                if (complete) {
                    onEnd()
                }
            }
            isAlive = began && !complete
        }
        return complete
    }

    open fun onStart() {
        startAction?.invoke()
    }

    open fun onPercent() {
        percentAction?.invoke(percent)
    }

    open fun onEnd() {
        endAction?.invoke()
    }
}

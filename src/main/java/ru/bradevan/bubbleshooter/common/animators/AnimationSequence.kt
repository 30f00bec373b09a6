/*
 * Staggers the start delays of pooled animation presenters by a fixed step, and uses one pooled
 * timer spanning the whole sequence so endAction fires after the last presenter ends. Set
 * startDelay before interDelay, or set the fields and call run, then call act each frame.
 */
package ru.bradevan.bubbleshooter.common.animators

import com.badlogic.gdx.utils.Pools

class AnimationSequence {
    private var timer: Timer = Pools.obtain(Timer::class.java)
    var startDelay: Float = 0f
    var frameDelay: Float = 0f
    var animationPresenters = mutableListOf<AnimationPresenter>()
    private var totalDelay: Float = 0f
    private var duration: Float = 0f

    /**
     * Presenters stop advancing once the sequence timer completes.
     */
    fun act(delta: Float) {
        if (!timer.complete) {
            animationPresenters.forEach { it.act(delta) }
            timer.act(delta)
        }
    }

    fun addAnimation(animationPresenter: AnimationPresenter): AnimationSequence {
        animationPresenters.add(animationPresenter)
        return this
    }

    fun startDelay(delay: Float): AnimationSequence {
        startDelay = delay
        // Only the first presenter takes this delay, so one must be added first.
        animationPresenters[0].delay = delay
        return this
    }

    /**
     * startDelay 0.5, frameDelay 0.1 and three presenters give the second and third delays of 0.6
     * and 0.7; a last duration of 0.25 makes the total 0.95.
     */
    fun interDelay(delay: Float): AnimationSequence {
        frameDelay = delay

        animationPresenters?.let {
            val last = it.size - 1
            totalDelay = startDelay
            for (i in 1..last) {
                totalDelay += frameDelay
                it[i].delay = totalDelay
            }
        }

        animationPresenters?.let { ap ->
            ap.lastOrNull()?.duration?.let {
                duration = totalDelay + it
            } ?: let {
                duration = startDelay
            }
            timer.duration = duration
        }
        return this
    }

    fun endWith(action: () -> Unit): AnimationSequence {
        timer.endAction = action
        return this
    }

    fun resetTimer(): AnimationSequence {
        // Timer.reset clears endAction, so it is saved and put back.
        val action = timer.endAction
        timer.reset()
        timer.endAction = action
        return this
    }

    fun clearAnimations(): AnimationSequence {
        // Walking backwards keeps removeAt from shifting indices not yet visited.
        for (i in animationPresenters.size - 1 downTo 0) {
            Pools.free(animationPresenters[i])
            animationPresenters.removeAt(i)
        }
        return this
    }

    fun reset(): AnimationSequence {
        resetTimer()
        clearAnimations()
        return this
    }

    fun run() {
        calculateDelays()
        calculateTotalDuration()
        timer.duration = duration
    }

    private fun calculateDelays() {
        animationPresenters?.let {
            val last = it.size - 1
            totalDelay = startDelay
            for (i in 1..last) {
                totalDelay += frameDelay
                it[i].delay = totalDelay
            }
        }
    }

    private fun calculateTotalDuration() {
        animationPresenters?.let { ap ->
            ap.lastOrNull()?.duration?.let {
                duration = totalDelay + it
            } ?: let {
                duration = startDelay
            }
            timer.duration = duration
        }
    }
}

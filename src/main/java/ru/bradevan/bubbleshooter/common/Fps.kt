/*
 * Caches the libGDX frame rate and re-samples it only after more than a second has passed, so
 * callers read a steady value; get and refresh both update it, and get also returns it.
 */
package ru.bradevan.bubbleshooter.common

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.utils.TimeUtils

class Fps {
    var fps = 0
    val NANOSECONDS_IN_SECOND = 1000000000
    var startTime = TimeUtils.nanoTime()

    fun get(): Int {
        if (TimeUtils.nanoTime() - startTime > NANOSECONDS_IN_SECOND) {
            fps = Gdx.graphics.framesPerSecond
            startTime = TimeUtils.nanoTime()
        }

        return fps
    }

    fun refresh() {
        if (TimeUtils.nanoTime() - startTime > NANOSECONDS_IN_SECOND) {
            fps = Gdx.graphics.framesPerSecond
            startTime = TimeUtils.nanoTime()
        }
    }
}

/*
 * Writes messages to the libGDX application log under the shared application tag, with helpers for
 * timing steps in nanoseconds and tracking heap use.
 */
package ru.bradevan.bubbleshooter.common

import com.badlogic.gdx.Gdx
import ru.bradevan.bubbleshooter.Constants

object Console {

    fun log(str: String) {
        Gdx.app.log(Constants.APPLICATION_TAG, str)
    }

    /**
     * Returns a timestamp taken after logging, so chained calls leave the logging cost out of the
     * next step.
     */
    fun logTime(message: String, beforeTime: Long): Long {
        val afterTime = System.nanoTime()
        log("$message time = ${afterTime - beforeTime} ns")
        return System.nanoTime()
    }


    var runtime = Runtime.getRuntime()
    var oldMemoryUsed: Long = 0

    fun logMemoryUsed() {
        val used = runtime.totalMemory() - runtime.freeMemory()
        log("--------------------------------")
        log("used Memory: ${used} ".plus(" / diff: ${used - oldMemoryUsed}"))
        log("--------------------------------")
        oldMemoryUsed = used
    }
}

/*
 * Running it calls onFinish, so it fits APIs that take Runnable.
 */
package ru.bradevan.bubbleshooter.common.actions

interface IFinishRunnable : Runnable {
    fun onFinish()

    override fun run() {
        onFinish()
    }
}

/*
 * Running it calls onStart, so it fits APIs that take Runnable.
 */
package ru.bradevan.bubbleshooter.common.actions

interface IStartRunnable : Runnable {
    fun onStart()

    override fun run() {
        onStart()
    }
}

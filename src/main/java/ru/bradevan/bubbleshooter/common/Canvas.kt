/*
 * Clears the color buffer of the current GL frame through libGDX.
 */
package ru.bradevan.bubbleshooter.common

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.GL20

object Canvas {
    fun clear() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
    }
}

/*
 * Declares the lifecycle, visibility and pause switches that every window exposes, together with
 * the input processor and the sprite batch it draws with.
 */
package ru.bradevan.bubbleshooter.ui.windows

import com.badlogic.gdx.InputProcessor
import com.badlogic.gdx.graphics.g2d.SpriteBatch

interface IWindow {
    fun onStart()
    fun onRender(delta: Float)
    fun onResize(width: Int, height: Int)
    fun onDispose()

    fun show()
    fun close()
    fun pause()
    fun resume()
    var inputProcessor: InputProcessor

    val batch: SpriteBatch
}

/*
 * Presenter's callbacks into the window: place the level click area, start a test game.
 */
package ru.bradevan.bubbleshooter.wins.editor

interface IEditorView {
    fun setupLevelArea(x: Float, y: Float, width: Float, height: Float)
    fun routeToTestGame(packedLevel: ByteArray)
}

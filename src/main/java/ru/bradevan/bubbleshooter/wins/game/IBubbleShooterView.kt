/*
 * Declares what the game view must offer its presenter: an input processor, score pop-ups, timed
 * blast and fall animations for each tile, and render, resize and start hooks.
 */
package ru.bradevan.bubbleshooter.wins.game

import com.badlogic.gdx.InputProcessor
import ru.bradevan.bubbleshooter.wins.game.logic.Tile

interface IBubbleShooterView {
    var inputProcessor: InputProcessor

    fun makePoppingScore(tile: Tile, scoreText:String)
    fun makeBlast(tile: Tile, index:Int, duration: Float, delay: Float, isLast: Boolean)
    fun makeFalling(tile: Tile, index: Int, duration: Float, delay: Float, distance: Float, isLast: Boolean)
    fun onRender(delta: Float)

    // width & height in px
    fun onResize(width: Int, height: Int)

    fun onStart()
}

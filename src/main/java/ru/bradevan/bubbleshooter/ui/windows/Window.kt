/*
 * Base window that owns a scene2d Stage with a fixed-size FitViewport and a root table filling it,
 * and gates its work on two flags. Both flags start true, so nothing is drawn until show() and
 * actors do not advance until resume(). onStart must run before rendering, resizing or disposing,
 * because it creates the lateinit stage and makes it the input processor.
 */
package ru.bradevan.bubbleshooter.ui.windows

import com.badlogic.gdx.InputProcessor
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.utils.viewport.FitViewport

import ru.bradevan.bubbleshooter.assets.Dimens

/** Basic window class. Show, close,input processors, updates */
abstract class Window : IWindow {
    override lateinit var inputProcessor: InputProcessor
    lateinit var stage: Stage
    val table = Table()
    var isHidden = true
    var isPaused = true

    open fun onAct(delta: Float) {
    }

    override fun onRender(delta: Float) {
        if (!isHidden) {
            // A paused but visible window is still drawn, frozen in its last state.
            if (!isPaused) {
                onAct(delta)
                stage.act(delta)
            }

            stage.viewport.apply()
            stage.draw()
        }
    }

    override fun onResize(width: Int, height: Int) {
        stage.viewport.update(width, height)
    }

    override fun onDispose() {
        stage.dispose()
    }

    override fun onStart() {
        stage = Stage(FitViewport(Dimens.SCREEN_WIDTH, Dimens.SCREEN_HEIGHT), batch)
        inputProcessor = stage

        table.setFillParent(true)
        stage.addActor(table)
    }

    override fun show() {
        isHidden = false
    }

    override fun close() {
        isHidden = true
    }

    override fun pause() {
        isPaused = true
    }

    override fun resume() {
        isPaused = false
    }

}

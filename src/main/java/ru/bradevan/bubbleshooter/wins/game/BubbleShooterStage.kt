/*
 * Hosts the game's scene2d scene and serves as both the view and the input processor for a
 * presenter. onStart adds the background, catapult, bomb, tile, next-bubble and move-marker
 * actors, then registers the stage as the presenter's view. Pooled blast, falling and
 * popping-score actors are created when the presenter asks. Blast and falling actors report their
 * start and finish back through this stage, which relays them to the presenter. Left-button input
 * on the first pointer is converted to stage coordinates and forwarded as mouse events.
 */
package ru.bradevan.bubbleshooter.wins.game

import com.badlogic.gdx.Input.Buttons
import com.badlogic.gdx.InputProcessor
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.utils.Pools
import com.badlogic.gdx.utils.viewport.FitViewport

import ru.bradevan.bubbleshooter.ObjectProvider
import ru.bradevan.bubbleshooter.actors.BlastActor
import ru.bradevan.bubbleshooter.actors.FallingActor
import ru.bradevan.bubbleshooter.actors.IBlastActorInvoker
import ru.bradevan.bubbleshooter.actors.IFallingActorInvoker
import ru.bradevan.bubbleshooter.actors.MoveMarkerActor
import ru.bradevan.bubbleshooter.actors.PoppingScoreTextActor
import ru.bradevan.bubbleshooter.assets.Assets
import ru.bradevan.bubbleshooter.assets.Dimens
import ru.bradevan.bubbleshooter.wins.game.logic.Tile

class BubbleShooterStage(batch: Batch, val presenter: IBubbleShooterPresenter) :
    Stage(FitViewport(Dimens.SCREEN_WIDTH, Dimens.SCREEN_HEIGHT), batch), IBubbleShooterView,
    IBlastActorInvoker, IFallingActorInvoker {
    private val assets: Assets = ObjectProvider.provideAssets()

    /**
     * True between a left press and release on pointer 0; touchDragged ignores drags while it is
     * false.
     */
    private var isDragging = false
    /**
     * Reused for every coordinate conversion so no vector is allocated per event; each call
     * overwrites it, so its value holds only until the next event.
     */
    private val tempStageCoordinats = Vector2()
    override lateinit var inputProcessor: InputProcessor

    init {
        // The stage is its own input processor, so a window can put it straight into an
        // InputMultiplexer.
        inputProcessor = this
    }

    override fun onStart() {
        // The actors are added first, so the stage becomes the presenter's view only once the
        // scene is filled.
        initView()
        presenter.view = this
    }

    override fun makeBlast(tile: Tile, index: Int, duration: Float, delay: Float, isLast: Boolean) {
        // Pools.obtain reuses a pooled actor or creates a new one, and init sets it up for this
        // tile. The stage is passed as the invoker, so the actor's start and finish callbacks
        // reach onBlastStarted and onBlastFinished.
        val blast: BlastActor = Pools.obtain(BlastActor::class.java)
        blast.init(this, tile, tile.x, tile.y, index, duration, delay, isLast)
        addActor(blast)
    }

    override fun makeFalling(tile: Tile, index: Int, duration: Float, delay: Float, distance: Float, isLast: Boolean) {
        // Same pooled pattern as makeBlast, but the callbacks arrive at onFallStart and
        // onFallFinish.
        val falling: FallingActor = Pools.obtain(FallingActor::class.java)
        falling.init(this, tile, index, duration, delay, distance, isLast)
        addActor(falling)
    }

    override fun makePoppingScore(tile: Tile, scoreText: String) {
        val poppingScore: PoppingScoreTextActor = Pools.obtain(PoppingScoreTextActor::class.java)
        poppingScore.init(tile.x, tile.y, scoreText)
        addActor(poppingScore)
    }

    override fun onBlastStarted(tile: Tile, index: Int, isLast: Boolean) {
        presenter.onBlastAnimationStarted(tile, index, isLast)
    }

    override fun onBlastFinished(tile: Tile, index: Int, isLast: Boolean) {
        presenter.onBlastAnimationFinished(tile, index, isLast)
    }

    override fun onFallStart(tile: Tile, index: Int, isLast: Boolean) {
        presenter.onFallAnimationStart(tile, index, isLast)
    }

    override fun onFallFinish(tile: Tile, index: Int, isLast: Boolean) {
        presenter.onFallAnimationFinish(tile, index, isLast)
    }

    private fun initView() {
        // Stage draws actors in the order they are added, so the parallax background sits at the
        // bottom, the static background covers it, and the move markers, added last, are drawn on
        // top.
        val bgParallax = Image(assets.textures.backgroundParallax)
        this.addActor(bgParallax)
        val bgStatic = Image(assets.textures.backgroundStatic)
        this.addActor(bgStatic)
        addActor(presenter.catapult.actor)
        addActor(presenter.catapult.bubble.actor)
        presenter.bombModul.addToStage(this)

        for (tile in presenter.level.tilesAll) {
            addActor(tile.actor)
        }
        for (bubble in presenter.nextBubbles.bubbles) {
            addActor(bubble.actor)
        }
        for (moveMarker in presenter.movesBubbles.moves) {
            addActor(MoveMarkerActor(moveMarker))
        }
    }

    override fun onRender(delta: Float) {
        // act advances actor animations before drawing. apply sets the GL viewport to this stage's
        // own viewport, because the window and the HUD each keep their own.
        this.act(delta)
        this.viewport.apply()
        this.draw()
    }

    override fun onResize(width: Int, height: Int) {
        viewport.update(width, height)
    }

    override fun mouseMoved(screenX: Int, screenY: Int): Boolean {
        // screenToStageCoordinates rewrites the vector in place through the FitViewport, turning
        // y-down screen pixels into world coordinates for the presenter.
        screenToStageCoordinates(tempStageCoordinats.set(screenX.toFloat(), screenY.toFloat()))
        presenter.onMouseMoved(tempStageCoordinats.x, tempStageCoordinats.y)
        return true
    }

    override fun touchDown(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        // Only the left button on pointer 0 counts. Because this override does not call Stage's
        // touch handling, actors receive no touch events from here. Returning false reports the
        // event as unhandled.
        if (button == Buttons.LEFT && pointer <= 0) {
            isDragging = true
            screenToStageCoordinates(tempStageCoordinats.set(screenX.toFloat(), screenY.toFloat()))
            presenter.onMouseDown(tempStageCoordinats.x, tempStageCoordinats.y)
        }
        return false
    }

    override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        if (button == Buttons.LEFT && pointer <= 0) {
            isDragging = false
            screenToStageCoordinates(tempStageCoordinats.set(screenX.toFloat(), screenY.toFloat()))
            presenter.onMouseUp(tempStageCoordinats.x, tempStageCoordinats.y)
        }
        return false
    }

    override fun touchDragged(screenX: Int, screenY: Int, pointer: Int): Boolean {
        // Drags from other buttons or from extra pointers are ignored. A drag is forwarded as a
        // mouse move, so aiming follows both hover and drag.
        if (!isDragging || pointer > 0) return false

        screenToStageCoordinates(tempStageCoordinats.set(screenX.toFloat(), screenY.toFloat()))
        presenter.onMouseMoved(tempStageCoordinats.x, tempStageCoordinats.y)
        return true
    }

    override fun keyDown(keyCode: Int): Boolean {
        // Every key is reported as handled after it is forwarded, whatever the presenter does with
        // it.
        presenter.onPressedKey(keyCode)
        return true
    }
}

/*
 * Runs one game session by building a presenter, a HUD window and a game stage, then driving them
 * each frame. onStart sizes the viewport, starts the HUD, creates the stage, and adds the HUD's
 * processor before the stage's, so the HUD sees input first. Presenter logic steps only while not
 * paused, but the stage and then the HUD are drawn whenever the window is shown.
 */
package ru.bradevan.bubbleshooter.wins.game

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.InputMultiplexer
import com.badlogic.gdx.InputProcessor
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.utils.viewport.FitViewport
import com.badlogic.gdx.utils.viewport.Viewport

import ru.bradevan.bubbleshooter.assets.Dimens
import ru.bradevan.bubbleshooter.common.utils.CrossPlatformUtils
import ru.bradevan.bubbleshooter.router.IWindowRouter
import ru.bradevan.bubbleshooter.ui.windows.IWindow

class GameMainWindow(
    override val batch: SpriteBatch,
    router: IWindowRouter,
    gameMode: IWindowRouter.GameMode,
    gameLevel: Int,
    packedLevel: ByteArray? = null
) : IWindow {
    /**
     * Assigned only in onStart; because it is lateinit, calling onResize or onDispose before
     * onStart throws.
     */
    private lateinit var gameStage: IBubbleShooterView
    private var isHidden = true
    /**
     * Starts true and is cleared only by resume, so presenter.act does not run until resume is
     * called. This flag is separate from presenter.isPause, which show and close set.
     */
    private var isPaused = true
    private val isMobilePlatform: Boolean = CrossPlatformUtils.isMobile()
    private val camera = OrthographicCamera()

    override var inputProcessor: InputProcessor = InputMultiplexer()

    private val hud: IWindow
    private var viewport: Viewport = FitViewport(Dimens.SCREEN_WIDTH, Dimens.SCREEN_HEIGHT, camera)
    fun isMobilePlatform(): Boolean = isMobilePlatform

    private val presenter: IBubbleShooterPresenter = BubbleShooterPresenter(router, gameMode, gameLevel, packedLevel)
    /**
     * The same object as inputProcessor, cast once; replacing inputProcessor later would leave
     * this pointing at the old multiplexer.
     */
    private val gameWindowInputMultiplexer = inputProcessor as InputMultiplexer
    override fun onStart() {
        viewport.update(Gdx.graphics.width, Gdx.graphics.height, true)

        hud.onStart()
        gameWindowInputMultiplexer.addProcessor(hud.inputProcessor)

        gameStage = BubbleShooterStage(batch, presenter)
        gameWindowInputMultiplexer.addProcessor(gameStage.inputProcessor)

        gameStage.onStart()

        show()

        presenter.onWindowStart()
    }

    override fun onRender(delta: Float) {
        if (!isHidden) {
            if (!isPaused) {
                presenter.act(delta)
            }
            gameStage.onRender(delta)
            hud.onRender(delta)
        }
    }

    override fun onResize(width: Int, height: Int) {
        viewport.update(width, height, true)
        camera.update()
        gameStage.onResize(width, height)
        hud.onResize(width, height)
    }

    override fun onDispose() {
        hud.onDispose()
        (gameStage as BubbleShooterStage).dispose()
    }

    override fun show() {
        isHidden = false
        presenter.isPause = false
    }

    override fun close() {
        presenter.isPause = true
    }

    override fun pause() {
        isPaused = true
        hud.pause()
    }

    override fun resume() {
        isPaused = false
        hud.resume()
    }

    /**
     * Runs after presenter is set, because initializers and init blocks execute in declaration
     * order. The cast throws if the presenter is not an IHudDataSource.
     */
    init {
        hud = HudWindow(batch, router, presenter as IHudDataSource, gameMode, gameLevel)
    }
}

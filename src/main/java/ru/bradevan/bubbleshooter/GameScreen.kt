/*
 * Acts as the libGDX screen and as the window router, holding one main window and an optional
 * popup that share the SpriteBatch created here. The show methods only queue a window in
 * nextMainWindow or nextPopupWindow, and render swaps queued windows in at the start of the next
 * frame, before clearing the canvas and drawing the main window and then the popup over it.
 * Starting a main window runs onStart, show and resume and gives it input, while starting a popup
 * pauses the main window and takes input until onPopupClose hands it back.
 */
package ru.bradevan.bubbleshooter

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.ScreenAdapter
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import ru.bradevan.bubbleshooter.common.Canvas
import ru.bradevan.bubbleshooter.data.bonus.RewardType
import ru.bradevan.bubbleshooter.router.IWindowRouter
import ru.bradevan.bubbleshooter.ui.windows.IWindow
import ru.bradevan.bubbleshooter.wins.daily.RewardWindow
import ru.bradevan.bubbleshooter.wins.editor.EditorWindow
import ru.bradevan.bubbleshooter.wins.game.GameMainWindow
import ru.bradevan.bubbleshooter.wins.help.HelpWindow
import ru.bradevan.bubbleshooter.wins.levels.LevelMenuWindow
import ru.bradevan.bubbleshooter.wins.loader.SplashWindow
import ru.bradevan.bubbleshooter.wins.over.GameOverWindow
import ru.bradevan.bubbleshooter.wins.settings.SettingsWindow
import ru.bradevan.bubbleshooter.wins.start.StartMenuWindow
import ru.bradevan.bubbleshooter.wins.top.TopWindow

class GameScreen : ScreenAdapter(), IWindowRouter {

    /**
     * Passed to every window built here and disposed only in dispose.
     */
    var batch = SpriteBatch()
    private lateinit var mainWindow: IWindow
    /**
     * Stays null until the first popup is queued, and render and resize skip it while null.
     */
    private var popupWindow: IWindow? = null
    /**
     * Set by the show methods and cleared in changeMainWindow, so repeated requests within one
     * frame leave only the last one.
     */
    private var nextMainWindow: IWindow? = null
    private var nextPopupWindow: IWindow? = null

    /**
     * The splash is started at once so that mainWindow is set before the first render or resize,
     * which use it without a check.
     */
    init {
        val loaderWindow = SplashWindow(batch, this)
        loaderWindow.load()
        nextMainWindow = loaderWindow
        if (nextMainWindow != null) {
            changeMainWindow()
        }
    }

    /**
     * Main is swapped before popup, so if both were queued in one frame, the new popup pauses the
     * new main window rather than the old one.
     */
    override fun render(delta: Float) {

        if (nextMainWindow != null) {
            changeMainWindow()
        }

        if (nextPopupWindow != null) {
            changePopupWindow()
        }

        Canvas.clear()

        mainWindow.onRender(delta)
        popupWindow?.onRender(delta)
    }

    /**
     * The popup is resized even when it is not the window receiving input, since it keeps drawing
     * each frame.
     */
    override fun resize(width: Int, height: Int) {
        mainWindow.onResize(width, height)
        popupWindow?.onResize(width, height)
    }

    /**
     * Unlike the startup splash in init, this one gets dontLoad instead of load.
     */
    override fun showSplash() {
        val loaderWindow = SplashWindow(batch, this)
        loaderWindow.dontLoad()
        nextMainWindow = loaderWindow
    }

    override fun showSplashWithAds() {
        // The extra true argument is the only difference from showSplash.
        val loaderWindow = SplashWindow(batch, this, true)
        loaderWindow.dontLoad()
        nextMainWindow = loaderWindow
    }

    override fun showStartMenu() {
        nextMainWindow = StartMenuWindow(batch, this)
    }

    override fun showSettings() {
        nextMainWindow = SettingsWindow(batch, this)
    }

    override fun showLevelMenu() {
        nextMainWindow = LevelMenuWindow(batch, this, false)
    }

    override fun showLevelMenuForEditor() {
        nextMainWindow = LevelMenuWindow(batch, this, true)
    }

    /**
     * Level 0 with no packed level, while showGameFromLevel passes the same mode and level but
     * with level data.
     */
    override fun showClassicGame() {
        nextMainWindow = GameMainWindow(batch, this, IWindowRouter.GameMode.CLASSIC, 0, null)
    }

    override fun showGame(gameMode: IWindowRouter.GameMode, gameLevel: Int, packedLevel: ByteArray?) {
        nextMainWindow = GameMainWindow(batch, this, gameMode, gameLevel, packedLevel)
    }

    override fun showGameFromLevel(packedLevel: ByteArray) {
        nextMainWindow = GameMainWindow(batch, this, IWindowRouter.GameMode.CLASSIC, 0, packedLevel)
    }

    /**
     * Resets input to the main window, so this must run after a popup has taken it in
     * startPopupWindow.
     */
    override fun resumeMainWindow() {
        mainWindow.resume()
        Gdx.input.inputProcessor = mainWindow.inputProcessor
    }

    override fun onPopupClose() {
        resumeMainWindow()
    }

    /**
     * Repeats onStart, show and resume on the same main window instance rather than building a new
     * one.
     */
    override fun restartGame() {
        startMainWindow()
    }

    /**
     * Popups are queued like main windows and replace any popup queued in the same frame.
     */
    override fun showScoreTablePopup(gameMode: IWindowRouter.GameMode, gameLevel: Int) {
        nextPopupWindow = TopWindow(batch, this, gameMode, gameLevel)
    }

    override fun showGameOverPopup(gameMode: IWindowRouter.GameMode, gameLevel: Int) {

        nextPopupWindow = GameOverWindow(batch, this, gameMode, gameLevel)
    }

    override fun showHelpWindowPopup(gameMode: IWindowRouter.GameMode, gameLevel: Int) {
        nextPopupWindow = HelpWindow(batch, this, gameMode, gameLevel)
    }

    override fun showDailyRewardPopup(bombs: Int) {
        nextPopupWindow = RewardWindow(batch, this, bombs, RewardType.DAILY)
    }

    override fun showAdvertisementRewardPopup(bombs: Int) {
        nextPopupWindow = RewardWindow(batch, this, bombs, RewardType.ADVERTISEMENT)
    }

    override fun showGameWin(gameMode: IWindowRouter.GameMode, gameLevel: Int) {
        throw UnsupportedOperationException("not implemented")
    }

    override fun showNextLevelTitle(gameMode: IWindowRouter.GameMode, gameLevel: Int) {
        throw UnsupportedOperationException("not implemented")
    }

    override fun showLevelEditor(levelNumber: Int, packedLevel: ByteArray?) {
        nextMainWindow = EditorWindow(batch, this, levelNumber, packedLevel)
    }

    /**
     * Only reached from changePopupWindow right after popupWindow is assigned, so the non-null
     * assertions hold.
     */
    private fun startPopupWindow() {

        mainWindow.pause()

        popupWindow!!.onStart()
        popupWindow!!.show()
        popupWindow!!.resume()
        Gdx.input.inputProcessor = popupWindow!!.inputProcessor
    }

    /**
     * Called for a new main window from changeMainWindow and again for the current one from
     * restartGame.
     */
    private fun startMainWindow() {
        mainWindow.onStart()
        mainWindow.show()
        resumeMainWindow()
    }


    /**
     * The queue is cleared before starting, so a window that queues another during its own start
     * is picked up on the next frame instead of being wiped out.
     */
    private fun changeMainWindow() {
        mainWindow = nextMainWindow!!
        nextMainWindow = null
        startMainWindow()
    }

    private fun changePopupWindow() {
        popupWindow = nextPopupWindow!!
        nextPopupWindow = null
        startPopupWindow()
    }

    /**
     * Releases only the shared batch; no window is disposed here.
     */
    override fun dispose() {
        batch.dispose()
    }

    private fun showLoader() {
        mainWindow = SplashWindow(batch, this)
        startMainWindow()
    }
}

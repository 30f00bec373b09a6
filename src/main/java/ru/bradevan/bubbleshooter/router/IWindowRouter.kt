/*
 * Declares the navigation contract for moving the player between game windows and popups. Most
 * game-flow calls carry a GameMode and a level number that identify the game concerned, while the
 * two reward popups take a bomb count instead.
 */
package ru.bradevan.bubbleshooter.router

/** Router between game windows and popups */
interface IWindowRouter {
    /** Closes the current popup */
    fun onPopupClose()

    // Game flow
    fun resumeMainWindow()
    fun showGameWin(gameMode: GameMode, gameLevel: Int)
    fun showGameOverPopup(gameMode: GameMode, gameLevel: Int)
    fun showDailyRewardPopup(bombs: Int)
    /**
     * Both arguments have defaults, so help can be opened with no game context, as NONE and -1.
     */
    fun showHelpWindowPopup(gameMode: GameMode = GameMode.NONE, gameLevel: Int = -1)
    fun showNextLevelTitle(gameMode: GameMode, gameLevel: Int)
    fun showScoreTablePopup(gameMode: GameMode, gameLevel: Int)
    fun showAdvertisementRewardPopup(bombs: Int)

    enum class GameMode {
        NONE,
        CLASSIC,
        LEVEL
    }


    fun showGame(gameMode: GameMode, gameLevel: Int = 0, packedLevel: ByteArray?)
    fun showLevelMenuForEditor()
    fun showLevelMenu()
    fun showSplashWithAds()
    fun showSplash()
    fun showStartMenu()
    fun restartGame()
    fun showSettings()
    fun showGameFromLevel(packedLevel: ByteArray)
    fun showClassicGame()
    fun showLevelEditor(levelNumber: Int, packedLevel: ByteArray?)
}

/*
 * Shows the game-over popup with a message and the score of the latest stored record. When the
 * layout is built, the record is read from the score repository first, and then the two-row table
 * is filled from it. Closing the popup sends the router to the splash screen.
 */
package ru.bradevan.bubbleshooter.wins.over

import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.utils.Align

import ru.bradevan.bubbleshooter.ObjectProvider
import ru.bradevan.bubbleshooter.assets.Assets
import ru.bradevan.bubbleshooter.data.score.IScoreRepository
import ru.bradevan.bubbleshooter.data.score.ScoreRecord
import ru.bradevan.bubbleshooter.router.IWindowRouter
import ru.bradevan.bubbleshooter.ui.windows.OrangeWindow

class GameOverWindow(
        override val batch: SpriteBatch,
        var router: IWindowRouter,
        var gameMode: IWindowRouter.GameMode,
        var gameLevel: Int = 0
) : OrangeWindow(batch) {

    private val scoreRepository: IScoreRepository = ObjectProvider.provideScoreRepository()
    private val assets: Assets = ObjectProvider.provideAssets()
    /**
     * Set only by refreshScoreData. It must be assigned before setGameOverLayout reads it.
     */
    private lateinit var scoreRecord: ScoreRecord

    override fun setContentSizes() {
        contentWidth = 400f
        contentHeight = 200f
    }

    override fun setContentLayout() {
        titleText = assets.strings.WINDOW_GAMEOVER_TITLE
        closeButtonTitle = assets.strings.WINDOW_GAMEOVER_BUTTON
        // This call must come first, because setGameOverLayout reads the lateinit scoreRecord.
        refreshScoreData()
        setGameOverLayout()
    }

    override fun onClose() {
        router.showSplashWithAds()
    }

    private fun setGameOverLayout() {
        val messageString = assets.strings.WINDOW_GAMEOVER_MESSAGE
        val messageLabel = Label(messageString, Styles.labelSmall)
        // It spans two columns so the message sits centred over the prefix and score cells on the
        // next row.
        table.add(messageLabel).colspan(2).align(Align.center)
        table.row().padTop(12f)

        table.add(Label(assets.strings.WINDOW_GAMEOVER_SCORE_LABEL_PREFIX, Styles.labelDefault)).padRight(12f)

        val scoreString = scoreRecord.score.toString()
        val scoreLabel = Label(scoreString, Styles.labelBrown)
        scoreLabel.setAlignment(Align.center)
        table.add(scoreLabel).width(128f)
    }

    private fun refreshScoreData() {
        // If the repository has no last record, the !! throws a NullPointerException while the
        // layout is being built.
        scoreRecord = scoreRepository.readLast()!!
    }
}

/*
 * Shows the top-scores popup. A mascot image sits on the left, and a column of score labels stands
 * to its right. setContentLayout loads the score list and the last record, places the mascot, and
 * then stacks one label per record beneath the title. The first row whose score equals the last
 * record's score gets the highlight style. Closing reports back through router.onPopupClose.
 */
package ru.bradevan.bubbleshooter.wins.top

import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable

import ru.bradevan.bubbleshooter.ObjectProvider
import ru.bradevan.bubbleshooter.assets.Assets
import ru.bradevan.bubbleshooter.common.utils.SimpleActorLayout
import ru.bradevan.bubbleshooter.data.score.IScoreRepository
import ru.bradevan.bubbleshooter.data.score.ScoreRecord
import ru.bradevan.bubbleshooter.router.IWindowRouter
import ru.bradevan.bubbleshooter.ui.windows.OrangeWindow

class TopWindow(
        batch: SpriteBatch,
        var router: IWindowRouter,
        var gameMode: IWindowRouter.GameMode,
        var gameLevel: Int
) : OrangeWindow(batch) {

    private val scoreRepository: IScoreRepository = ObjectProvider.provideScoreRepository()
    private val assets: Assets = ObjectProvider.provideAssets()

    private val commonScoreRowStyle: Label.LabelStyle = Styles.labelDefault
    private val currentScoreRowStyle: Label.LabelStyle = Styles.labelLastScore

    private lateinit var top10ScoreList: List<ScoreRecord>
    /**
     * If this is null, no row is highlighted, because an Int never equals null.
     */
    private var lastScoreRecord: ScoreRecord? = null

    override fun setContentSizes() {
        contentWidth = 400f
        contentHeight = 360f
    }

    override fun setContentLayout() {
        // This must run before refreshTop10List, which reads the lateinit top10ScoreList.
        readScores()
        titleText = assets.strings.WINDOW_TOP10_TITLE
        closeButtonTitle = assets.strings.BUTTON_CLOSE_LABEL
        val maskotImage = Image(TextureRegionDrawable(assets.textures.mascotFlying))
        stage.addActor(maskotImage)
        // The mascot's left edge is set 8 units inside the table's left edge, and it is centred on
        // the table vertically.
        SimpleActorLayout.place(maskotImage)
                .leftToLeft(table).moveRight(8f)
                .centerVerticallyOf(table)
                .build()
        // The mascot is passed in so that each score label can be placed 16 units to its right.
        refreshTop10List(maskotImage)
    }

    override fun onClose() {
        router.onPopupClose()
    }

    private fun readScores() {
        top10ScoreList = scoreRepository.readScoreRecords()
        lastScoreRecord = scoreRepository.readLast()
    }

    /**
     * For example, with scores [500, 300, 300] and a last score of 300, 500 uses the common style,
     * the first 300 is highlighted, and the flag then keeps the second 300 common. An empty list
     * adds no labels.
     */
    private fun refreshTop10List(mascotActor: Actor) {
        var lastScoreStyleNotSetted = true
        val lastScore: Int? = lastScoreRecord?.score
        var lastLabel: Label? = null
        top10ScoreList.forEach { record ->
            val score = record.score
            var style = commonScoreRowStyle
            val labelString = score.toString()
            // only the first row matching the last score is highlighted
            if (lastScoreStyleNotSetted && score == lastScore) {
                style = currentScoreRowStyle
                lastScoreStyleNotSetted = false
            }
            // The first label hangs under the title with a 6-unit gap, and each later one sits
            // directly under the label before it.
            val anchorActor: Actor = lastLabel ?: title
            val gapUnderAnchor = if (lastLabel == null) 6f else 0f
            val currentScoreLabel: Label = Label(labelString, style)
            SimpleActorLayout.place(currentScoreLabel).bottomOf(anchorActor).moveDown(gapUnderAnchor).rightOf(mascotActor).moveRight(16f).build()
            stage.addActor(currentScoreLabel)
            lastLabel = currentScoreLabel
        }
    }
}

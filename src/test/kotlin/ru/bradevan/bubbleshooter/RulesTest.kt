/*
 * Exercises the game's rule objects directly, building them with plain constructors or Mockito
 * mocks instead of through a running screen, and checks the numbers and states they produce. The
 * constructor clears the harness singletons and files, and the presenter helper reads user data
 * before building a BubbleShooterPresenter, so each presenter starts from freshly loaded state.
 * Only the bomb-button test starts the full game through GameHarness.
 */
package ru.bradevan.bubbleshooter

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.mockito.ArgumentMatchers.anyInt
import org.mockito.Mockito.mock
import org.mockito.Mockito.never
import org.mockito.Mockito.verify
import ru.bradevan.bubbleshooter.ads.AdsType
import ru.bradevan.bubbleshooter.ads.AdvertisementCallback
import ru.bradevan.bubbleshooter.ads.IAdsCallback
import ru.bradevan.bubbleshooter.common.DoubleClickFilter
import ru.bradevan.bubbleshooter.common.animators.AnimationPresenter
import ru.bradevan.bubbleshooter.common.animators.AnimationSequence
import ru.bradevan.bubbleshooter.common.animators.Timer
import ru.bradevan.bubbleshooter.common.utils.SimpleActorLayout
import ru.bradevan.bubbleshooter.router.IWindowRouter
import ru.bradevan.bubbleshooter.router.IWindowRouter.GameMode
import ru.bradevan.bubbleshooter.wins.editor.EditorPresenter
import ru.bradevan.bubbleshooter.wins.editor.IEditorView
import ru.bradevan.bubbleshooter.wins.game.BubbleShooterPresenter
import ru.bradevan.bubbleshooter.wins.game.logic.MoveBubbles
import ru.bradevan.bubbleshooter.wins.game.logic.NextBubbles
import ru.bradevan.bubbleshooter.wins.game.logic.Scoring
import ru.bradevan.bubbleshooter.wins.game.logic.TileType
import ru.bradevan.bubbleshooter.wins.game.states.GameOverState
import ru.bradevan.bubbleshooter.wins.game.states.ReadyState

/** The rules the jobs rest on. */
class RulesTest {
    /**
     * JUnit builds a new instance for each test, so every test starts with no cached singletons
     * and no local files.
     */
    init {
        GameHarness.clean()
    }

    @Test
    fun scoringAddsTenForEachBubbleAfterTheThird() {
        // Indices 0 to 2 score 10 each, and each later index adds 10, so index 3 scores 20 and
        // index 4 scores 30.
        assertEquals(listOf(10, 10, 10, 20, 30), (0..4).map { Scoring.scoreByNumber(it) })
    }

    @Test
    fun movesRunOutAfterTheFourthAndStayOut() {
        val moves = MoveBubbles(5)
        moves.resetMoves()
        repeat(3) { moves.subtractMove() }
        assertFalse(moves.isMovesOver)
        // After three subtractions only the first of five markers is idle, yet the moves are not
        // over.
        assertEquals(listOf(true, false, false, false, false), moves.moves.map { it.isIdleState })
        moves.subtractMove()
        moves.subtractMove()
        // Two more subtractions end the moves, and one added move turns the first marker idle
        // again.
        assertTrue(moves.isMovesOver)
        moves.addMove()
        assertFalse(moves.isMovesOver)
        assertTrue(moves.moves[0].isIdleState)
    }

    @Test
    fun nextBubblesComeInOrderAndRefillWithDistinctColours() {
        val next = NextBubbles(5)
        next.initAsRandomSequence()
        val queue = next.bubbles.map { it.type }
        // The first queue holds five distinct colours.
        assertEquals(5, queue.filter { it.isColor() }.toSet().size)
        repeat(4) {
            assertEquals(queue[it], next.next.type)
            next.shiftNext()
            next.checkRecharge()
        }
        // After four shifts slot 0 is empty, because no refill has happened yet.
        assertEquals(TileType.NONE, next.bubbles[0].type)
        next.shiftNext()
        next.checkRecharge()
        // The fifth shift triggers the refill, which leaves next pointing at slot 0 again with
        // five distinct colours.
        assertSame(next.bubbles[0], next.next)
        assertEquals(5, next.bubbles.filter { it.type.isColor() }.map { it.type }.toSet().size)
    }

    @Test
    fun timerWaitsItsDelayThenReportsProgressAndEndsOnce() {
        var starts = 0
        var ends = 0
        val percents = mutableListOf<Float>()
        val timer = Timer().apply {
            delay = 0.5f
            duration = 1f
            startAction = { starts++ }
            percentAction = { percents.add(it) }
            endAction = { ends++ }
        }
        timer.act(0.4f)
        // 0.4 s is still inside the 0.5 s delay, so nothing has started.
        assertEquals(0, starts)
        timer.act(0.2f)
        // At 0.6 s in total the delay has passed and the start fires, but no progress has been
        // reported yet.
        assertEquals(1, starts)
        assertTrue(percents.isEmpty())
        timer.act(0.5f)
        // 0.1 s left over from the previous step plus 0.5 s gives 0.6 of the 1 s duration.
        assertEquals(0.6f, percents.single(), 0.001f)
        assertTrue(timer.isAlive)
        timer.act(1f)
        timer.act(1f)
        assertEquals(1f, percents.last())
        // Running past the end caps the last progress at 1 and fires the end once, even across two
        // overshooting steps.
        assertEquals(1, ends)
        assertFalse(timer.isAlive)
    }

    @Test
    fun animationSequenceStaggersItsPresentersAndEndsAfterTheLast() {
        var ended = 0
        val presenters = List(3) { AnimationPresenter() }
        val sequence = AnimationSequence()
        presenters.forEach { sequence.addAnimation(it) }
        sequence.startDelay(0.1f).interDelay(0.2f).endWith { ended++ }
        // Each delay is the start delay plus the index times the inter delay: 0.1, then 0.1 + 0.2,
        // then 0.1 + 0.4.
        assertEquals(listOf(0.1f, 0.3f, 0.5f), presenters.map { it.delay })
        sequence.act(0.01f)
        sequence.act(0.7f)
        // After 0.71 s in total the sequence has not ended; by 0.91 s it has.
        assertEquals(0, ended)
        sequence.act(0.1f)
        sequence.act(0.1f)
        assertEquals(1, ended)
    }

    @Test
    fun doubleClickFilterLetsOneClickThroughInItsInterval() {
        val filter = DoubleClickFilter(1)
        assertTrue(filter.clickIsAllowed())
        // A second call inside the interval of 1 is refused.
        assertFalse(filter.clickIsAllowed())
    }

    @Test
    fun videoCloseIsRoutedByTheAdType() {
        var type = AdsType.NONE
        val callback = mock(IAdsCallback::class.java)
        // The lambda is read on every close, so changing type between calls changes where the
        // close is routed.
        val advertisement = AdvertisementCallback(callback) { type }
        advertisement.onRewardedVideoClosed()
        // With type NONE a close reaches neither finished callback.
        verify(callback, never()).onRewardedAdsFinished()
        verify(callback, never()).onNonRewardedAdsFinished()
        type = AdsType.REWARDED_VIDEO
        advertisement.onRewardedVideoClosed()
        verify(callback).onRewardedAdsFinished()
        type = AdsType.NON_REWARDED_VIDEO
        advertisement.onRewardedVideoClosed()
        verify(callback).onNonRewardedAdsFinished()
        advertisement.onRewardedVideoLoaded()
        verify(callback).onRewardedVideoLoad()
    }

    @Test
    fun editorClampsClicksPaintsPairsErasesAndShifts() {
        val view = mock(IEditorView::class.java)
        val editor = EditorPresenter(view)
        val tiles = editor.level.tiles2d
        fun painted() = editor.level.tilesAll.filter { it.type != TileType.NONE }.map { it.column to it.row }
        editor.onBubbleTypeClick(TileType.RED)
        // Points beyond the field are clamped: −50, −50 paints cell 0, 0.
        editor.onLevelAreaClick(-50f, -50f)
        editor.onDrawPairButtonClick()
        // A pair at the far corner clamps to column 17, row 13, and gets no second cell because no
        // column lies to its right.
        editor.onLevelAreaClick(10_000f, 10_000f)
        // A pair at x 10 paints columns 0 and 1 of the top row.
        editor.onLevelAreaClick(10f, 10_000f)
        assertEquals(listOf(0 to 0, 0 to 13, 1 to 13, 17 to 13), painted())
        editor.onBubbleTypeClick(TileType.NONE)
        editor.onDrawSingleButtonClick()
        editor.onLevelAreaClick(10f, 10_000f)
        editor.onMoveLevelLeftButtonClick()
        // Erasing 0, 13 and shifting left moves 1 → 0 and 17 → 16, and 0, 0 drops off the left
        // edge.
        assertEquals(listOf(0 to 13, 16 to 13), painted())
        editor.onMoveLevelRightButtonClick()
        // Shifting right moves both cells back, 0 → 1 and 16 → 17.
        assertEquals(listOf(1 to 13, 17 to 13), painted())
        editor.onTestGameButtonClick()
        // Test game hands the view the level's bytes as they stand.
        verify(view).routeToTestGame(editor.level.toByteArray())
        editor.onClearButtonClick()
        assertTrue(painted().isEmpty())
        // Clearing also empties the edge cell 17, 13.
        assertEquals(TileType.NONE, tiles[17][13].type)
    }

    /**
     * Reads the user data before building the presenter, in the same order as the splash.
     */
    private fun presenter(mode: GameMode, router: IWindowRouter = mock(IWindowRouter::class.java)): BubbleShooterPresenter {
        GameHarness.loadUserData()
        return BubbleShooterPresenter(router, mode)
    }

    @Test
    fun classicShiftsTheRowsAndLevelModeMovesTheField() {
        val classic = presenter(GameMode.CLASSIC)
        classic.level.tiles2d[4][13].type = TileType.RED
        classic.shiftBubbles()
        // In classic mode the row moves down a step and a new coloured row fills the top.
        assertEquals(TileType.RED, classic.level.tiles2d[4][12].type)
        assertTrue(classic.level.tiles2d[4][13].type.isColor())
        assertFalse(classic.level.isEvenRowOffset)
        // Classic mode shifts tiles only; the field keeps its default y and its row offset is not
        // even.
        assertEquals(classic.level.defaultY, classic.level.y)

        val level = presenter(GameMode.LEVEL)
        level.level.tiles2d[4][13].type = TileType.RED
        level.shiftBubbles()
        assertEquals(TileType.RED, level.level.tiles2d[4][13].type)
        assertEquals(TileType.NONE, level.level.tiles2d[4][12].type)
        // Level mode leaves the tiles in place and moves the whole field down by one row height
        // instead.
        assertEquals(level.level.defaultY - level.level.rowheight, level.level.y)
    }

    @Test
    fun gameIsOverOnlyOnceABubbleIsBelowTheLine() {
        val game = presenter(GameMode.CLASSIC)
        assertFalse(game.checkGameOver())
        game.level.tiles2d[3][1].type = TileType.RED
        // A bubble in row 1 is still above the line; only row 0 ends the game.
        assertFalse(game.checkGameOver())
        game.level.tiles2d[3][0].type = TileType.RED
        assertTrue(game.checkGameOver())
        // Reaching row 0 also switches the presenter to its game-over state.
        assertTrue(game.state is GameOverState)
    }

    @Test
    fun noAdRewardWithoutAFreshBonus() {
        val router = mock(IWindowRouter::class.java)
        val game = presenter(GameMode.CLASSIC, router)
        // A bonus dated now is not fresh enough for a video reward.
        ObjectProvider.provideUserDataRepository().userData.lastBombBonusGotDate = java.util.Date()
        game.onRewardedVideoFinished()
        verify(router, never()).showAdvertisementRewardPopup(anyInt())
        // No popup is requested and no bombs are added.
        assertEquals(0, ObjectProvider.provideBombBonusService().bonusNumber)
    }

    @Test
    fun bombButtonDoesNothingWithoutBombs() {
        // The prepared user data holds no bombs.
        GameHarness.start { GameHarness.userData() }
        GameHarness.playClassic()
        val game = GameHarness.presenter
        game.onMouseDown(250f, 30f)
        // Pressing the bomb button with no bombs keeps the presenter ready and loads nothing.
        assertTrue(game.state is ReadyState)
        GameHarness.render(0.5f)
        assertFalse(game.catapult.bubble.type == TileType.BOMB)
        assertEquals(0, ObjectProvider.provideBombBonusService().bonusNumber)
    }

    @Test
    fun topOfCenterRestsTheActorOnTheAnchorsCentreLine() {
        val actor = SimpleActorLayout.getMockActor(10f, 20f)
        SimpleActorLayout.place(actor).topOfCenter(SimpleActorLayout.getMockActor(800f, 100f)).build()
        // The anchor's centre line is at 100 / 2 = 50, and the 20-high actor's bottom is set on
        // it.
        assertEquals(50f, actor.y)
    }
}

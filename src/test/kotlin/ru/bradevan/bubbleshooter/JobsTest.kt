/*
 * Drives the whole game through GameHarness the way a player would: each test starts it on the
 * headless backend, taps stage points or labelled buttons, advances game time with render, and
 * then checks the screen's windows, the texts on the stages, the running presenter's state and the
 * local files. The private helpers work on the presenter of the current game window: topRow and
 * shoot set up a field and fire one bubble, while idleMoves and countOf read back the result.
 * Tests that need saved data write it in the prepare block of start, which runs after the harness
 * has cleared files and singletons.
 */
package ru.bradevan.bubbleshooter

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.ui.Button
import com.badlogic.gdx.scenes.scene2d.ui.Label
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import ru.bradevan.bubbleshooter.GameHarness.actors
import ru.bradevan.bubbleshooter.GameHarness.button
import ru.bradevan.bubbleshooter.GameHarness.launch
import ru.bradevan.bubbleshooter.GameHarness.mainWindow
import ru.bradevan.bubbleshooter.GameHarness.playClassic
import ru.bradevan.bubbleshooter.GameHarness.popupWindow
import ru.bradevan.bubbleshooter.GameHarness.presenter
import ru.bradevan.bubbleshooter.GameHarness.render
import ru.bradevan.bubbleshooter.GameHarness.screen
import ru.bradevan.bubbleshooter.GameHarness.start
import ru.bradevan.bubbleshooter.GameHarness.tap
import ru.bradevan.bubbleshooter.GameHarness.texts
import ru.bradevan.bubbleshooter.GameHarness.userData
import ru.bradevan.bubbleshooter.actors.BombActor
import ru.bradevan.bubbleshooter.actors.PoppingScoreTextActor
import ru.bradevan.bubbleshooter.ads.AdService
import ru.bradevan.bubbleshooter.router.IWindowRouter.GameMode
import ru.bradevan.bubbleshooter.ui.buttons.HudBombBonusButton
import ru.bradevan.bubbleshooter.ui.windows.IWindow
import ru.bradevan.bubbleshooter.ui.windows.OrangeWindow
import ru.bradevan.bubbleshooter.wins.daily.RewardWindow
import ru.bradevan.bubbleshooter.wins.editor.EditorWindow
import ru.bradevan.bubbleshooter.wins.game.GameMainWindow
import ru.bradevan.bubbleshooter.wins.help.HelpWindow
import ru.bradevan.bubbleshooter.wins.levels.LevelMenuWindow
import ru.bradevan.bubbleshooter.wins.loader.SplashWindow
import ru.bradevan.bubbleshooter.wins.over.GameOverWindow
import ru.bradevan.bubbleshooter.wins.settings.SettingsWindow
import ru.bradevan.bubbleshooter.wins.game.logic.TileType
import ru.bradevan.bubbleshooter.wins.game.states.ReadyState
import ru.bradevan.bubbleshooter.wins.top.TopWindow

/** One test for each job of the game, driven as a player drives it. */
class JobsTest {
    /**
     * Index of the topmost row of the field; lower rows have smaller indices, since a classic
     * shift moves row 13 to row 12.
     */
    private val top = 13
    /**
     * Reads bombsNumber back out of the saved user.data text, so the check covers what reached the
     * file and not only what is in memory; the !! fails the test if the field is absent.
     */
    private fun bombsInUserData() = Regex("bombsNumber:(\\d+)").find(Gdx.files.local("user.data").readString())!!.groupValues[1].toInt()

    /** Empties the field and fills the top row with one colour. */
    private fun topRow(type: TileType) {
        // Clearing first means that scores and counts in the test come only from this row and what
        // the test adds to it.
        presenter.level.reset()
        // The range is inclusive, so every column from 0 to colMax gets the colour.
        for (column in 0..presenter.level.colMax) presenter.level.tiles2d[column][top].type = type
    }

    /**
     * Fires one bubble of a colour at a point and lets it travel for the given time; it requires
     * the ready state, so the previous shot must have settled before the next call.
     */
    private fun shoot(type: TileType, x: Float = 324f, y: Float = 400f, seconds: Float = 4f) {
        assertTrue(presenter.state is ReadyState)
        // A bomb is already loaded by the bomb button, so its type is left as it is; any other
        // colour overwrites the loaded bubble.
        if (type != TileType.BOMB) presenter.catapult.bubble.type = type
        // Move, press and release arrive in the order a mouse would send them.
        presenter.onMouseMoved(x, y)
        presenter.onMouseDown(x, y)
        presenter.onMouseUp(x, y)
        // Steps of 0.02 s, finer than the 0.05 s default of render.
        render(seconds, 0.02f)
    }

    /**
     * Counts move markers in the idle state; the tests see 4 after a hit and 3 after one miss.
     */
    private fun idleMoves() = presenter.movesBubbles.moves.count { it.isIdleState }

    private fun countOf(type: TileType) = presenter.level.tilesAll.count { it.type == type }

    @Test
    fun splashFillsItsBarThenShowsTheReadyScreen() {
        launch()
        // One second of rendering is too short for the splash to finish, so the ready text is
        // still missing.
        render(1.0f)
        assertFalse(texts().contains("Tap to start"))
        // A tap while the splash is still loading must not leave it.
        tap(400f, 100f)
        assertTrue(mainWindow() is SplashWindow)
        // Half a second more completes the load and brings up the ready text.
        render(0.5f)
        assertTrue(texts().contains("Tap to start"))
        // Requiring a parent rules out buttons that were removed from the stage but are still
        // visible.
        assertTrue(actors().any { it.parent != null && it.isVisible && it is Button })
    }

    @Test
    fun classicShotBurstsAClusterAndCutOffBubblesFall() {
        start()
        playClassic()
        assertTrue(mainWindow() is GameMainWindow)
        topRow(TileType.RED)
        // Four greens hang under the first four reds, so they are held up only through the red
        // row.
        for (column in 0..3) presenter.level.tiles2d[column][top - 1].type = TileType.GREEN
        shoot(TileType.RED, seconds = 1.2f)
        // After 1.2 s the burst is under way and a popping score text is attached to a stage.
        assertTrue(actors().any { it is PoppingScoreTextActor && it.parent != null })
        render(4f, 0.02f)
        // Once the animations end, both the popped reds and the greens that fell with them are
        // gone.
        assertEquals(0, countOf(TileType.RED) + countOf(TileType.GREEN))
        assertEquals(1600, presenter.score)
        assertEquals(4, idleMoves())
        assertTrue(presenter.state is ReadyState)
    }

    @Test
    fun missesBounceCostMovesAndThenTheRowsShiftDown() {
        start()
        playClassic()
        topRow(TileType.BLUE)
        // Aimed low on the left, the red misses the blue row and settles one row under it, right
        // of column 4, costing a move and scoring nothing.
        shoot(TileType.RED, 24f, 200f)
        val red = presenter.level.tilesAll.single { it.type == TileType.RED }
        assertEquals(top - 1, red.row)
        assertTrue(red.column > 4, "column ${red.column}")
        assertEquals(3, idleMoves())
        assertEquals(0, presenter.score)
        // Three more shots that make no cluster use up the remaining moves.
        shoot(TileType.GREEN)
        shoot(TileType.RED)
        shoot(TileType.GREEN)
        // After the moves run out the markers are back to 4 and the rows have shifted.
        assertEquals(4, idleMoves())
        // The old top row now sits one row lower and a new row of colours fills the top.
        assertTrue((0..presenter.level.colMax).all { presenter.level.tiles2d[it][top - 1].type == TileType.BLUE })
        assertTrue((0..presenter.level.colMax).all { presenter.level.tiles2d[it][top].type.isColor() })
        assertTrue(presenter.nextBubbles.bubbles.any { it.type != TileType.NONE })
    }

    @Test
    fun gameOverSavesTheScoreAndReturnsToTheSplash() {
        start()
        playClassic()
        topRow(TileType.RED)
        // Column 0 is yellow from the top down to row 0, the row that checkGameOver counts as past
        // the line.
        for (row in 0..top) presenter.level.tiles2d[0][row].type = TileType.YELLOW
        shoot(TileType.RED)
        // 1380 is scoreByNumber summed over indices 0 to 17, the 17 reds beside the yellow column
        // plus the shot: 3 × 10 + 20 + 30 + … + 160.
        assertEquals(1380, presenter.score)
        shoot(TileType.GREEN)
        assertTrue(popupWindow() is GameOverWindow)
        assertTrue(texts().contains("1380"), texts().toString())
        // The score is already in scores.v2.txt while the game-over popup is open.
        assertTrue(Gdx.files.local("scores.v2.txt").readString().contains("score:1380"))
        tap(button("OK"))
        render(0.2f)
        assertTrue(mainWindow() is SplashWindow)
        assertTrue(texts().contains("Tap to start"))
    }

    @Test
    fun topTenListsScoresBestFirstAndHighlightsTheLastGame() {
        // Saved after clean and before the game is built, in the order 50, 200, 120.
        start {
            val scores = ObjectProvider.provideScoreRepository()
            listOf(50, 200, 120).forEach { scores.saveNewScore(it) }
        }
        playClassic()
        tap(button("Top 10"))
        render(0.1f)
        assertTrue(popupWindow() is TopWindow)
        // Only all-digit labels are score rows; sorting by y from high to low puts the top of the
        // list first.
        val rows = actors().filterIsInstance<Label>().filter { it.text.matches(Regex("\\d+")) }.sortedByDescending { it.y }
        assertEquals(listOf("200", "120", "50"), rows.map { it.text.toString() })
        // Only 120, the score saved last, gets the last-score style, even though it ranks second.
        assertEquals(listOf(false, true, false), rows.map { it.style === OrangeWindow.Styles.labelLastScore })
        tap(button("Close"))
        // Closing the popup hands input back to the main window's processor.
        assertSame((mainWindow() as IWindow).inputProcessor, Gdx.input.inputProcessor)
    }

    @Test
    fun helpOpensFromTheSplashAndTheHud() {
        start()
        // A point in stage coordinates, with y counted up from the bottom, so 480 minus the
        // offsets lands near the top edge.
        tap(30f + 38f, 480f - 16f - 38f)
        assertTrue(popupWindow() is HelpWindow)
        assertTrue(texts().contains("How to play"))
        tap(button("Close"))
        assertTrue(mainWindow() is SplashWindow)
        assertSame((mainWindow() as IWindow).inputProcessor, Gdx.input.inputProcessor)
        // Sleeps in real time, which render does not advance; render only steps game time.
        Thread.sleep(1000)
        playClassic()
        tap(button("Help"))
        render(0.1f)
        assertTrue(popupWindow() is HelpWindow && !(popupWindow() as HelpWindow).isHidden)
        tap(button("Close"))
        assertSame((mainWindow() as IWindow).inputProcessor, Gdx.input.inputProcessor)
    }

    @Test
    fun restartShowsTheReadyScreenWithoutLoading() {
        start()
        playClassic()
        // The checks follow the tap's own 0.1 s render with no extra wait, so the ready text must
        // show without a loading pass.
        tap(button("Restart"))
        assertTrue(mainWindow() is SplashWindow)
        assertTrue(texts().contains("Tap to start"))
    }

    @Test
    fun dailyRewardOnceADayAndABombBurstsItsRadius() {
        start()
        // With no saved user data, the first tap on the ready splash opens the daily reward popup
        // instead of the game.
        tap(400f, 100f)
        assertTrue(popupWindow() is RewardWindow)
        assertTrue(texts().containsAll(listOf("Daily reward", "+3")))
        tap(button("Thanks!"))
        render(0.5f)
        val badge = actors().filterIsInstance<BombActor>().first()
        assertEquals("3", badge.badgeText)
        assertEquals(3, bombsInUserData())
        topRow(TileType.RED)
        // A press and release at 250, 30 in presenter coordinates hit the bomb button, which loads
        // a bomb and spends one from the badge.
        presenter.onMouseDown(250f, 30f)
        presenter.onMouseUp(250f, 30f)
        render(0.5f)
        assertEquals(TileType.BOMB, presenter.catapult.bubble.type)
        assertEquals("2", badge.badgeText)
        shoot(TileType.BOMB)
        // The bomb clears column 9 of the top row but leaves columns 0 and 17, so its reach is
        // bounded.
        assertEquals(TileType.NONE, presenter.level.tiles2d[9][top].type)
        assertEquals(TileType.RED, presenter.level.tiles2d[0][top].type)
        assertEquals(TileType.RED, presenter.level.tiles2d[17][top].type)
        // The spent bomb is already saved to user.data.
        assertEquals(2, bombsInUserData())

        // A restart that keeps the files on the same day opens no daily popup and still shows 2
        // bombs.
        start(fresh = false)
        playClassic()
        assertNull(popupWindow())
        assertEquals("2", actors().filterIsInstance<BombActor>().first().badgeText)
    }

    @Test
    fun rewardedVideoOnTheSplashAddsBombsAndOpensTheAdReward() {
        // The prepared user data has a play time of now and a bonus an hour old, old enough for a
        // video reward.
        start { userData() }
        // The tap target is the parent of the label reading Video.
        val bonus = actors().filterIsInstance<Label>().first { it.text.toString() == "Video" }.parent
        tap(bonus)
        render(0.1f)
        assertEquals(1, GameHarness.ads.shown)
        assertTrue(popupWindow() is RewardWindow)
        assertTrue(texts().containsAll(listOf("Video reward", "+2")))
        assertEquals(2, bombsInUserData())
        tap(button("Great!"))
        playClassic()
        // With the bonus just taken, the HUD offers no video button.
        assertFalse(actors().any { it is HudBombBonusButton })
    }

    @Test
    fun rewardedVideoInTheHudAddsBombsAndOpensTheAdReward() {
        // One saved bomb and an hour-old bonus make the HUD show its video button.
        start { userData(bombs = 1) }
        playClassic()
        val bonus = actors().first { it is HudBombBonusButton }
        tap(bonus)
        render(0.1f)
        assertEquals(1, GameHarness.ads.shown)
        // The HUD button takes itself off the stage once tapped.
        assertNull(bonus.parent)
        assertTrue(texts().containsAll(listOf("Video reward", "+2")))
        tap(button("Great!"))
        // The saved bomb plus the 2 from the video gives 3, on the badge and in the file.
        assertEquals("3", actors().filterIsInstance<BombActor>().first().badgeText)
        assertEquals(3, bombsInUserData())
    }

    @Test
    fun nonRewardedVideoWaitsFifteenMinutesFromTheStart() {
        start()
        // Right after start, a splash with ads shows no non-rewarded video.
        screen.showSplashWithAds()
        render(0.1f)
        assertEquals(0, GameHarness.ads.shown)
        // Sets the last ad time back by exactly 15 minutes through reflection.
        AdService::class.java.getDeclaredField("lastNonRewardedAdsTime").apply { isAccessible = true }
            .set(ObjectProvider.provideAdService(), System.currentTimeMillis() - 15 * 60_000)
        // This time the video is shown and the splash comes back ready with no popup.
        screen.showSplashWithAds()
        render(0.1f)
        assertEquals(1, GameHarness.ads.shown)
        assertNull(popupWindow())
        assertTrue(texts().contains("Tap to start"))
        // A third call straight after finds the ad time renewed, so the count stays at 1.
        screen.showSplashWithAds()
        render(0.1f)
        assertEquals(1, GameHarness.ads.shown)
    }

    @Test
    fun levelMenuListsTheShippedPackAndStartsALevelGame() {
        start { userData() }
        screen.showLevelMenu()
        render(0.1f)
        assertTrue(mainWindow() is LevelMenuWindow)
        // The plain level menu lists the three shipped levels and BACK, without the + entry.
        assertTrue(texts().containsAll(listOf("1", "2", "3", "BACK")) && !texts().contains("+"))
        assertTrue(Gdx.files.local("levels.default.v1.txt").exists())
        val pack = ObjectProvider.provideLevelRepository().loadLevelPack()
        // Button 2 starts the level at index 1, and the field must hold exactly its bytes.
        tap(button("2"))
        assertEquals(GameMode.LEVEL, presenter.gameMode)
        assertArrayEquals(pack.levels[1], presenter.level.toByteArray())
        tap(button("Top 10"))
        render(0.1f)
        // A top ten opened from a level game is for level mode and that level's index.
        assertEquals(GameMode.LEVEL to 1, (popupWindow() as TopWindow).let { it.gameMode to it.gameLevel })
        tap(button("Close"))
        screen.showLevelMenu()
        render(0.1f)
        tap(button("BACK"))
        assertTrue(mainWindow() is SplashWindow)
    }

    @Test
    fun editorPaintsSavesAndStartsAGameOnTheLevel() {
        start()
        screen.showLevelMenuForEditor()
        render(0.1f)
        tap(button("+"))
        assertTrue(mainWindow() is EditorWindow)
        // 10 + 2 × 48 + 16 = 122 is 16 units into the third 48-unit step from x 10, near the
        // bottom of the stage; the colour chosen there is the red that the later check expects.
        tap(10f + 2 * 48f + 16f, 26f)
        tap(207f, 449f)
        // Switches to painting pairs before the second tap on the field.
        tap(button("2x1"))
        tap(207f, 420f)
        tap(button("SAVE"))
        val levels = ObjectProvider.provideLevelRepository().loadLevelPack().levels
        assertEquals(4, levels.size)
        val red = TileType.RED.ordinal.toByte()
        // Expected indices are written as 14 × column + row: column 5 at rows 12 and 13 and column
        // 6 at row 12, a single cell plus a pair.
        assertEquals(listOf(5 * 14 + 12, 5 * 14 + 13, 6 * 14 + 12), levels[3].indices.filter { levels[3][it] == red })
        assertTrue(Gdx.files.local("levels.default.v1.txt").readString().contains("3,3"))
        tap(button("BACK"))
        // The new level is appended as entry 4, and the editor's menu keeps its + entry.
        assertTrue(mainWindow() is LevelMenuWindow && texts().containsAll(listOf("4", "+")))
        tap(button("4"))
        // GAME starts the edited level as a classic game, not in level mode.
        tap(button("GAME"))
        assertTrue(mainWindow() is GameMainWindow)
        assertEquals(GameMode.CLASSIC, presenter.gameMode)
        assertArrayEquals(levels[3], presenter.level.toByteArray())
    }

    @Test
    fun startMenuRoutesItsButtons() {
        start()
        screen.showStartMenu()
        render(0.1f)
        tap(button("Classic Mode"))
        assertEquals(GameMode.CLASSIC, presenter.gameMode)
        screen.showStartMenu()
        render(0.1f)
        tap(button("Level Mode"))
        // Level Mode opens the level menu without the + entry, while EDITOR opens it with one.
        assertTrue(mainWindow() is LevelMenuWindow && !texts().contains("+"))
        screen.showStartMenu()
        render(0.1f)
        tap(button("EDITOR"))
        assertTrue(mainWindow() is LevelMenuWindow && texts().contains("+"))
    }

    @Test
    fun settingsOpensFromTheStartMenu() {
        start()
        screen.showStartMenu()
        render(0.1f)
        tap(button("Settings"))
        assertTrue(mainWindow() is SettingsWindow)
    }
}

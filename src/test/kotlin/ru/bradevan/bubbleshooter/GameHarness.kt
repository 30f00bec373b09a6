package ru.bradevan.bubbleshooter

import com.badlogic.gdx.ApplicationAdapter
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Graphics
import com.badlogic.gdx.Input
import com.badlogic.gdx.InputMultiplexer
import com.badlogic.gdx.InputProcessor
import com.badlogic.gdx.backends.headless.HeadlessApplication
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import org.mockito.ArgumentMatchers.anyInt
import org.mockito.ArgumentMatchers.eq
import org.mockito.Mockito.any
import org.mockito.Mockito.doAnswer
import org.mockito.Mockito.mock
import org.mockito.Mockito.`when`
import java.nio.IntBuffer
import ru.bradevan.bubbleshooter.ui.windows.OrangeWindow
import ru.bradevan.bubbleshooter.wins.daily.RewardWindow
import ru.bradevan.bubbleshooter.wins.game.BubbleShooterPresenter
import ru.bradevan.bubbleshooter.wins.game.GameMainWindow

/** The real ad system, counting the videos it is asked to show. */
class CountingAdSystem : AndroidAdSystem() {
    /**
     * Incremented before the real call, so a video counts even if showing it throws.
     */
    var shown = 0
    override fun showVideo() {
        shown++
        super.showVideo()
    }
}

/**
 * Runs the game on libGDX's headless backend with a GL20 that answers and an 800x480 screen, in
 * the working directory Surefire gives the tests (target/test-run).
 */
object GameHarness {
    private var inputProcessor: InputProcessor? = null
    lateinit var ads: CountingAdSystem
    lateinit var game: BubbleShooterGame

    init {
        // The headless app supplies Gdx.app and Gdx.files; its own listener is empty, so frames
        // run only when a test calls render().
        HeadlessApplication(object : ApplicationAdapter() {}, HeadlessApplicationConfiguration().apply { updatesPerSecond = -1 })
        // A mock GL answers zero by default, so shaders, programs and buffers get handle 1
        // instead.
        val gl = mock(GL20::class.java)
        `when`(gl.glCreateShader(anyInt())).thenReturn(1)
        `when`(gl.glCreateProgram()).thenReturn(1)
        `when`(gl.glGenBuffer()).thenReturn(1)
        // Writes 1 into the status buffer the caller passes, so compile and link both report
        // success.
        doAnswer { (it.getArgument(2) as IntBuffer).put(0, 1); null }.`when`(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any())
        doAnswer { (it.getArgument(2) as IntBuffer).put(0, 1); null }.`when`(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any())
        Gdx.gl = gl
        Gdx.gl20 = gl
        // 800x480 matches the stage size that tap() flips y against.
        val graphics = mock(Graphics::class.java)
        `when`(graphics.width).thenReturn(800)
        `when`(graphics.height).thenReturn(480)
        `when`(graphics.backBufferWidth).thenReturn(800)
        `when`(graphics.backBufferHeight).thenReturn(480)
        Gdx.graphics = graphics
        val input = mock(Input::class.java)
        // Keeps whatever processor the game sets, so tap() and stages() can read it back.
        doAnswer { inputProcessor = it.getArgument(0); null }.`when`(input).setInputProcessor(any())
        `when`(input.inputProcessor).thenAnswer { inputProcessor }
        Gdx.input = input
        // Assets load once per JVM, since this object initialises once.
        ObjectProvider.provideAssets().load()
    }

    /** Lets the last test's file tasks end, then forgets the singletons and, unless kept, the local files. */
    fun clean(keepFiles: Boolean = false) {
        // Waiting first keeps a pending write from landing after its file is deleted or on a
        // repository about to be dropped.
        waitAsync()
        listOf("scoreRepository", "levelPackRepository", "userDataRepository", "bombBonusService").forEach {
            // Private fields of ObjectProvider, cleared by name; each name must match a declared
            // field, or getDeclaredField throws.
            ObjectProvider::class.java.getDeclaredField(it).apply { isAccessible = true }.set(ObjectProvider, null)
        }
        if (!keepFiles) listOf("scores.v2.txt", "user.data", "levels.default.v1.txt").forEach { Gdx.files.local(it).delete() }
    }

    /** Starts the game as the launcher does; prepare runs after clean. */
    fun launch(fresh: Boolean = true, prepare: () -> Unit = {}) {
        // fresh=false keeps the files the previous run wrote, to check what survives a restart.
        clean(keepFiles = !fresh)
        // Runs after the files are cleared and before create, so data it writes is what the game
        // reads.
        prepare()
        ads = CountingAdSystem()
        game = BubbleShooterGame(ads)
        game.create()
        // Lets any file tasks queued during create finish before the first frame.
        waitAsync()
    }

    /** Starts the game and lets the splash load. */
    fun start(fresh: Boolean = true, prepare: () -> Unit = {}) {
        launch(fresh, prepare)
        // 1.5 seconds covers the splash load; the splash test still sees no ready text after 1.0.
        render(1.5f)
    }

    /** Writes the user data a player of an earlier day left, by default with a bonus an hour old. */
    fun userData(bombs: Int = 0, lastPlay: Long = System.currentTimeMillis(), lastBonus: Long = lastPlay - 3_600_000) =
        Gdx.files.local("user.data")
            .writeString("{justCreated:false,bombsNumber:$bombs,lastPlayTime:$lastPlay,lastBonusTime:$lastBonus}", false)

    /** Taps the ready splash to start a classic game and closes the daily popup if it opens. */
    fun playClassic() {
        // Stage coordinates, y up from the bottom.
        tap(400f, 100f)
        render(0.1f)
        // The daily popup opens only on the first play of a day, so it is closed only when shown.
        if (popupWindow() is RewardWindow && !(popupWindow() as OrangeWindow).isHidden) tap(button("Thanks!"))
        render(0.5f)
    }

    val screen: GameScreen get() = game.screen as GameScreen

    /**
     * Reads a private GameScreen field by name; renaming it there breaks every caller here.
     */
    private fun window(name: String): Any? =
        GameScreen::class.java.getDeclaredField(name).apply { isAccessible = true }.get(screen)

    fun mainWindow(): Any? = window("mainWindow")

    fun popupWindow(): Any? = window("popupWindow")

    /** Reads the user data as the splash does. */
    fun loadUserData() {
        ObjectProvider.provideUserDataRepository().readUserDataAsync()
        waitAsync()
    }

    /** Waits for the game's file tasks, which run one at a time on one thread. */
    fun waitAsync() {
        // A no-op queued behind the others: get() returns once it runs, so with one task at a time
        // everything before it has ended.
        ObjectProvider.provideAsyncExecutor().submit { true }.get()
    }

    fun render(seconds: Float, step: Float = 0.05f) {
        var time = 0f
        // Whole steps until the time is reached: 1.5 at 0.05 is about 30 frames, and float
        // rounding can add one.
        while (time < seconds) {
            screen.render(step)
            time += step
        }
        waitAsync()
    }

    /**
     * Only stages reachable from the current input processor are seen.
     */
    fun stages(): List<Stage> = when (val processor = Gdx.input.inputProcessor) {
        is InputMultiplexer -> processor.processors.filterIsInstance<Stage>()
        is Stage -> listOf(processor)
        else -> emptyList()
    }

    fun actors(): List<Actor> {
        val found = mutableListOf<Actor>()
        fun walk(actor: Actor) {
            found.add(actor)
            if (actor is Group) actor.children.forEach { walk(it) }
        }
        stages().forEach { walk(it.root) }
        return found
    }

    fun texts(): List<String> = actors().mapNotNull {
        when (it) {
            is Label -> it.text.toString()
            is TextButton -> it.text.toString()
            else -> null
        }
    }

    fun button(text: String): Actor = actors().first { it is TextButton && it.text.toString() == text }

    /** Taps the screen at a point of the 800x480 stage, through the current input processor. */
    fun tap(x: Float, y: Float) {
        val processor = Gdx.input.inputProcessor
        // Stage y grows up and screen y down, so y is flipped against 480: stage y 100 becomes
        // screen 380.
        processor.touchDown(x.toInt(), (480 - y).toInt(), 0, Input.Buttons.LEFT)
        processor.touchUp(x.toInt(), (480 - y).toInt(), 0, Input.Buttons.LEFT)
        render(0.1f)
    }

    fun tap(actor: Actor) {
        val center = actor.localToStageCoordinates(Vector2(actor.width / 2, actor.height / 2))
        tap(center.x, center.y)
    }

    /**
     * Looked up on every read, so it follows the current main window; throws when that window is
     * not a GameMainWindow.
     */
    val presenter: BubbleShooterPresenter
        get() = GameMainWindow::class.java.getDeclaredField("presenter").apply { isAccessible = true }
            .get(mainWindow()) as BubbleShooterPresenter
}

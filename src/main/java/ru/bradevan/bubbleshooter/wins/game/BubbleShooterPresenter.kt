/*
 * Runs one bubble shooter game. It owns the catapult, bomb button, level grid, next-bubble queue
 * and moves counter, and serves them to the view and HUD through its overridden members. Play is a
 * state machine: act passes each frame's time to the current IState, and mouse events go to the
 * same state. Each state is built with this presenter, and the animation callbacks here also
 * change the state. Score, the turn counter and the level tiles are shared mutable data. newGame
 * has to run first, because it fills the level and enters the first state.
 */
package ru.bradevan.bubbleshooter.wins.game

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.utils.TimeUtils

import java.util.Random

import ru.bradevan.bubbleshooter.ObjectProvider
import ru.bradevan.bubbleshooter.common.Fps
import ru.bradevan.bubbleshooter.data.LevelPackRepository
import ru.bradevan.bubbleshooter.router.IWindowRouter
import ru.bradevan.bubbleshooter.wins.game.logic.Catapult
import ru.bradevan.bubbleshooter.wins.game.logic.Level
import ru.bradevan.bubbleshooter.wins.game.logic.MoveBubbles
import ru.bradevan.bubbleshooter.wins.game.logic.NextBubbles
import ru.bradevan.bubbleshooter.wins.game.logic.Scoring
import ru.bradevan.bubbleshooter.wins.game.logic.Tile
import ru.bradevan.bubbleshooter.wins.game.logic.TileType
import ru.bradevan.bubbleshooter.wins.game.states.BombChargeState
import ru.bradevan.bubbleshooter.wins.game.states.BubbleBlastState
import ru.bradevan.bubbleshooter.wins.game.states.BubbleFallingState
import ru.bradevan.bubbleshooter.wins.game.states.BubbleShootState
import ru.bradevan.bubbleshooter.wins.game.states.CatapultChargingState
import ru.bradevan.bubbleshooter.wins.game.states.FindFallingState
import ru.bradevan.bubbleshooter.wins.game.states.GameOverState
import ru.bradevan.bubbleshooter.wins.game.states.IState
import ru.bradevan.bubbleshooter.wins.game.states.IStateMachine
import ru.bradevan.bubbleshooter.wins.game.states.LostBubbleState
import ru.bradevan.bubbleshooter.wins.game.states.ReadyState
import ru.bradevan.bubbleshooter.wins.game.states.SnapState
import ru.bradevan.bubbleshooter.wins.game.states.StateType
import ru.bradevan.bubbleshooter.wins.game.views.BombModul

class BubbleShooterPresenter(val router: IWindowRouter,
                             var gameMode: IWindowRouter.GameMode = IWindowRouter.GameMode.CLASSIC,
                             var gameLevel: Int = 0,
                             var packedLevel: ByteArray? = null
) : IBubbleShooterPresenter, IHudDataSource, IStateMachine {


    override var isJustStarted: Boolean = true
    /**
     * While true, act returns before updating fps or the state, so play freezes; mouse events are
     * still forwarded to the state.
     */
    override var isPause: Boolean = false
    override var score: Int = 0
    override var turnCounter = 0
    override var fps: Int = 0

    override lateinit var view: IBubbleShooterView
    override var soundMaker: ISoundMaker = ObjectProvider.provideSoundMaker()
    private var levelPackRepository: LevelPackRepository = ObjectProvider.provideLevelRepository()
    private var random: Random = ObjectProvider.provideRandom()

    override val catapult: Catapult = Catapult().apply {
        x = GameSettings.CATAPULT_x
        y = GameSettings.CATAPULT_y
    }
    override val bombModul: BombModul = BombModul().apply {
        place(GameSettings.BOMB_BUTTON_X, GameSettings.BOMB_BUTTON_Y)
    }
    override val level: Level = Level()
    override val nextBubbles: NextBubbles = NextBubbles(GameSettings.GAMEPLAY_NEXT_BUBBLES_SIZE).apply {
        placeHorizontal(GameSettings.NEXT_BUBBLES_x, GameSettings.NEXT_BUBBLES_y, GameSettings.NEXT_BUBBLES_step)
    }
    override val movesBubbles: MoveBubbles = MoveBubbles(GameSettings.GAMEPLAY_MOVES_AMOUNT_MAX).apply {
        placeInLine(GameSettings.MOVES_BUBBLES_x, GameSettings.MOVES_BUBBLES_y, GameSettings.MOVES_BUBBLES_stepX, GameSettings.MOVES_BUBBLES_stepY)
    }

    /**
     * Tiles picked for the next blast; blastAll fills it with every non-empty tile.
     */
    override var foundedCluster: List<Tile> = mutableListOf<Tile>()

    private var fpsCounter = Fps()

    /**
     * One long-lived instance per StateType, each built with this presenter; setState switches
     * among these, so a state's fields persist between visits.
     */
    private val stateMap = mapOf(
            StateType.READY to ReadyState(this),
            StateType.SHOOT to BubbleShootState(this),
            StateType.SNAP to SnapState(this),
            StateType.LOST_BUBBLE to LostBubbleState(this),
            StateType.BLAST to BubbleBlastState(this),
            StateType.FINDFALLING to FindFallingState(this),
            StateType.FALLING to BubbleFallingState(this),
            StateType.CHARGE_CATAPULT to CatapultChargingState(this),
            StateType.CHARGE_BOMB to BombChargeState(this),
            StateType.GAMEOVER to GameOverState(this)
    )

    /**
     * Each assignment sets isStarting on the new state, marking it as just entered. The initial
     * ReadyState is a separate instance from the one in stateMap and is replaced when newGame
     * calls setState.
     */
    var state: IState = ReadyState(this)
        set(value) {
            field = value
            field.isStarting = true
        }

    override fun onWindowStart() {
        newGame()
    }

    override fun act(delta: Float) {
        if (isPause) return
        // Samples the frame rate at most once per second: after more than NANOSECONDS_IN_SECOND
        // since startTime, it reads the libGDX counter and restarts the timer.
        if (TimeUtils.nanoTime() - fpsCounter.startTime > fpsCounter.NANOSECONDS_IN_SECOND) {
            fpsCounter.fps = Gdx.graphics.getFramesPerSecond()
            fpsCounter.startTime = TimeUtils.nanoTime()
        }

        fps = fpsCounter.fps

        // handle state
        state.act(delta)
    }

    override fun onPressedKey(keyCode: Int) {
    }

    override fun onMouseMoved(mouseX: Float, mouseY: Float) {
        state.onMouseMove(mouseX, mouseY)
    }

    override fun onMouseDown(mouseX: Float, mouseY: Float) {
        state.onMouseDown(mouseX, mouseY)
    }

    override fun onMouseUp(mouseX: Float, mouseY: Float) {
        // The release position is dropped; the state only learns that the button went up.
        state.onMouseUp()
    }


    /**
     * The level and the next-bubble queue are refilled before switching to CHARGE_CATAPULT, so the
     * entered state sees the new board; the reward popup comes last.
     */
    override fun newGame() {
        score = 0
        turnCounter = 0
        fillLevel()
        initNextBubbles()
        setState(StateType.CHARGE_CATAPULT)
        checkDailyReward()
    }

    override fun onGameOver() {
        router.showGameOverPopup(gameMode, gameLevel)
    }

    /**
     * Clears the tile as its animation starts, so the grid no longer holds it while it pops; index
     * is its place in the blast sequence and sets its points.
     */
    override fun onBlastAnimationStarted(tile: Tile, index: Int, isLast: Boolean) {
        // remove bubble
        tile.type = TileType.NONE

        // play popping sound and score bubble
        soundMaker.playBlastSound()
        scoreBubble(index, tile)
    }

    /**
     * Only the last bubble's finish moves on, so the search for falling bubbles runs once, after
     * the whole cluster has popped.
     */
    override fun onBlastAnimationFinished(tile: Tile, index: Int, isLast: Boolean) {
        if (isLast)
            setState(StateType.FINDFALLING)
    }

    override fun onFallAnimationStart(tile: Tile, index: Int, isLast: Boolean) {
        // remove bubble
        tile.type = TileType.NONE
        // score bubble
        scoreBubble(index, tile)
    }

    /**
     * After the last falling bubble finishes, the turn ends by recharging the catapult.
     */
    override fun onFallAnimationFinish(tile: Tile, index: Int, isLast: Boolean) {
        if (isLast)
            setState(StateType.CHARGE_CATAPULT)
    }

    /**
     * Shows the popup only when the bomb module grants a positive amount.
     */
    private fun checkDailyReward() {
        val rewardBonusesAmount = bombModul.checkDailyReward()
        if (rewardBonusesAmount > 0)
            router.showDailyRewardPopup(rewardBonusesAmount)
    }

    /**
     * Same pattern as checkDailyReward, for the reward after a watched video.
     */
    override fun onRewardedVideoFinished() {
        val rewardBonusesAmount = bombModul.checkAdvertisementReward()
        if (rewardBonusesAmount > 0)
            router.showAdvertisementRewardPopup(rewardBonusesAmount)
    }

    private fun initNextBubbles() {
        nextBubbles.initAsRandomSequence()
        movesBubbles.resetMoves()
    }

    private fun fillLevel() {
        level.reset()
        if (packedLevel == null) {
            val levels = levelPackRepository.loadLevelPack().levels
            if (levels.size > 0) {
                // nextInt(size + 1) yields 0..size, so with 3 stored levels the values 0, 1 and 2
                // pick a stored level and 3 picks a generated one.
                val levelRandomNumber = random.nextInt(levels.size + 1) // with quazi-random level
                if (levelRandomNumber == levels.size) { // quazi-random level fetched
                    level.makeRandomLevel()
                } else {
                    level.loadTileTypes(levels.get(levelRandomNumber))
                }
            } else {
                // An empty pack falls back to a generated level.
                level.makeRandomLevel()
            }
        } else {
            // A level passed in at construction takes precedence over the pack.
            level.loadTileTypes(packedLevel!!)
        }
    }

    /**
     * Throws if the type has no entry in stateMap.
     */
    override fun setState(type: StateType) {
        state = stateMap.get(type)!!
    }

    /**
     * Сдвигаем все шарики на уровень ближе к пушке если мы в режиме классика
     * Или сдвигаем уровень ближе к пушке в остальных режимах
     */
    override fun shiftBubbles() {
        // Classic mode moves tile types, not tiles: each row takes the type of row + 1 and its x
        // is recomputed; y is left unchanged.
        if (gameMode == IWindowRouter.GameMode.CLASSIC) {
            // inverse even row offset
            level.isEvenRowOffset = !level.isEvenRowOffset
            // сдвигаем строки ближе к пушке  и перезаписываем их (сверху вниз)
            for (row in 0..level.rowMax - 1) {
                // Rows go upward from 0, so row r reads row r + 1 before that row is overwritten;
                // going downward would copy the last row's types into every row.
                for (col in 0..level.colMax) {
                    val tile: Tile = level.tiles2d.get(col).get(row)
                    tile.type = level.tiles2d.get(col).get(row + 1).type

                    // вставляем тайлы на место
                    tile.x = level.x + tile.column * level.columnStep
                    // Adds the offset to odd rows while isEvenRowOffset is true and to even rows
                    // while it is false; toggling the flag above flips every row, e.g. row 1 gains
                    // rowOffset only while the flag is true.
                    if (tile.row % 2 > 0 && level.isEvenRowOffset || (tile.row % 2 == 0 && !level.isEvenRowOffset))
                        tile.x += level.rowOffset
                }
            }

            // на последнюю строку создаем новых тайлов
            val lastRowIndex = level.rowMax
            // Row rowMax has no row above it to copy, so it gets random colours, with its x placed
            // the same way.
            for (col in 0..level.colMax) {
                val tile = level.tiles2d.get(col).get(lastRowIndex)
                tile.x = level.x + tile.column * level.columnStep
                if (tile.row % 2 > 0 && level.isEvenRowOffset || (tile.row % 2 == 0 && !level.isEvenRowOffset))
                    tile.x += level.rowOffset
                tile.type = TileType.getRandomColor()
            }
        } else { // other modes
            // Other modes move the whole level in y instead of copying types.
            level.shiftLevelByY()
        }
    }

    /**
     * Проверяет на достижении ли пузырями крайней нижней границы
     * и в случае чего, переводит игра в режим окончания игры
     */
    override fun checkGameOver(): Boolean {
        // A true result means the state has already been switched to GAMEOVER.
        val lowestBubble = level.getLowestBubble()
        // The boundary is LEVEL_GAMEOVER_Y (72) in y; an empty level has no lowest bubble and is
        // never game over.
        if (lowestBubble != null && lowestBubble.y < GameSettings.LEVEL_GAMEOVER_Y) { // нижняя граница
            setState(StateType.GAMEOVER)
            return true
        }
        return false
    }

    private fun blastAll() {
        // Takes every non-empty tile into a new list before entering BLAST.
        foundedCluster = level.tilesAll.filter { it.type != TileType.NONE }.toMutableList()
        setState(StateType.BLAST)
    }


    private fun scoreBubble(index: Int, tile: Tile) {
        // Points come from the bubble's position in its sequence, and each award is shown as a
        // "+N" label at the tile.
        val bubbleScore = Scoring.scoreByNumber(index)
        score += bubbleScore
        view.makePoppingScore(tile, "+$bubbleScore")

    }

}

/*
 * Builds the level editor screen on the window's stage: two background images, a bottom-left row
 * of clickable tile-type swatches, a right-aligned HUD button table and an invisible click area
 * over the level. Every click plays the button sound, then goes to the presenter or, for BACK,
 * straight to the router. The presenter calls back through IEditorView to place the click area and
 * start a test game, and LevelRenderer draws the presenter's level each frame.
 */
package ru.bradevan.bubbleshooter.wins.editor

import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import ru.bradevan.bubbleshooter.ObjectProvider
import ru.bradevan.bubbleshooter.assets.Assets
import ru.bradevan.bubbleshooter.assets.Dimens
import ru.bradevan.bubbleshooter.router.IWindowRouter
import ru.bradevan.bubbleshooter.ui.buttons.ButtonFabric
import ru.bradevan.bubbleshooter.ui.windows.Window
import ru.bradevan.bubbleshooter.wins.game.ISoundMaker
import ru.bradevan.bubbleshooter.wins.game.logic.TileType

class EditorWindow(
    override val batch: SpriteBatch,
    var router: IWindowRouter,
    levelNumber: Int = 0,
    packedLevel: ByteArray? = null
) : Window(), IEditorView {

    private var presenter = EditorPresenter(this, levelNumber, packedLevel)
    private var levelRenderer = LevelRenderer(batch)

    private val soundMaker: ISoundMaker = ObjectProvider.provideSoundMaker()
    private val assets: Assets = ObjectProvider.provideAssets()

    /**
     * The renderer must receive presenter.level before its own onStart, because that call reads
     * the level's tiles; swapping these two lines leaves the lateinit level unset.
     */
    override fun onStart() {
        super.onStart()
        levelRenderer.level = presenter.level
        levelRenderer.onStart()
        presenter.onStart()
        addBg()
        addBubbleTypeSelectButtons()
        addHud()
    }

    /**
     * An Image with no drawable shows nothing and only catches clicks over the given rectangle.
     */
    override fun setupLevelArea(x: Float, y: Float, width: Float, height: Float) {
        Image().apply {
            setX(x)
            setY(y)
            setWidth(width)
            setHeight(height)
            addListener(object : ClickListener() {
                // scene2d passes click coordinates local to this image, so they are measured from
                // the area's bottom-left corner.
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    soundMaker.playButtonSound()
                    presenter.onLevelAreaClick(x, y)
                }
            })
            this@EditorWindow.stage.addActor(this)
        }
    }

    override fun routeToTestGame(packedLevel: ByteArray) {
        router.showGameFromLevel(packedLevel)
    }

    override fun onRender(delta: Float) {
        super.onRender(delta)
        levelRenderer.render(delta)
    }

    /**
     * setZIndex moves each actor to that slot among the stage children, so whatever the add order,
     * parallax sits lowest, then the static background, then the HUD table, with all other actors
     * above them.
     */
    private fun addBg() {
        Image(assets.textures.backgroundParallax).apply {
            this@EditorWindow.stage.addActor(this)
            setZIndex(0)
        }
        Image(assets.textures.backgroundStatic).apply {
            this@EditorWindow.stage.addActor(this)
            setZIndex(1)
        }
        table.setZIndex(2)
    }


    /**
     * Lays out one swatch per tile type in a single row: x = 10 + i * 48 and y stays 10 because
     * stepY is 0, so the fourth swatch (i = 3) lands at x = 154.
     */
    private fun addBubbleTypeSelectButtons() {
        var x = 10f
        var y = 10f
        val stepX = 48f
        val stepY = 0f

        var i = 0
        // NONE goes first, taking the leftmost slot at x = 10, followed by TileType.colorList in
        // order.
        val fullColorListWithNone = mutableListOf(TileType.NONE)
        fullColorListWithNone.addAll(TileType.colorList)

        fullColorListWithNone.forEach { tileType ->
            Image(assets.textures.getTextureRegion(tileType)).apply {
                setX(x + i * stepX)
                setY(y + i * stepY)
                addListener(object : ClickListener() {
                    override fun clicked(event: InputEvent?, x: Float, y: Float) {
                        soundMaker.playButtonSound()
                        presenter.onBubbleTypeClick(tileType)
                    }
                })
                this@EditorWindow.stage.addActor(this)
                i++
            }
        }

    }

    /**
     * Builds the HUD top to bottom: BACK, GAME and SAVE each on a row of their own, then X alone,
     * then 1x1 with 2x1, then < with >; each table.row() here closes the previous row.
     */
    private fun addHud() {
        setupHudLayout()
        addButton("BACK", EditorButtonType.BACK_TO_MENU)
        addButton("GAME", EditorButtonType.TEST_GAME)
        addButton("SAVE", EditorButtonType.SAVE)
        table.row()
        addToolButton("X", EditorButtonType.CLEAR_ALL)
        table.row()
        addToolButton("1x1", EditorButtonType.DRAW_SINGLE_HEX)
        addToolButton("2x1", EditorButtonType.DRAW_PAIR_HEX)
        table.row()
        addToolButton("<", EditorButtonType.MOVE_LEVEL_LEFT)
        addToolButton(">", EditorButtonType.MOVE_LEVEL_RIGHT)
    }

    private fun setupHudLayout() {
        with(table) {
            right()
                .top()
                .padRight(Dimens.HUD_MARGIN_RIGHT)
                .padTop(Dimens.HUD_MARGIN_TOP)
        }
    }

    /**
     * Starts a new row before adding, and colspan(2) lets the wide button span both tool-button
     * columns.
     */
    private fun addButton(label: String, type: EditorButtonType) {
        table.row()
        ButtonFabric
            .buildAquaGlossyButton(label)
            .apply {
                addListener(object : ClickListener() {
                    override fun clicked(event: InputEvent, x: Float, y: Float) {
                        soundMaker.playButtonSound()
                        routeClick(type)
                    }
                })
                table.add(this)
                    .colspan(2)
                    .padTop(12f)
                    .size(Dimens.HUD_BUTTON_WIDTH, Dimens.HUD_BUTTON_HEIGHT)
            }

    }

    /**
     * Unlike addButton it starts no row, so consecutive tool buttons sit side by side until addHud
     * calls table.row().
     */
    private fun addToolButton(label: String, type: EditorButtonType) {
        ButtonFabric
            .buildAquaGlossyButton(label)
            .apply {
                addListener(object : ClickListener() {
                    override fun clicked(event: InputEvent, x: Float, y: Float) {
                        soundMaker.playButtonSound()
                        routeClick(type)
                    }
                })
                table.add(this)
                    .padTop(12f)
                    .size(Dimens.EDITOR_TOOL_BUTTON_WIDTH, Dimens.EDITOR_TOOL_BUTTON_HEIGHT)
            }

    }

    /**
     * Each type matches exactly one of these independent checks; BACK goes straight to the router,
     * while every other type only notifies the presenter.
     */
    private fun routeClick(type: EditorButtonType) {
        if (type == EditorButtonType.BACK_TO_MENU) router.showLevelMenuForEditor()
        if (type == EditorButtonType.TEST_GAME) {
            presenter.onTestGameButtonClick()
        }
        if (type == EditorButtonType.SAVE) {
            presenter.onSaveButtonClick()
        }
        if (type == EditorButtonType.CLEAR_ALL) {
            presenter.onClearButtonClick()
        }
        if (type == EditorButtonType.DRAW_SINGLE_HEX) {
            presenter.onDrawSingleButtonClick()
        }

        if (type == EditorButtonType.DRAW_PAIR_HEX) {
            presenter.onDrawPairButtonClick()
        }

        if (type == EditorButtonType.MOVE_LEVEL_LEFT) {
            presenter.onMoveLevelLeftButtonClick()
        }

        if (type == EditorButtonType.MOVE_LEVEL_RIGHT) {
            presenter.onMoveLevelRightButtonClick()
        }
    }

    private enum class EditorButtonType {
        BACK_TO_MENU, TEST_GAME, SAVE, CLEAR_ALL, DRAW_SINGLE_HEX, DRAW_PAIR_HEX, MOVE_LEVEL_RIGHT, MOVE_LEVEL_LEFT
    }

}

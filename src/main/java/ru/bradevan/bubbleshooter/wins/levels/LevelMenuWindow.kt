/*
 * Shows a level-selection grid with one button per level in the loaded pack, an extra "+" button
 * in editing mode, and a Back button. onStart loads the pack and fills the table row by row, up to
 * ten level buttons per row. Each level click plays a sound and converts the 1-based button number
 * into a 0-based index plus that level's packed bytes. It then routes either to the level editor
 * or to the game in LEVEL mode.
 */
package ru.bradevan.bubbleshooter.wins.levels

import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable

import ru.bradevan.bubbleshooter.ObjectProvider
import ru.bradevan.bubbleshooter.assets.Assets
import ru.bradevan.bubbleshooter.assets.Dimens
import ru.bradevan.bubbleshooter.data.LevelPackRepository
import ru.bradevan.bubbleshooter.router.IWindowRouter
import ru.bradevan.bubbleshooter.ui.buttons.ButtonFabric
import ru.bradevan.bubbleshooter.ui.windows.Window
import ru.bradevan.bubbleshooter.wins.game.ISoundMaker
import ru.bradevan.bubbleshooter.wins.game.logic.LevelPack

class LevelMenuWindow(
    override val batch: SpriteBatch,
    val router: IWindowRouter,
    val editing: Boolean
) : Window() {

    private val soundMaker: ISoundMaker = ObjectProvider.provideSoundMaker()
    private lateinit var levelPack: LevelPack
    private val assets: Assets = ObjectProvider.provideAssets()
    private val levelRepository: LevelPackRepository = ObjectProvider.provideLevelRepository()
    /**
     * This sets both the row length of the grid and the column span of the Back button.
     */
    private val MAX_BUTTONS_IN_ROW = 10

    override fun onStart() {
        super.onStart()

        table.background = TextureRegionDrawable(assets.textures.darkWindowBackground)

        // The pack must be loaded before any button exists, because routeLevelClick indexes into
        // levelPack.levels.
        levelPack = levelRepository.loadLevelPack()

        // Button numbers are 1-based, so index 0 becomes button "1".
        levelPack.levels.forEachIndexed { index, _ ->

            addLevelButton(index + 1)

        }

        if (editing) {
            // Number 0 becomes the "+" button. Since 0 % 10 is 0, it starts no new row and joins
            // the last row of levels.
            addLevelButton(0)
        }

        // A fresh row keeps the Back button below the grid.
        table
            .row()
            .padTop(16f)

        addBackButton()
    }

    private fun addBackButton() {
        val buttonLabel = "BACK"
        val button = ButtonFabric.buildAquaGlossyButton(buttonLabel)
        button.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                soundMaker.playButtonSound()
                router.showSplash()
            }
        })

        // The Back button spans as many columns as a full row of level buttons.
        table
            .add(button)
            .colspan(MAX_BUTTONS_IN_ROW)
            .size(164f, 48f)
    }

    private fun addLevelButton(visibleNumber: Int) {

        val button = ButtonFabric.buildAquaGlossyButton(if (visibleNumber > 0) visibleNumber.toString() else "+")
        button.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                soundMaker.playButtonSound()
                routeLevelClick(visibleNumber)
            }
        })

        // A new row starts before buttons 1, 11, 21 and so on; for example, 11 % 10 gives 1.
        if (visibleNumber % MAX_BUTTONS_IN_ROW == 1) {
            table
                .row()
                .padTop(12f)
        }

        // Button 10 gets no right padding; every other button gets the Dimens gap.
        val paddingRight = if (visibleNumber == MAX_BUTTONS_IN_ROW) 0f else Dimens.LEVEL_MENU_BUTTON_PAD_RIGHT

        table
            .add(button)
            .padRight(paddingRight)
            .size(Dimens.LEVEL_MENU_BUTTONS_WIDTH, Dimens.LEVEL_MENU_BUTTONS_HEIGHT)
    }

    /**
     * For example, button 3 gives levelNumber 2 and levels[2]. The "+" button gives levelNumber -1
     * and a null packedLevel, and both values go to the editor unchanged.
     */
    private fun routeLevelClick(visibleNumber: Int) {
        val levelNumber = visibleNumber - 1
        val packedLevel: ByteArray? = if (visibleNumber > 0) {
            levelPack.levels[levelNumber]
        } else null
        if (editing) {
            router.showLevelEditor(levelNumber, packedLevel)
        } else {
            router.showGame(IWindowRouter.GameMode.LEVEL, levelNumber, packedLevel)
        }
    }
}

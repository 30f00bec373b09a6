/*
 * Builds the start menu, a dark-backed table of four glossy buttons. Each button plays a click
 * sound and then passes its ButtonType to routeClick. routeClick turns that type into one router
 * navigation call.
 */
package ru.bradevan.bubbleshooter.wins.start

import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable

import ru.bradevan.bubbleshooter.ObjectProvider
import ru.bradevan.bubbleshooter.assets.Assets
import ru.bradevan.bubbleshooter.assets.Dimens
import ru.bradevan.bubbleshooter.router.IWindowRouter
import ru.bradevan.bubbleshooter.ui.buttons.ButtonFabric
import ru.bradevan.bubbleshooter.ui.windows.Window
import ru.bradevan.bubbleshooter.wins.game.ISoundMaker

class StartMenuWindow(override val batch: SpriteBatch,
                      val router: IWindowRouter) : Window() {
    private val soundMaker: ISoundMaker = ObjectProvider.provideSoundMaker()
    private val assets: Assets = ObjectProvider.provideAssets()

    /**
     * The base setup runs before anything else so that table exists before its background and rows
     * are set.
     */
    override fun onStart() {
        super.onStart()
        table.background = TextureRegionDrawable(assets.textures.darkWindowBackground)
        // The order of these calls sets the order of the buttons from top to bottom.
        addButton("Classic Mode", ButtonType.CLASSIC)
        addButton("Level Mode", ButtonType.LEVEL)
        addButton("Settings", ButtonType.SETTINGS)
        addButton("EDITOR", ButtonType.EDITOR)
    }

    private enum class ButtonType {
        CLASSIC, LEVEL, SETTINGS, EDITOR
    }

    private fun addButton(label: String, type: ButtonType) {
        // A new row before each add puts every button on its own line in a single column.
        table.row()
        val button = ButtonFabric.buildAquaGlossyButton(label)
        // The listener captures type, so each button routes to its own destination.
        button.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                soundMaker.playButtonSound()
                routeClick(type)
            }
        })
        table.add(button).padTop(12f).size(Dimens.START_MENU_BUTTONS_WIDTH, Dimens.START_MENU_BUTTONS_HEIGHT)
    }

    /**
     * The checks are separate ifs, but each enum value matches exactly one of them, so one click
     * makes one router call.
     */
    private fun routeClick(type: ButtonType) {
        if (type == ButtonType.CLASSIC) router.showClassicGame()
        if (type == ButtonType.LEVEL) router.showLevelMenu()
        if (type == ButtonType.SETTINGS) router.showSettings()
        if (type == ButtonType.EDITOR) router.showLevelMenuForEditor()
    }
}

/*
 * Declares a settings window that holds the batch and the router and adds nothing to Window.
 */
package ru.bradevan.bubbleshooter.wins.settings

import com.badlogic.gdx.graphics.g2d.SpriteBatch

import ru.bradevan.bubbleshooter.router.IWindowRouter
import ru.bradevan.bubbleshooter.ui.windows.Window

class SettingsWindow(override val batch: SpriteBatch,
                     val router: IWindowRouter) : Window() {
}

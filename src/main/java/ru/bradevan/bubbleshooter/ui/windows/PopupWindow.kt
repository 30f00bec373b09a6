/*
 * Turns Window into a centered popup: a full-screen fog image sits behind a content table that no
 * longer fills the stage. The contentWidth and contentHeight setters size that table and center
 * it. onStart adds the fog, releases fill-parent, then calls setContentSizes, which subclasses
 * override to assign real sizes. The base version collapses both sizes to zero.
 */
package ru.bradevan.bubbleshooter.ui.windows

import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable

import ru.bradevan.bubbleshooter.ObjectProvider

abstract class PopupWindow : Window() {
    private val assets = ObjectProvider.provideAssets()
    private val screenFogImage: Image = assets.textures.screenFogImage

    var contentWidth: Float = 0f
        set(value) {
            field = value
            table.width = field
            // The offset is read only when the size is set, so changing xOffset later does not
            // move the table. For example, a stage width of 480, a content width of 400 and an
            // offset of 0 give x = 40.
            table.x = (stage.width - table.width) / 2 + xOffset
        }

    var contentHeight: Float = 0f
        set(value) {
            field = value
            table.height = field
            table.y = (stage.height - table.height) / 2 + yOffset
        }
        /** Horizontal shift of the centered content table */

    var xOffset: Float = 0f
        /** Vertical shift of the centered content table */

    var yOffset: Float = 0f

    var innerPadding = 8f

    open fun setContentSizes() {
        contentHeight = 0f
        contentWidth = 0f
    }

    override fun onStart() {
        super.onStart()
        addPopupBackgroundFog()
        table.setFillParent(false)
        setContentSizes()
    }

    fun setPopupWindowBackground(ninePatch: NinePatch) {
        val patchDrawable = NinePatchDrawable(ninePatch)
        table.background = patchDrawable
    }

    private fun addPopupBackgroundFog() {
        screenFogImage.x = 0f
        screenFogImage.y = 0f
        screenFogImage.width = stage.width
        screenFogImage.height = stage.height
        stage.addActor(screenFogImage)
        // A z-index of 0 puts the fog below the table, which Window.onStart added earlier.
        screenFogImage.zIndex = 0
    }
}

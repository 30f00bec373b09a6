/*
 * Builds an orange-styled popup on top of PopupWindow: a nine-patch background, a centered title
 * pinned to the top edge of the content table, and a glossy close button pinned near its bottom
 * edge. onStart must run before titleText or closeButtonTitle is assigned, because their setters
 * touch the lateinit title and closeButton actors and place them against the table's current
 * bounds. Subclasses fill the content in setContentLayout, which runs last in onStart after the
 * table has been sized. They react to a close-button click in onClose.
 */
package ru.bradevan.bubbleshooter.ui.windows

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.utils.Align

import ru.bradevan.bubbleshooter.ObjectProvider
import ru.bradevan.bubbleshooter.common.utils.SimpleActorLayout
import ru.bradevan.bubbleshooter.ui.buttons.ButtonFabric
import ru.bradevan.bubbleshooter.wins.game.ISoundMaker

abstract class OrangeWindow(override val batch: SpriteBatch) : PopupWindow() {
    private lateinit var titleStyle: LabelStyle
    lateinit var title: Label
    var titleText: String? = null
        set(value) {
            // A null assignment is ignored, so the previous text and layout stay as they are.
            if (value != null) {
                field = value
                title.setText(value)
                // The title is padded by 16 on each side, so a preferred width of 100 gives a
                // width of 132. Placement runs afterwards because centering depends on the new
                // width.
                title.setSize(title.prefWidth + INNER_TITLE_PADDING * 2, title.prefHeight)
                setTitleLayout()
            }
        }

    lateinit var closeButton: TextButton
    var closeButtonTitle: String? = null
        set(value) {
            if (value != null) {
                field = value
                closeButton.setText(value)
                // With the padding at 0, the button ends up exactly as wide as its preferred
                // width.
                closeButton.width = closeButton.prefWidth + INNER_CLOSE_BUTTON_PADDING * 2
                setCloseButtonLayout()
            }
        }

    private val soundMaker: ISoundMaker = ObjectProvider.provideSoundMaker()
    private val assets = ObjectProvider.provideAssets()
    abstract fun onClose()

    /**
     * These textures are read when the window is constructed, so the assets must already be
     * available at that point.
     */
    private val BACKGROUND_NINE_PATCH = assets.textures.popupWindowBackgroundOrangeDreamNinePatch
    private val TITLE_NINE_PATCH = assets.textures.popupTitleBackgroundOrangeDreamNinePatch
    private val INNER_TITLE_PADDING = 16f
    private var INNER_CLOSE_BUTTON_PADDING = 0f
    private val CLOSE_BUTTON_MOVE_UP_OFFSET = 14f

    /**
     * Label styles are shared by all orange popups and built once, on first access. labelBrown
     * draws white text over a nine-patch background.
     */
    object Styles {
        private val assets = ObjectProvider.provideAssets()
        var labelSmall: LabelStyle
        var labelDefault: LabelStyle
        var labelBrown: LabelStyle
        var labelLastScore: LabelStyle

        init {
            labelSmall = LabelStyle(assets.fonts.fontSmall, Color.BLACK)
            labelDefault = LabelStyle(assets.fonts.font, Color.BROWN)
            labelBrown = LabelStyle(assets.fonts.font, Color.WHITE)
            labelBrown.background = NinePatchDrawable(assets.textures.popupLabelBgBrownNinePatch)
            labelLastScore = LabelStyle(assets.fonts.font, Color.DARK_GRAY)
        }
    }

    override fun onStart() {
        super.onStart()
        // Children of the table are aligned to its top.
        table.top()
        setPopupWindowBackground(BACKGROUND_NINE_PATCH)
        initTitleActor()
        initCloseButton()
        setContentLayout()
    }

    private fun initTitleActor() {
        titleStyle = LabelStyle(assets.fonts.font, Color.WHITE).also {
            it.background = NinePatchDrawable(TITLE_NINE_PATCH)
        }
        // The title keeps this initial text and has no position until titleText is assigned.
        title = Label("hello", titleStyle).also {
            it.setAlignment(Align.center)
            stage.addActor(it)
        }
    }

    private fun initCloseButton() {
        closeButton = ButtonFabric.buildAquaGlossyButton().also {
            stage.addActor(it)
            it.addListener(closeButtonListener)
        }
    }

    abstract fun setContentLayout()

    private fun setCloseButtonLayout() {
        SimpleActorLayout.place(closeButton)
                .centerHorizontallyOf(table)
                .bottomBorder(table)
                .moveUp(CLOSE_BUTTON_MOVE_UP_OFFSET)
                .build()
    }

    private fun setTitleLayout() {
        SimpleActorLayout.place(title)
                .centerHorizontallyOf(table)
                .topBorder(table)
                .build()
    }

    var closeButtonListener: ClickListener? = object : ClickListener() {
        override fun clicked(event: InputEvent, x: Float, y: Float) {
            // The qualifier targets the popup rather than the listener. The window is hidden
            // first, then the sound plays, and only then does the subclass callback run.
            this@OrangeWindow.close()
            soundMaker.playButtonSound()
            onClose()
        }
    }

}

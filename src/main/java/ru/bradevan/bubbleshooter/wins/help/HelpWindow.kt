/*
 * Builds a help popup on top of OrangeWindow with a fixed content area, a title and a close button
 * label. The content is one page group holding four text labels and a screenshot, stacked top to
 * bottom and centred on one another. The page is then hung below the window title and added to the
 * stage. Closing the popup hands control back to the router through onPopupClose.
 */
package ru.bradevan.bubbleshooter.wins.help

import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label

import ru.bradevan.bubbleshooter.ObjectProvider
import ru.bradevan.bubbleshooter.assets.Assets
import ru.bradevan.bubbleshooter.common.utils.SimpleActorLayout
import ru.bradevan.bubbleshooter.router.IWindowRouter
import ru.bradevan.bubbleshooter.ui.windows.OrangeWindow

class HelpWindow(
    override val batch: SpriteBatch,
    val router: IWindowRouter,
    val gameMode: IWindowRouter.GameMode,
    val gameLevel: Int
) : OrangeWindow(batch) {

    private val assets: Assets = ObjectProvider.provideAssets()
    /**
     * One label style is shared by all four help labels.
     */
    private val helpLabelStyle: Label.LabelStyle = OrangeWindow.Styles.labelDefault

    override fun setContentSizes() {
        contentWidth = 550f
        contentHeight = 340f
    }

    /**
     * The page is positioned against `title` before it is added to the stage, so the layout uses
     * the title's current position and size.
     */
    override fun setContentLayout() {
        titleText = assets.strings.WINDOW_HELP_TITLE
        closeButtonTitle = assets.strings.BUTTON_CLOSE_LABEL

        val page1 = createPage1()
        layoutPageOnStage(page1)
        stage.addActor(page1)
    }

    /**
     * Centres the page on the title and sets its top 32 units below the title. Centring uses the
     * page width, which createPage1 takes from the first label alone.
     */
    private fun layoutPageOnStage(page1: Group) {
        SimpleActorLayout
            .place(page1)
            .centerHorizontallyOf(title)
            .bottomOf(title)
            .moveDown(32f)
            .build()
    }

    override fun onClose() {
        router.onPopupClose()
    }

    private fun createPage1(): Group {
        val page = Group()

        val message1 = assets.strings.WINDOW_HELP_MESSAGE1
        val message2 = assets.strings.WINDOW_HELP_MESSAGE2
        val message3 = assets.strings.WINDOW_HELP_MESSAGE3
        val message4 = assets.strings.WINDOW_HELP_MESSAGE4

        val label1 = Label(message1, helpLabelStyle)
        page.addActor(label1)
        // The group width is taken from label1 only. Every later element is centred on label1 or
        // on an element centred on it, so a wider element overhangs both sides equally.
        page.width = label1.width

        // label1 sits at the group origin and anchors the chain. Each later element is placed
        // relative to the one before it.
        SimpleActorLayout
            .place(label1)
            .to(0f, 0f)
            .build()

        val label2 = Label(message2, helpLabelStyle)
        page.addActor(label2)

        SimpleActorLayout
            .place(label2)
            .centerHorizontallyOf(label1)
            .bottomOf(label1)
            .moveDown(4f)
            .build()

        // The screenshot is centred on label1 but placed below label2.
        val screen = Image(assets.textures.helpScreen1)
        page.addActor(screen)

        SimpleActorLayout
            .place(screen)
            .centerHorizontallyOf(label1)
            .bottomOf(label2)
            .moveDown(4f)
            .build()

        val label3 = Label(message3, helpLabelStyle)
        page.addActor(label3)

        // This gap is 8 units, while every other label gap is 4.
        SimpleActorLayout
            .place(label3)
            .centerHorizontallyOf(screen)
            .bottomOf(screen)
            .moveDown(8f)
            .build()

        val label4 = Label(message4, helpLabelStyle)
        page.addActor(label4)

        SimpleActorLayout
            .place(label4)
            .centerHorizontallyOf(label3)
            .bottomOf(label3)
            .moveDown(4f)
            .build()

        return page
    }
}

/*
 * Shows a popup that announces a reward of rewardNumber bombs. The title, button text, message,
 * banner and mascot images are each picked by whether the reward is DAILY or ADVERTISEMENT.
 * setContentLayout fills the window's title fields, builds the banner behind the title, then
 * positions the mascot, the "+N" label, the bomb icon and the message relative to each other with
 * SimpleActorLayout. Closing the window only tells the router that the popup closed.
 */
package ru.bradevan.bubbleshooter.wins.daily

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Scaling

import ru.bradevan.bubbleshooter.ObjectProvider
import ru.bradevan.bubbleshooter.common.utils.SimpleActorLayout
import ru.bradevan.bubbleshooter.data.bonus.RewardType
import ru.bradevan.bubbleshooter.router.IWindowRouter
import ru.bradevan.bubbleshooter.ui.windows.OrangeWindow

class RewardWindow (
        override val batch: SpriteBatch,
        val router: IWindowRouter,
        val rewardNumber:Int,
        val rewardType: RewardType
        ): OrangeWindow(batch) {
    private val assets = ObjectProvider.provideAssets()

    override fun setContentSizes() {
        contentWidth = 472f
        contentHeight = 300f
    }

    override fun setContentLayout() {
        titleText = getTitleForReward(rewardType)
        closeButtonTitle = getButtonTextForReward(rewardType)
        val message = getMessageForReward(rewardType)


        // This has to run before the number label is placed, because that label's layout reads the
        // lateinit bannerImage, which would throw if it were read while still unset.
        makeBannerTitle()


        val maskotImage = getMascotImageForReward(rewardType) // mascot
        stage.addActor(maskotImage)
        // Anchors the mascot to the table's lower-left corner, then shifts it 6 right and 30 up.
        SimpleActorLayout.place(maskotImage).leftToLeft(table).moveRight(6f).bottomToBottom(table).moveUp(30f).build()

        // For example, a rewardNumber of 3 shows "+3" in the huge gold font.
        val bigText = "+$rewardNumber"
        val bigTextStyle = Label.LabelStyle().apply {
            font = assets.fonts.fontHuge
            fontColor = Color.GOLD
        }
        val bombNumberLabel = Label(bigText, bigTextStyle)
        stage.addActor(bombNumberLabel)
        // The number sits to the right of the mascot and just below the banner, so the banner must
        // already be placed.
        SimpleActorLayout.place(bombNumberLabel).rightOf(maskotImage).moveRight(12f).bottomOf(bannerImage).moveUp(16f).build()


        val bombIcon = Image(TextureRegionDrawable(assets.textures.bombBigTextureRegion), Scaling.none, Align.left)
        stage.addActor(bombIcon)
        // The icon follows the number, overlapping it by 3. It is centred vertically on the number
        // and then raised by 6.
        SimpleActorLayout.place(bombIcon).rightOf(bombNumberLabel).moveLeft(3f).centerVerticallyOf(bombNumberLabel).moveUp(6f).build()


        val messageLabelStyle = OrangeWindow.Styles.labelDefault
        val messageLabel = Label(message, messageLabelStyle)
        messageLabel.setAlignment(Align.left)
        stage.addActor(messageLabel)
        // The message starts at the number's left edge, 22 below the bomb icon.
        SimpleActorLayout.place(messageLabel).leftToLeft(bombNumberLabel).bottomOf(bombIcon).moveDown(22f).build()

    }

    override fun onClose() {
        router.onPopupClose()
    }

    /**
     * Set only in makeBannerTitle. The number label's placement reads it.
     */
    private lateinit var bannerImage: Image

    private fun makeBannerTitle() {
        // make title and banner image
        val titleStyle = Label.LabelStyle(assets.fonts.font, Color.WHITE)
        // With no background, the title text draws straight over the banner image.
        titleStyle.background = null
        title.style = titleStyle
        bannerImage = getBannerImageForReward(rewardType)
        stage.addActor(bannerImage)
        // Stacks the table below the banner and the banner below the title, so the banner covers
        // the window body and the title text stays visible on top of it.
        title.zIndex = title.zIndex + 1
        bannerImage.zIndex = title.zIndex - 1
        table.zIndex = bannerImage.zIndex - 1


        // Centres the banner over the table on its top border, then nudges it 4 left and 12 down.
        SimpleActorLayout.place(bannerImage).centerHorizontallyOf(table).topBorder(table).moveLeft(4f).moveDown(12f).build()
    }


    /**
     * These when expressions list both RewardType values with no else branch. A new reward type
     * therefore stops them compiling until each one handles it.
     */
    private fun getTitleForReward(rewardType: RewardType): String = when (rewardType) {
        RewardType.DAILY -> assets.strings.DAILY_REWARD_WIN_TITLE
        RewardType.ADVERTISEMENT -> assets.strings.ADS_REWARD_WIN_TITLE
    }

    private fun getButtonTextForReward(rewardType: RewardType): String = when (rewardType) {
        RewardType.DAILY -> assets.strings.DAILY_REWARD_WIN_BUTTON_CLOSE_LABEL
        RewardType.ADVERTISEMENT -> assets.strings.ADS_REWARD_WIN_BUTTON_CLOSE_LABEL
    }

    private fun getMessageForReward(rewardType: RewardType): String = when (rewardType) {
        RewardType.DAILY -> assets.strings.DAILY_REWARD_WIN_MESSAGE
        RewardType.ADVERTISEMENT -> assets.strings.ADS_REWARD_WIN_MESSAGE
    }

    private fun getBannerImageForReward(rewardType: RewardType): Image {
        val textureRegion = when (rewardType) {
            RewardType.DAILY -> assets.textures.bannerRed
            RewardType.ADVERTISEMENT -> assets.textures.bannerBlue

        }
        return Image(textureRegion)
    }

    private fun getMascotImageForReward(rewardType: RewardType): Image {
        val textureRegion = when (rewardType) {
            RewardType.DAILY -> assets.textures.mascotHi
            RewardType.ADVERTISEMENT -> assets.textures.mascotMig

        }
        return Image(textureRegion)
    }
}

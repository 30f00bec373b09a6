/*
 * Builds and runs the in-game heads-up display on its own stage: a score box in the top-right
 * corner, a column of buttons under it and an FPS label near the bottom. onStart creates the
 * widgets in a fixed order, and onAct then copies score and fps from the IHudDataSource on each
 * frame. Button clicks pass through one shared DoubleClickFilter and go either to the
 * IWindowRouter or to the ad service. Ad callbacks add or remove the bonus button.
 */
package ru.bradevan.bubbleshooter.wins.game

import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import ru.bradevan.bubbleshooter.ObjectProvider
import ru.bradevan.bubbleshooter.ads.IAdService
import ru.bradevan.bubbleshooter.ads.IAdsCallback
import ru.bradevan.bubbleshooter.assets.Colors
import ru.bradevan.bubbleshooter.assets.Dimens
import ru.bradevan.bubbleshooter.common.DoubleClickFilter
import ru.bradevan.bubbleshooter.common.utils.SimpleActorLayout
import ru.bradevan.bubbleshooter.data.bonus.IBonusService
import ru.bradevan.bubbleshooter.router.IWindowRouter
import ru.bradevan.bubbleshooter.router.IWindowRouter.GameMode
import ru.bradevan.bubbleshooter.ui.buttons.ButtonFabric
import ru.bradevan.bubbleshooter.ui.windows.Window

/**
 * gameMode and gameLevel are passed on to the score-table and help popups, and gameMode also picks
 * which menu BACK_TO_MENU opens.
 */
class HudWindow (override val batch: SpriteBatch, var router: IWindowRouter, override var dataSource: IHudDataSource,
                 private var gameMode: GameMode = GameMode.CLASSIC, private var gameLevel: Int = 0) : Window(), IHudRenderer,
    IAdsCallback {

    private val soundMaker: ISoundMaker = ObjectProvider.provideSoundMaker()
    private val assets = ObjectProvider.provideAssets()
    private val fpsLabelStyle = Label.LabelStyle(assets.fonts.fontScore, Colors.FPS_LABEL)
    private val scoreLabelStyle = Label.LabelStyle(assets.fonts.font, Colors.SCORE_LABEL)
    private lateinit var fpsLabel: Label
    private lateinit var scoreLabel: Label
    private val bonusService:IBonusService = ObjectProvider.provideBombBonusService()
    private val adService: IAdService = ObjectProvider.provideAdService()
    private val CLICK_INTERVAL_SECONDS = 1L
    /**
     * Every button listener checks this single filter instance, so accepted clicks on different
     * buttons are throttled together rather than per button.
     */
    private var doubleClickFilter = DoubleClickFilter(CLICK_INTERVAL_SECONDS)
    private lateinit var restartButton: Actor
    private lateinit var top10Button: Actor
    private lateinit var helpButton: Actor
    private lateinit var bonusButton: Actor
    private enum class HudButtonType{RESTART, SCORETABLE, HELP, BACK_TO_MENU, BONUS_FOR_VIDEO}
    /**
     * Screen-sized placeholder that serves only as the reference frame for anchoring the score box
     * and FPS label; this class never adds it to the stage.
     */
    private lateinit var viewPortActor: Actor

    init {
        super.onStart()
        // Created at construction so that it already exists when onStart lays widgets out against
        // it.
        viewPortActor = SimpleActorLayout.getMockActor(Dimens.SCREEN_WIDTH, Dimens.SCREEN_HEIGHT)
    }

    /**
     * The order matters: placeScore creates scoreLabel, createButtonLayout anchors the bonus
     * button to it, addButtons needs bonusButton already built, and placeFps centres on scoreLabel
     * too. onAct must not run before this, because it reads the lateinit labels.
     */
    override fun onStart() {
        adService.setupCallbacks(this)
        placeScore()
        createButtonLayout()
        addButtons()

        fpsLabel = placeFps()
        stage.addActor(fpsLabel)
        show()
    }

    override fun onAct(delta: Float) {
        scoreLabel.setText(dataSource.score.toString())
        // For example, an fps of 60 shows as the FPS_LABEL string, then a space, then 60.
        fpsLabel.setText(assets.strings.FPS_LABEL + " " + dataSource.fps.toString())
    }

    override fun onNonRewardedAdsFinished() {
       // nothing
    }

    override fun onRewardedVideoLoad() {
        tryToAddBonusButton()
    }

    override fun onRewardedAdsFinished(){
        // Removing the button clears its parent, which lets a later onRewardedVideoLoad add it
        // again through tryToAddBonusButton.
        bonusButton.remove()
        dataSource.onRewardedVideoFinished()
    }

    private fun placeScore(): Actor {

        val scoreBg = Image(assets.textures.scoreBg)
        scoreBg.setSize(Dimens.HUD_SCORE_WIDTH, Dimens.HUD_SCORE_HEIGHT)
        stage.addActor(scoreBg)
        // The box is pinned to the viewport's top-right corner and then pulled inward by the right
        // and top margins.
        SimpleActorLayout.place(scoreBg).rightToRight(viewPortActor).topToTop(viewPortActor).moveLeft(Dimens.HUD_MARGIN_RIGHT).moveDown(Dimens.HUD_MARGIN_TOP).build()

        scoreLabel = Label(dataSource.score.toString(), scoreLabelStyle)
        scoreLabel.setSize(Dimens.HUD_SCORE_WIDTH, Dimens.HUD_SCORE_HEIGHT)

        scoreLabel.setAlignment(Align.center)

        stage.addActor(scoreLabel)
        // The label has the same size as the background and centred text, so the score sits in the
        // middle of the box.
        SimpleActorLayout.place(scoreLabel).centerOf(scoreBg).build()

        return scoreBg
    }

    private fun addButtons() {
        tryToAddBonusButton()
        stage.addActor(restartButton)
        stage.addActor(top10Button)
        stage.addActor(helpButton)

    }

    private fun tryToAddBonusButton() {
        // The button is added only when it is not already on the stage, rewarded ads can be shown
        // and the bonus service still has an ad reward. Otherwise nothing happens, and the next
        // onRewardedVideoLoad tries again.
        if(bonusButton.parent==null && adService.canShowRewardedAds() && bonusService.hasAdsReward()){
            stage.addActor(bonusButton)
        }
    }

    /**
     * Positions are computed for the bonus button even when it is not shown, so restart, top-10
     * and help keep fixed places below it, each 12 units under the one above.
     */
    private fun createButtonLayout() {
        bonusButton = buildBonusButton()
        layoutUnder(bonusButton, scoreLabel)

        restartButton = buildGlossyButton(assets.strings.BUTTON_RESTART_LABEL, HudButtonType.RESTART)
        layoutUnder(restartButton, bonusButton)

        top10Button = buildGlossyButton(assets.strings.BUTTON_TOP10_LABEL, HudButtonType.SCORETABLE)
        layoutUnder(top10Button, restartButton)

        helpButton = buildGlossyButton(assets.strings.BUTTON_HELP_LABEL, HudButtonType.HELP)
        layoutUnder(helpButton, top10Button)
    }

    private fun buildBonusButton(): Actor {
        // The bonus amount on the button is read once, when the button is built.
        var button = ButtonFabric.buildBombBonusButton(bonusService.getRewardedAdsBonusAmount())
        val type = HudButtonType.BONUS_FOR_VIDEO
        button.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                // A click the filter rejects produces neither the sound nor any routing.
                if (doubleClickFilter.clickIsAllowed()) {
                    soundMaker.playButtonSound()
                    routeButtonClick(type)
                }
            }
        })
        return button
    }

    private fun buildGlossyButton(label: String, type: HudButtonType): Actor {
        var button: TextButton = ButtonFabric.buildAquaGlossyButton(label)
        button.setSize(Dimens.HUD_BUTTON_WIDTH, Dimens.HUD_BUTTON_HEIGHT)
        button.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                if (doubleClickFilter.clickIsAllowed()) {
                    soundMaker.playButtonSound()
                    routeButtonClick(type)
                }
            }
        })
        return button
    }

    private fun layoutUnder(actor: Actor, anchor: Actor, padTopValue:Float = 12f) {
        // Centres the actor horizontally on the anchor and places it below the anchor, lowered by
        // a further padTopValue.
        SimpleActorLayout.place(actor)
            .centerHorizontallyOf(anchor)
            .bottomOf(anchor).moveDown(padTopValue).build()
    }

    private fun routeButtonClick(type: HudButtonType) {
        when(type){
            HudButtonType.RESTART -> router.showSplash()
            HudButtonType.SCORETABLE -> router.showScoreTablePopup(gameMode, gameLevel)
            HudButtonType.HELP -> router.showHelpWindowPopup(gameMode, gameLevel)
            // CLASSIC mode returns to the start menu, and any other mode returns to the level
            // menu.
            HudButtonType.BACK_TO_MENU -> if (gameMode == GameMode.CLASSIC) router.showStartMenu() else router.showLevelMenu()
            // This only starts the ad; the reward arrives later through onRewardedAdsFinished.
            HudButtonType.BONUS_FOR_VIDEO -> adService.showRewardedAds()
        }
    }

    private fun placeFps():Label{
            fpsLabel = Label(dataSource.fps.toString(), fpsLabelStyle)
            fpsLabel.setAlignment(Align.center)

            // Horizontally the label follows scoreLabel's centre; vertically it is pinned to the
            // viewport bottom and raised 12 units.
            SimpleActorLayout.place(fpsLabel)
                .centerOf(scoreLabel)
                .bottomToBottom(viewPortActor)
                .moveUp(12f)
                .build()
            return fpsLabel
    }
}

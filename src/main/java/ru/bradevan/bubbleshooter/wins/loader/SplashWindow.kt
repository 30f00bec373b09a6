/*
 * Shows the splash screen and decides where a tap goes next. On a first start it reads user data
 * in the background and runs a progress bar for at least 1.2 seconds. The bar is driven by a Timer
 * that onRender advances. When the timer ends, the loaded flag is set and the bar is swapped for
 * the tap message and buttons. A start after dontLoad() skips straight to that ready screen and
 * may show a non-rewarded ad. A single listener on the whole stage hit-tests taps by hand, and the
 * ad callbacks add the bonus button late or grant its reward.
 */
package ru.bradevan.bubbleshooter.wins.loader

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable

import ru.bradevan.bubbleshooter.ObjectProvider
import ru.bradevan.bubbleshooter.ads.IAdService
import ru.bradevan.bubbleshooter.ads.IAdsCallback
import ru.bradevan.bubbleshooter.assets.Assets
import ru.bradevan.bubbleshooter.assets.Dimens
import ru.bradevan.bubbleshooter.common.DoubleClickFilter
import ru.bradevan.bubbleshooter.common.animators.Timer
import ru.bradevan.bubbleshooter.common.utils.ClickUtils
import ru.bradevan.bubbleshooter.common.utils.SimpleActorLayout
import ru.bradevan.bubbleshooter.data.bonus.IBonusService
import ru.bradevan.bubbleshooter.data.user.UserDataRepository
import ru.bradevan.bubbleshooter.router.IWindowRouter
import ru.bradevan.bubbleshooter.ui.ActionsFabric
import ru.bradevan.bubbleshooter.ui.buttons.ButtonFabric
import ru.bradevan.bubbleshooter.ui.windows.Window
import ru.bradevan.bubbleshooter.wins.game.ISoundMaker

/**
 * canShowNonRewardedAds is read only in onStart, only on the already-loaded path, and an ad is
 * shown only if adService.canShowNonRewardedAds() also agrees.
 */
class SplashWindow(override val batch: SpriteBatch, var router: IWindowRouter, var canShowNonRewardedAds: Boolean = false) : Window(), IAdsCallback {
    // sounds
    private val soundMaker: ISoundMaker = ObjectProvider.provideSoundMaker()
    // assets
    private val assets: Assets = ObjectProvider.provideAssets()
    // user data
    private val userDataRepository: UserDataRepository = ObjectProvider.provideUserDataRepository()
    // Ad service
    private val adService: IAdService = ObjectProvider.provideAdService()
    // Bonus service
    private val bonusService: IBonusService = ObjectProvider.provideBombBonusService()
    // ACTORS
    private lateinit var progressBar: ProgressBar
    /**
     * The lateinit actors are built in onStart and makeButtons, so removeButtons,
     * tryToAddBonusButton and onRewardedAdsFinished must not run before onStart.
     */
    private lateinit var tapStartMessageLabel: Label
    private lateinit var logo: Image
    // buttons
    private lateinit var helpButton: Actor
    private lateinit var bonusButton: Actor
    private lateinit var editorButton: Actor

    /**
     * This flag gates timer ticking, tap handling and late bonus adding; the timer's endAction or
     * dontLoad() sets it, and load() clears it.
     */
    private var isAlreadyLoaded = false
    /**
     * This is how many seconds the bar takes to go from 0 to 100; the ready screen waits for it
     * whether or not readUserDataAsync has finished.
     */
    private val MINIMAL_LOAD_TIME = 1.2f
    private val loadTimer: Timer = Timer()
    private val CLICK_INTERVAL_SECONDS: Long = 1
    private val doubleClickPreventer = DoubleClickFilter(CLICK_INTERVAL_SECONDS)

    override fun onStart() {
        super.onStart()

        // Registers for ad callbacks before anything below can show an ad.
        adService.setupCallbacks(this)

        table.width = Dimens.SCREEN_WIDTH
        table.height = Dimens.SCREEN_HEIGHT


        // background
        val bg = Image(assets.textures.backgroundParallax)
        stage.addActor(bg)

        // logo
        logo = Image(assets.textures.getSplashLogo())
        stage.addActor(logo)
        SimpleActorLayout.place(logo)
            .centerHorizontallyOf(table)
            .topToTop(table)
            .moveDown(11f)
            .build()

        // tizer
        val tizer = Image(assets.textures.getSplashTizer())
        stage.addActor(tizer)
        SimpleActorLayout.place(tizer)
            .topToTop(logo)
            .rightOf(logo)
            .moveLeft(118f)
            .build()

        // progress bar
        val style = ProgressBar.ProgressBarStyle()
        // The NinePatch keeps 6 px on the left, 8 px on the right and 2 px at the top and bottom
        // unstretched when the bar is sized to 340x22.
        style.background = NinePatchDrawable(NinePatch(assets.textures.splashProgressBarBg, 6, 8, 2, 2))
        style.knob = TextureRegionDrawable(assets.textures.splashProgressBarKnob)
        // Reusing the knob as knobBefore fills the track up to the current value instead of
        // drawing a lone marker.
        style.knobBefore = style.knob
        // The 0..100 range matches percentAction, which multiplies the timer fraction by 100, so
        // 0.5 becomes 50.
        progressBar = ProgressBar(0f, 100f, 1f, false, style)
        progressBar.setSize(340f, 22f)

        // BUTTONS
        makeButtons()
        makeClickListeners()
        // The branch depends on load() or dontLoad() having been called before onStart.
        if (isAlreadyLoaded) {
            showReadyScreen()
            if (canShowNonRewardedAds && adService.canShowNonRewardedAds()) {
                adService.showNonRewardedAds()
            }
        } else {
            showProgressBar()
        }

    }

    override fun onRender(delta: Float) {
        super.onRender(delta)
        // The timer is only ticked while loading; once endAction sets the flag, it stops
        // advancing.
        if (!isAlreadyLoaded) {
            loadTimer.act(delta)
        }
    }

    /**
     * Rewarded video can finish loading after the ready screen is up, so the bonus button is added
     * late instead of only in addButtons(); while loading, addButtons() offers it later.
     */
    override fun onRewardedVideoLoad() {
        if (isAlreadyLoaded) tryToAddBonusButton()
    }

    override fun onNonRewardedAdsFinished() {

    }

    override fun onRewardedAdsFinished() {
        // The button is removed first so it can't be tapped again, then the bonuses are granted
        // and the popup shows the reward amount.
        bonusButton.remove()
        bonusService.takeRewardedVideoBonuses()
        router.showAdvertisementRewardPopup(bonusService.getRewardedAdsBonusAmount())
    }

    fun load() {
        // This only takes effect if called before onStart, which is where the flag is read.
        this.isAlreadyLoaded = false
    }

    fun dontLoad() {
        this.isAlreadyLoaded = true
    }

    private fun showProgressBar() {
        // Buttons are cleared first in case this window had already shown its ready screen.
        removeButtons()
        loadResources()
        addProgressBar()
        startProgressBar()
    }

    private fun showReadyScreen() {
        removeProgressBar()
        addButtons()
    }

    private fun loadResources() {
        userDataRepository.readUserDataAsync()
    }

    private fun addProgressBar() {
        stage.addActor(progressBar)

        SimpleActorLayout.place(progressBar)
            .centerHorizontallyOf(logo)
            .bottomOf(logo)
            .moveDown(16f)
            .build()
    }

    private fun startProgressBar() {
        // The duration and callbacks are set here, but the timer only runs as onRender calls act.
        loadTimer.duration = MINIMAL_LOAD_TIME
        loadTimer.endAction = {
            isAlreadyLoaded = true
            showReadyScreen()
        }
        // percent is a fraction of the duration; for example, 0.6 s into 1.2 s gives 0.5, so the
        // bar shows 50.
        loadTimer.percentAction = { percent ->
            progressBar.value = 100 * percent
        }
    }

    private fun removeProgressBar() {
        progressBar.remove()
    }


    private fun makeButtons() {
        //TAP START
        tapStartMessageLabel = Label(assets.strings.SPLASH_SCREEN_MESSAGE,
            Label.LabelStyle(assets.fonts.font, Color.GOLD)
        )
        // HELP & BONUS
        helpButton = ButtonFabric.buildSplashHelpButton()
        // The bonus amount is fixed into the button when it is built.
        bonusButton = ButtonFabric.buildSplashBonusButton(bonusService.getRewardedAdsBonusAmount())
        // EDITOR
        if (isEditorAllowed()) editorButton = ButtonFabric.buildSplashEditorButton()
    }

    private fun makeClickListeners() {
        stage.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                // Taps during loading are ignored, as are taps the DoubleClickFilter rejects.
                if (isAlreadyLoaded && doubleClickPreventer.clickIsAllowed()) {
                    ScreenOnClick(event, x, y)
                }
            }
        })
    }

    /**
     * x and y come from the stage-level listener, so they are stage coordinates compared against
     * each button's bounds.
     */
    private fun ScreenOnClick(event: InputEvent, x: Float, y: Float) {
        soundMaker.playButtonSound()
        // Hit testing is done by hand on the stage listener, so any tap outside help, the shown
        // bonus button or editor starts the classic game.
        if (ClickUtils.isOver(helpButton, x, y)) {
            router.showHelpWindowPopup()
        } else if (bonusButton.parent != null && ClickUtils.isOver(bonusButton, x, y)) {
            adService.showRewardedAds()
        } else {
            if (isEditorAllowed()) {
                if (ClickUtils.isOver(editorButton, x, y)) {
                    router.showLevelMenuForEditor()
                    return
                }
            }
            // Any other tap, including one on the tap message, starts the classic game.
            router.showClassicGame()
        }


    }

    private fun addButtons() {
        // tap message
        stage.addActor(tapStartMessageLabel)
        // removeButtons clears this looping action, so re-adding the label does not stack a second
        // loop.
        tapStartMessageLabel.addAction(ActionsFabric.getTizerLoopAction())

        // help
        stage.addActor(helpButton)
        // editor
        if (isEditorAllowed()) {
            stage.addActor(editorButton)
        }
        // bonus
        tryToAddBonusButton()
        // layout
        layoutButtons()
    }

    private fun tryToAddBonusButton() {
        // The parent check keeps the button from being added twice when both addButtons and
        // onRewardedVideoLoad call this.
        if (bonusButton.parent == null) {
            if (adService.canShowRewardedAds() && bonusService.hasAdsReward()) {
                stage.addActor(bonusButton)
            }
        }
    }

    private fun removeButtons() {
        // Actions are cleared before removal so the looping action doesn't run alongside a new one
        // when the label is added again.
        tapStartMessageLabel.actions.clear()
        tapStartMessageLabel.remove()
        helpButton.remove()
        bonusButton.remove()
        if (isEditorAllowed()) {
            editorButton.remove()
        }


    }

    /**
     * The bonus button is positioned even when it isn't on the stage, so a later
     * tryToAddBonusButton shows it already in place under help.
     */
    private fun layoutButtons() {
        // tap message
        SimpleActorLayout.place(tapStartMessageLabel)
            .centerHorizontallyOf(logo)
            .bottomOf(logo)
            .moveDown(4f)
            .build()
        // help and bonus
        val SCREEN = SimpleActorLayout.getMockActor(Dimens.SCREEN_WIDTH, Dimens.SCREEN_HEIGHT)
        // help - top left
        SimpleActorLayout.place(helpButton)
            .topToTop(SCREEN)
            .leftToLeft(SCREEN)
            .moveRight(16f)
            .moveDown(16f)
            .build()

        // bonus - left help under
        SimpleActorLayout.place(bonusButton)
            .bottomOf(helpButton)
            .leftToLeft(helpButton)
            .moveDown(16f)
            .build()

        // editor
        if (isEditorAllowed()) {
            // The editor button goes 16 px to the right of help and is vertically centred on it.
            SimpleActorLayout.place(editorButton)
                .rightOf(helpButton)
                .centerVerticallyOf(helpButton)
                .moveRight(16f)
                .build()
        }
    }

    // the level editor button is disabled
    private fun isEditorAllowed(): Boolean {
        return false
    }
}

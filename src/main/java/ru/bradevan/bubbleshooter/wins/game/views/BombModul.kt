/*
 * Drives the bomb bonus control: a button bomb actor with a count badge and a ninja actor. The
 * count comes from the bomb bonus service. addToStage must come first, because it sets the
 * lateinit stage and the touch area. throwBombTo takes a bomb from the pool, spends one bonus and
 * moves the bomb to the target. It then runs this module, whose onFinish refreshes the button and
 * forwards to the caller's listener. destroyFlyingBomb returns that bomb to the pool. The reward
 * checks credit bonuses through the service and resync the count.
 */
package ru.bradevan.bubbleshooter.wins.game.views

import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Pools
import ru.bradevan.bubbleshooter.ObjectProvider
import ru.bradevan.bubbleshooter.actors.BombActor
import ru.bradevan.bubbleshooter.actors.NinjaActor
import ru.bradevan.bubbleshooter.common.actions.IFinishRunnable
import ru.bradevan.bubbleshooter.common.utils.SimpleActorLayout
import ru.bradevan.bubbleshooter.data.bonus.IBonusService

/**
 * Шарик-бомба
 * Состоит из actor'a-шарика, badge'а (плашки с числом бомб оставшихся)
 */
class BombModul : IFinishRunnable {
    private var uiBombActor: BombActor = Pools.obtain(BombActor::class.java)
    private var flyingBombActor: BombActor? = null // запущенная бомба
    private var ninjaActor: NinjaActor = NinjaActor()
    private val bombBonusService: IBonusService = ObjectProvider.provideBombBonusService()
    private lateinit var stage : Stage
    /**
     * Holds only the listener of the latest throw.
     */
    private var onFinishListener: IFinishRunnable? = null
    private var touchRegionXStart: Float = 0f
    private var touchRegionXEnd: Float = 0f
    private var touchRegionYStart: Float = 0f
    private var touchRegionYEnd: Float = 0f
    private var touchRegionExternalPadding = 8f
    /**
     * Local copy of the service count; it is reset after every service change.
     */
    private var bombNumber = bombBonusService.bonusNumber

    init {
        refreshButtonView()
    }

    fun changeBombNumbers( number: Int ){
        bombNumber = number
        refreshButtonView()
    }

    /**
     * With a count above zero, the ninja is ready, the button is enabled and the badge shows the
     * number; with zero or less, the button is disabled and the badge is cleared.
     */
    private fun refreshButtonView() {
        if ( bombNumber > 0 ){
            ninjaActor.setReady()
            uiBombActor.enable()
            uiBombActor.badgeText = bombNumber.toString()
        } else {
            ninjaActor.setWaiting()
            uiBombActor.disable()
            uiBombActor.badgeText = ""
        }
    }

    fun hasBombs() : Boolean = bombNumber > 0

    /**
     * The ninja is laid out next to the button before initTouchRegion reads both positions.
     */
    fun addToStage(stage: Stage) {
        this.stage = stage
        this.stage.addActor( uiBombActor )
        this.stage.addActor( ninjaActor )

        SimpleActorLayout.place( ninjaActor ).leftOf( uiBombActor ).moveRight( 2f ).build()
        initTouchRegion()
    }

    fun place( x: Float, y:Float) {
        uiBombActor.place( x, y )
    }

    fun generateFlyingBomb(): BombActor {
        val bomb = Pools.obtain( BombActor::class.java )
        flyingBombActor = bomb
        // The thrown bomb starts where the button bomb sits.
        bomb.place( uiBombActor.x, uiBombActor.y )
        stage.addActor(bomb)
        // One bonus is spent at launch, not on impact.
        bombBonusService.useBonus()
        changeBombNumbers(bombBonusService.bonusNumber)
        return bomb
    }

    fun throwBombTo( x: Float, y: Float, throwDuration: Float, onFinishRunnable: IFinishRunnable): BombActor {
        onFinishListener = onFinishRunnable
        val flyingBombActor = generateFlyingBomb()
        ninjaActor.setFight()
        // After moveTo ends, Actions.run executes this module, which ends in onFinish.
        flyingBombActor.addAction( Actions.sequence(
                Actions.moveTo( x, y, throwDuration),
                Actions.run(this))
        )

        return flyingBombActor
    }

    /**
     * The refresh moves the ninja out of the fight pose before the caller is notified.
     */
    override fun onFinish() {
        refreshButtonView()
        onFinishListener?.onFinish()
    }

    fun destroyFlyingBomb() {
        // Requires generateFlyingBomb to have run first, or !! throws; the field keeps the freed
        // actor afterwards.
        flyingBombActor!!.stopFly()
        Pools.free( flyingBombActor )
    }

    // проверяем попадание в зону активности бомбы
    // совпадает с кнопкой бомбы + паддинг
    fun onBombButtonMouseDown( mouseX: Float, mouseY: Float): Boolean {
        // The bounds are inclusive, so a touch exactly on an edge counts as a hit.
        if (mouseX < touchRegionXStart) return false
        if (mouseX > touchRegionXEnd) return false
        if (mouseY < touchRegionYStart) return false
        if (mouseY > touchRegionYEnd) return false
        return true
    }

    fun initTouchRegion() {
        // Example with padding 8: a ninja at x 100 gives a start of 92.
        touchRegionXStart = ninjaActor.x - touchRegionExternalPadding
        touchRegionXEnd = uiBombActor.x + uiBombActor.width + touchRegionExternalPadding
        touchRegionYStart = ninjaActor.y - touchRegionExternalPadding
        // The height follows the ninja with padding on both sides: y 50 and height 40 give a range
        // of 42 to 98.
        touchRegionYEnd = touchRegionYStart + ninjaActor.height + 2 * touchRegionExternalPadding
    }

    /**
     * Получить дневную награду
     * Если есть, то вернуть количество бонусов в награде, иначе - 0
     */
    fun checkDailyReward(): Int {
        // Returns 0 when no daily reward is pending; otherwise it credits the reward and returns
        // the reward amount.
        var bonusAmount = 0
        if (bombBonusService.hasDailyReward()) {
            bombBonusService.takeDailyBonuses()
            changeBombNumbers(bombBonusService.bonusNumber)
            bonusAmount = bombBonusService.dailyRewardAmount
        }
        return bonusAmount
    }

    /**
     * Same flow as checkDailyReward, for the rewarded-video bonus.
     */
    fun checkAdvertisementReward() : Int {
        var bonusAmount = 0
        if (bombBonusService.hasAdsReward()) {
            bombBonusService.takeRewardedVideoBonuses()
            changeBombNumbers(bombBonusService.bonusNumber)
            bonusAmount = bombBonusService.rewardedAdsBonusAmount
        }
        return bonusAmount
    }
}

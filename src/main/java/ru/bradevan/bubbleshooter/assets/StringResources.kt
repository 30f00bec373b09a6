/*
 * Supplies localized UI strings from an I18NBundle named strings in internal files. The
 * constructor sets the JVM default locale from GameSettings before loading, so the first bundle
 * follows that setting. reloadForCurrentLocale rebuilds the bundle for whatever default locale is
 * current. Each property is a getter that reads the bundle on every access, so values read after a
 * reload come from the new locale.
 */
package ru.bradevan.bubbleshooter.assets

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.utils.I18NBundle

import java.util.Locale

import ru.bradevan.bubbleshooter.wins.game.GameSettings

class StringResources {
    private val resname = "strings"
    private var bundle: I18NBundle

    /**
     * Locale.setDefault changes the default locale for the whole JVM, not only for this bundle.
     */
    init {
        Locale.setDefault(GameSettings.defaultLocale);
        bundle = I18NBundle.createBundle(Gdx.files.internal(resname))
    }

    /**
     * Callers must change the default locale first; this method only reads it.
     */
    fun reloadForCurrentLocale() {
        bundle = I18NBundle.createBundle(Gdx.files.internal(resname), Locale.getDefault())
    }


    val FPS_LABEL: String              get() = bundle["fps"]

    val BUTTON_RESTART_LABEL: String get() = bundle["buttonRestartLabel"]

    val BUTTON_TOP10_LABEL: String get() = bundle["buttonTopLabel"]
    val BUTTON_HELP_LABEL: String get() = bundle["buttonHelpLabel"]
    val BUTTON_CLOSE_LABEL: String get() = bundle["buttonCloseLabel"]
    val BUTTON_BACK_TO_MENU_LABEL: String get() = bundle["buttonBackToMenuLabel"]
    /**
     * Shares the key buttonTopLabel with BUTTON_TOP10_LABEL, so the window title and the button
     * text are always the same string.
     */
    val WINDOW_TOP10_TITLE: String get() = bundle["buttonTopLabel"]
    val WINDOW_HELP_TITLE: String get() = bundle["helpWindowLabel"]


    val WINDOW_HELP_MESSAGE1: String get() = bundle["helpWindowMessage1"]
    val WINDOW_HELP_MESSAGE2: String get() = bundle["helpWindowMessage2"]
    val WINDOW_HELP_MESSAGE3: String get() = bundle["helpWindowMessage3"]
    val WINDOW_HELP_MESSAGE4: String get() = bundle["helpWindowMessage4"]


    val WINDOW_GAMEOVER_TITLE: String get() = bundle["gameOverWindowLabel"]
    val WINDOW_GAMEOVER_SCORE_LABEL_PREFIX: String get() = bundle["gameOverWindowScoreLabelPrefix"]
    val WINDOW_GAMEOVER_MESSAGE: String get() = bundle["gameOverWindowMessage"]
    val WINDOW_GAMEOVER_BUTTON: String get() = bundle["gameOverWindowButton"]


    val DAILY_REWARD_WIN_BUTTON_CLOSE_LABEL: String get() = bundle["dailyRewardButtonCloseLabel"]
    val DAILY_REWARD_WIN_TITLE: String get() = bundle["dailyRewardTitle"]
    val DAILY_REWARD_WIN_MESSAGE: String get() = bundle["dailyRewardMessage"]

    val ADS_REWARD_WIN_BUTTON_CLOSE_LABEL: String get() = bundle["adsRewardButtonCloseLabel"]
    val ADS_REWARD_WIN_TITLE: String get() = bundle["adsRewardTitle"]
    val ADS_REWARD_WIN_MESSAGE: String get() = bundle["adsRewardMessage"]

    val SPLASH_SCREEN_MESSAGE: String get() = bundle["splashScreenMessage"]

    val ADS_REWARD_BUTTON_TOP_LABEL: String get() = bundle["adsRewardButtonTopLabel"]
    val ADS_REWARD_BUTTON_SIDE_LABEL: String get() = bundle["adsRewardButtonSideLabel"]

}

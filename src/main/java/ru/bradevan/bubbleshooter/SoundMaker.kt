/*
 * Plays game sound effects for ISoundMaker using Sound handles read from Sounds when the instance
 * is built, and each play call starts a new playback.
 */
package ru.bradevan.bubbleshooter

import com.badlogic.gdx.audio.Sound
import ru.bradevan.bubbleshooter.assets.Sounds
import ru.bradevan.bubbleshooter.wins.game.ISoundMaker

class SoundMaker : ISoundMaker {

    private val blastSound: Sound = Sounds.blast
    private val buttonSound: Sound = Sounds.button
    private val gameoverSound: Sound = Sounds.gameover
    private val placeSound: Sound = Sounds.place
    private val shootSound: Sound = Sounds.shoot

    override fun playBlastSound() {
        blastSound.play()
    }

    /**
     * Snap events play the place sound.
     */
    override fun playSnapSound() {
        placeSound.play()
    }

    override fun playGameOverSound() {
        gameoverSound.play()
    }

    override fun playShootSound() {
        shootSound.play()
    }

    override fun playButtonSound() {
        buttonSound.play()
    }

}

/*
 * Loads five sound effects from internal files when the object is first accessed, so the audio
 * backend must be ready by then.
 */
package ru.bradevan.bubbleshooter.assets

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.audio.Sound

object Sounds {
    val blast = loadSound("sounds/bubble_pop01.ogg")
    val button = loadSound("sounds/button_2016_06_18.ogg")
    val gameover = loadSound("sounds/gameover01.ogg")
    val place = loadSound("sounds/place.ogg")
    val shoot= loadSound("sounds/shoot.ogg")

    private fun loadSound(filename: String): Sound = Gdx.audio.newSound(Gdx.files.internal(filename))

}

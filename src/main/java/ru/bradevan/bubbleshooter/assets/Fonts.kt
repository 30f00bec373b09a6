/*
 * Builds four bitmap fonts from one texture atlas, all created up front in the constructor. Each
 * font pairs a .fnt glyph file, loaded from internal files, with its page region in the atlas.
 */
package ru.bradevan.bubbleshooter.assets

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.graphics.g2d.TextureRegion

class Fonts(atlas: TextureAtlas) {

    val font: BitmapFont
    val fontSmall: BitmapFont
    val fontScore: BitmapFont
    val fontHuge: BitmapFont

    init {
        val fontBasicTextureRegion = atlas.findRegion("font")
        val fontSmallTextureRegion = atlas.findRegion("font-small")
        val fontScoreTextureRegion = atlas.findRegion("font-score")
        val fontHugeTextureRegion = atlas.findRegion("font-huge")

        font = loadBitmapFont("atlas/font.fnt", fontBasicTextureRegion)
        fontSmall = loadBitmapFont("atlas/font-small.fnt", fontSmallTextureRegion)
        fontScore = loadBitmapFont("atlas/font-score.fnt", fontScoreTextureRegion)
        fontHuge = loadBitmapFont("atlas/font-huge.fnt", fontHugeTextureRegion)
    }

    /**
     * Glyphs from the .fnt file are mapped onto the given atlas region instead of a separate page
     * image.
     */
    fun loadBitmapFont(fntFilename: String, textureRegion: TextureRegion): BitmapFont {
        val fntFileHandle = Gdx.files.internal(fntFilename)
        return BitmapFont(fntFileHandle, textureRegion)
    }
}

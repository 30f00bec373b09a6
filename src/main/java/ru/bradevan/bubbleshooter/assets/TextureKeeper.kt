/*
 * Loads every sprite the game draws from one texture atlas when it is constructed, and exposes
 * them as ready-made regions, nine-patches and drawables. Kotlin runs the property initializers
 * from top to bottom and then the init block. The init block cuts the blast and bomb-fire
 * animation frames out of their sheets, fills the tile-type-to-bubble map and switches the
 * catapult's texture to linear filtering. The fog image creates a new Texture and reads the screen
 * size, so the keeper must be built after the graphics context exists. Of the public methods, only
 * the two splash getters look up the atlas again on each call, choosing a Russian or English
 * region by locale.
 */
package ru.bradevan.bubbleshooter.assets

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable
import com.badlogic.gdx.utils.Array
import ru.bradevan.bubbleshooter.common.LocaleChecker
import ru.bradevan.bubbleshooter.common.utils.NinePatchUtils
import ru.bradevan.bubbleshooter.wins.game.logic.TileType
import java.util.HashMap

class TextureKeeper(val atlas: TextureAtlas) {
    /** высота и ширина текущей версии спрайтов */
    val SPRITES_HEIGHT: Int = 32
    val SPRITES_WIDTH: Int = 32

    /** Текстуры для бабошек */
    val allSprites: TextureRegion = atlas.findRegion("bubbles32")
    /**
     * The bubbles sit side by side in one row of 32-pixel cells, so colour n is cut at x = n × 32,
     * y = 0. The transparent one at n = 7 needs the strip to be at least 256 pixels wide.
     */
    val bubbleGray: TextureRegion = TextureRegion(allSprites, 0, 0, SPRITES_WIDTH, SPRITES_HEIGHT)//grayish
    val bubbleViolet: TextureRegion = TextureRegion(allSprites, SPRITES_WIDTH, 0, SPRITES_WIDTH, SPRITES_HEIGHT)//violet
    val bubbleRed: TextureRegion = TextureRegion(allSprites, SPRITES_WIDTH * 2, 0, SPRITES_WIDTH, SPRITES_HEIGHT)//red
    val bubbleYellow: TextureRegion = TextureRegion(allSprites, SPRITES_WIDTH * 3, 0, SPRITES_WIDTH, SPRITES_HEIGHT)//yellow
    val bubbleGreen: TextureRegion = TextureRegion(allSprites, SPRITES_WIDTH * 4, 0, SPRITES_WIDTH, SPRITES_HEIGHT)//green
    val bubbleIce: TextureRegion = TextureRegion(allSprites, SPRITES_WIDTH * 5, 0, SPRITES_WIDTH, SPRITES_HEIGHT)//cyan
    val bubbleBlue: TextureRegion = TextureRegion(allSprites, SPRITES_WIDTH * 6, 0, SPRITES_WIDTH, SPRITES_HEIGHT)//blue
    val bubbleTransparent: TextureRegion = TextureRegion(allSprites, SPRITES_WIDTH * 7, 0, SPRITES_WIDTH, SPRITES_HEIGHT)//transparent

    /**
     * Filled only in init; getTextureRegion draws any tile type with no entry here as bubbleGray.
     */
    val tileTextureRegionsByTypesMap = HashMap<TileType, TextureRegion>()

    /** бекграунды */
    val backgroundParallax: TextureRegion = atlas.findRegion("bg_parallax")
    val backgroundStatic: TextureRegion = atlas.findRegion("bg_static")

    val scoreBg: TextureRegion = atlas.findRegion("scorebg")

    /** взрывы */
    val BLAST_PARTICLES_FRAMES_AMOUNT = 11
    val BLAST_PARTICLES_FRAMES_WIDTH = 128
    val BLAST_PARTICLES_FRAMES_HEIGHT = 128
    /**
     * Filled by initBlastParticles with 11 frames, in row-major order across the sheet.
     */
    val blastParticleFrames = Array<TextureRegion>()
    val blastSpriteSheet: TextureRegion = atlas.findRegion("blasts_11_frames_128px")

    /** огонь на бомбе*/
    val BOMB_FIRE_PARTICLES_FRAMES_AMOUNT = 7
    val BOMB_FIRE_PARTICLES_FRAMES_WIDTH = 64
    val BOMB_FIRE_PARTICLES_FRAMES_HEIGHT = 64
    /**
     * The argument is only an initial capacity; initBombFireParticles adds four frames.
     */
    val bombFireParticlesFrames = Array<TextureRegion>(BOMB_FIRE_PARTICLES_FRAMES_AMOUNT)
    val bombFireSpriteSheet: TextureRegion = atlas.findRegion("bombfire_7frames_64x448")

    /** Отрисовка бомбы */
    val bombTextureRegion: TextureRegion = atlas.findRegion("bomb_small_38x37")
    val bombBigTextureRegion: TextureRegion = atlas.findRegion("bomb_big_76x75")

    /**
     * NinePatch takes the left, right, top and bottom border widths in that order, so these insets
     * must match the artwork of the named region.
     */
    val popupWindowBackgroundOrangeDreamNinePatch =
            NinePatch(atlas.findRegion("window_orange_dream_back"), 40, 48, 38, 47)
    val popupTitleBackgroundOrangeDreamNinePatch =
            NinePatch(atlas.findRegion("window_orange_dream_title"), 22, 22, 24, 24)
    val popupLabelBgBrownNinePatch =
            NinePatch(atlas.findRegion("window_orange_dream_label_bg_brown"), 16, 16, 16, 16)

    /** Фон для диалогов */
    val darkWindowBackground = backgroundParallax

    val catapult: TextureRegion = atlas.findRegion("catapult_cannon_52x320")

    val bannerRed: TextureRegion = atlas.findRegion("banner_red_510x136")
    val bannerBlue: TextureRegion = atlas.findRegion("banner_blue_510x136")

    val mascotFlying: TextureRegion = atlas.findRegion("mascot_flying_151x245")
    val mascotHi: TextureRegion = atlas.findRegion("mascot_hi_164x210")
    val mascotMig: TextureRegion = atlas.findRegion("mascot_mig_118x220")
    val mascotInGameReady: TextureRegion = atlas.findRegion("mascot_ingame_ready_60x77")
    val mascotInGameWait: TextureRegion = atlas.findRegion("mascot_ingame_wait_48x66")
    val mascotInGameKick: TextureRegion = atlas.findRegion("mascot_ingame_kick_64x90")

    val levelsIcon: TextureRegion = atlas.findRegion("icon-levels-36x36")
    val helpIcon: TextureRegion = atlas.findRegion("icon-help-36x36")

    val splashProgressBarBg: TextureRegion = atlas.findRegion("progressbar-bg9")
    val splashProgressBarKnob: TextureRegion = atlas.findRegion("progressbar-knob")

    /**
     * Looked up anew on each call, so a change of language is picked up without rebuilding the
     * keeper.
     */
    fun getSplashLogo(): TextureRegion {
        return when {
            LocaleChecker.isRussianLanguage() -> atlas.findRegion("splash-logo-ru")
            else -> atlas.findRegion("splash-logo-en")

        }
    }

    fun getSplashTizer(): TextureRegion {
        return when {
            LocaleChecker.isRussianLanguage() -> atlas.findRegion("splash-tizer-ru")
            else -> atlas.findRegion("splash-tizer-en")

        }
    }

    /**
     * Built during construction, so its size is the screen size at that moment and does not follow
     * later resizes.
     */
    val screenFogImage = makeBgFogImage()

    val greenButtonUpTextureRegion = atlas.findRegion("button_green_up_130x84")
    val greenButtonPressedTextureRegion = atlas.findRegion("button_green_pressed_130x84")

    val splashIceButtonUpDrawable = TextureRegionDrawable(atlas.findRegion("square-button-ice-up-76x76"))
    val splashIceButtonPressedDrawable = TextureRegionDrawable(atlas.findRegion("square-button-ice-pressed-76x76"))
    val splashGreenButtonUpDrawable = TextureRegionDrawable(atlas.findRegion("square-button-green-up-76x76"))
    val splashGreenButtonPressedDrawable = TextureRegionDrawable(atlas.findRegion("square-button-green-pressed-76x76"))

    val aquaButtonSmallUpNinePatchDrawable = NinePatchUtils
            .buildDrawable(atlas.findRegion("button-small"), 22, 22, 23, 21)
    val aquaButtonSmallDownNinePatchDrawable = NinePatchUtils
            .buildDrawable(atlas.findRegion("button-small-down"), 22, 22, 23, 21)

    val helpScreen1 = atlas.findRegion("help-2017-06-24")


    /**
     * This block sits after all property initializers, which Kotlin runs in textual order. If it
     * were moved above them, the sprite sheets and bubble regions it reads would still be null.
     */
    init {
        initBlastParticles()
        initBombFireParticles()

        tileTextureRegionsByTypesMap.put(TileType.VIOLET, bubbleViolet)
        tileTextureRegionsByTypesMap.put(TileType.RED, bubbleRed)
        tileTextureRegionsByTypesMap.put(TileType.YELLOW, bubbleYellow)
        tileTextureRegionsByTypesMap.put(TileType.GREEN, bubbleGreen)
        tileTextureRegionsByTypesMap.put(TileType.ICE, bubbleIce)
        tileTextureRegionsByTypesMap.put(TileType.BLUE, bubbleBlue)
        tileTextureRegionsByTypesMap.put(TileType.TRANSPARENT, bubbleTransparent)

        // In a texture atlas every region on a page shares that page's Texture, so this filter
        // applies to every region packed on the catapult's page, not only to the catapult.
        addTextureAliasingFilter(catapult.texture)
    }

    private fun initBlastParticles() {
        // инициализация списка анимаций для частиц взрыва
        for (i in 0..BLAST_PARTICLES_FRAMES_AMOUNT - 1) {
            // Frames are numbered across the sheet and wrap into rows. With a 512-wide sheet,
            // frame 5 has regionX = 640, giving column 640 % 512 = 128 and row 128 × floor(640 /
            // 512) = 128. The sheet width must be a multiple of 128, or a frame straddles the
            // edge.
            val regionX = i * BLAST_PARTICLES_FRAMES_WIDTH            // смещение по X
            val columnX = regionX % blastSpriteSheet.regionWidth // смещение по X для 2D
            val rowY = BLAST_PARTICLES_FRAMES_HEIGHT * Math.floor((regionX.toDouble() / blastSpriteSheet.regionWidth)).toInt() // смещение по Y для 2D
            blastParticleFrames.add(TextureRegion(blastSpriteSheet, columnX, rowY, BLAST_PARTICLES_FRAMES_WIDTH, BLAST_PARTICLES_FRAMES_HEIGHT))
        }
    }

    /**
     * Only four of the seven cells are used, in the order 1, 3, 6, 3. The animation rises to cell
     * 6 and falls back through 3, and cells 0, 2, 4 and 5 are never shown.
     */
    private fun initBombFireParticles() {
        addBombFireFrame(1)
        addBombFireFrame(3)
        addBombFireFrame(6)
        addBombFireFrame(3)
    }

    /**
     * Cell i starts at x = 64 × i on a single row, so i = 6 reaches the seventh and last cell.
     */
    private fun addBombFireFrame(i: Int) {
        bombFireParticlesFrames.add(TextureRegion(bombFireSpriteSheet, BOMB_FIRE_PARTICLES_FRAMES_WIDTH * i, 0, BOMB_FIRE_PARTICLES_FRAMES_WIDTH, BOMB_FIRE_PARTICLES_FRAMES_HEIGHT))
    }

    /**
     * Returns the mapped region, or bubbleGray for any type that init did not put into the map.
     */
    fun getTextureRegion(type: TileType) = tileTextureRegionsByTypesMap[type] ?: bubbleGray


    private fun addTextureAliasingFilter(texture: Texture) {
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
    }

    private fun makeBgFogImage(): Image {
        val pixmap = makeBgFogPixMap()
        val tiledDrawable = TiledDrawable(TextureRegion(Texture(pixmap)))
        // Texture uploads the pixmap's pixels when it is created, so the pixmap can be freed at
        // once. The Texture stays in use by the tiled drawable, which repeats it across the image.
        pixmap.dispose()
        val image = Image(tiledDrawable)
        image.setSize(Gdx.graphics.width.toFloat(), Gdx.graphics.height.toFloat())
        return image
    }

    /**
     * Makes a 16 × 16 RGBA8888 tile filled with one colour. setColor(int) reads FOG_COLOR as a
     * single packed RGBA8888 integer, not as separate channels.
     */
    private fun makeBgFogPixMap(): Pixmap {
        val PIXMAP_SIZE = 16
        val pixmap = Pixmap(PIXMAP_SIZE, PIXMAP_SIZE, Pixmap.Format.RGBA8888)
        val FOG_COLOR = 0x66
        pixmap.setColor(FOG_COLOR)
        pixmap.fillRectangle(0, 0, PIXMAP_SIZE, PIXMAP_SIZE)
        return pixmap
    }
}

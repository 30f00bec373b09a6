/*
 * Loads a standalone texture from a path built from the Constants prefix, the given name and the
 * extension; each call creates a new Texture, which the caller must dispose.
 */
package ru.bradevan.bubbleshooter.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import ru.bradevan.bubbleshooter.Constants;

public class TextureUtils {
    public static Texture getUnpackedTexture(String textureName) {
        return new Texture(Gdx.files.internal(Constants.UNPACKED_ASSETS_PATH + textureName + Constants.UNPACKED_ASSETS_EXT));
    }

    public static TextureRegion getUnpackedTextureRegion(String textureName) {
        return new TextureRegion(getUnpackedTexture(textureName));
    }
}

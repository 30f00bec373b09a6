/*
 * Builds a scene2d drawable from a texture region, where left, right, top and bottom are the pixel
 * widths of the fixed edges and the middle stretches.
 */
package ru.bradevan.bubbleshooter.common.utils;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public class NinePatchUtils {
    public static NinePatchDrawable buildDrawable(TextureRegion textureRegion, int left, int right, int top, int bottom) {
        final NinePatch ninePatch = new NinePatch(textureRegion, left, right, top, bottom);
        return new NinePatchDrawable(ninePatch);
    }
}

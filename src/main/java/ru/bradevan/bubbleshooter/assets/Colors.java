/*
 * Shared label colours; the score colour is built from a packed RGBA8888 integer.
 */
package ru.bradevan.bubbleshooter.assets;

import com.badlogic.gdx.graphics.Color;

public class Colors {
    public static final Color SCORE_LABEL = new Color(0x211d6dff);
    public static final Color FPS_LABEL = Color.GOLD;
}

/*
 * Float layout constants grouped by screen area: the reference screen size, general margins, level
 * and start menu buttons, HUD pieces and editor tool buttons.
 */
package ru.bradevan.bubbleshooter.assets;

/**
 * Dimens and layout support
 */
public class Dimens {
    public static final float SCREEN_WIDTH = 800; // reference screen size
    public static final float SCREEN_HEIGHT = 480;

    public static final float MARGIN_DEFAULT = 12f;
    /**
     * Half and double variants are separate literals (6 and 24 for a base of 12), so changing a
     * base margin means updating them by hand; the same holds for the second margin group.
     */
    public static final float MARGIN_DEFAULT_HALF = 6f;
    public static final float MARGIN_DEFAULT_DOUBLE = 24f;

    public static final float MARGIN_GOOGLE_DEFAULT = 16f;
    public static final float MARGIN_GOOGLE_HALF = 8f;
    public static final float MARGIN_GOOGLE_DOUBLE = 32f;

    // level screen
    public static final float LEVEL_MENU_BUTTONS_WIDTH = 52;
    public static final float LEVEL_MENU_BUTTONS_HEIGHT = 52;
    public static final float LEVEL_MENU_BUTTON_PAD_BOTTOM = 12;
    public static final float LEVEL_MENU_BUTTON_PAD_RIGHT = 12;

    // start screen
    public static final float START_MENU_BUTTONS_WIDTH = 164,
            START_MENU_BUTTONS_HEIGHT = 48;

    // hud
    public static final float HUD_MARGIN_TOP = 10;
    public static final float HUD_MARGIN_RIGHT = 10;

    /**
     * Each pair here is declared in one statement, so both names share the public static final
     * float modifiers.
     */
    public static final float HUD_SCORE_WIDTH = 128,
    HUD_SCORE_HEIGHT = 128;
    public static final float HUD_BUTTON_WIDTH = 128,
    HUD_BUTTON_HEIGHT = 44;
    public static final float HUD_FPS_PAD_TOP = 24;
    public static final float HUD_BUTTONS_GROUP_PAD_TOP = 32;

    // editor
    public static final float EDITOR_TOOL_BUTTON_WIDTH = 48;
    public static final float EDITOR_TOOL_BUTTON_HEIGHT = 48;
}

/*
 * Holds the game's fixed tuning values in one place as public static final fields: screen size,
 * gameplay limits and speeds, bonus rewards and intervals, file names, scoring, animation timings,
 * and pixel positions for the level grid and the on-screen widgets. The primitive and String
 * fields are compile-time constants, so Java copies their values into every class that reads them,
 * and changing one means rebuilding those classes too. Only the locale is computed at run time.
 */
package ru.bradevan.bubbleshooter.wins.game;

import java.util.Locale;

public class GameSettings {

    // DEBUG MODE

    public static final boolean IS_DEBUG = true;

    // SCREEN



    public static final float SCREEN_HEIGHT_FLOAT = 480f;

    public static final int SCREEN_WIDTH = 800;
    /**
     * SCREEN_HEIGHT_FLOAT holds the same 480 as this field, so change the two together.
     */
    public static final int SCREEN_HEIGHT = 480;



    // GAMEPLAY

    public static final int GAMEPLAY_LOST_BUBBLES_SIZE = 1;
    public static final int GAMEPLAY_NEXT_BUBBLES_SIZE = 5;
    public static final int GAMEPLAY_MOVES_AMOUNT_BEFORE_WAVE = 4;
    public static final int GAMEPLAY_MOVES_AMOUNT_MAX = 5;
    public static final int GAMEPLAY_CLUSTER_MIN_SIZE = 3;

    public static final float GAMEPLAY_DEFAULT_BUBBLE_SPEED = 20f;
    /**
     * The slowest speed of 5 is a quarter of the default speed of 20.
     */
    public static final float GAMEPLAY_SLOWEST_BUBBLE_SPEED = 5f;
    /**
     * 87 pixels is about 2.7 bubble widths (87 / 32). The inertion radius below uses the same
     * value.
     */
    public static final float GAMEPLAY_BOMB_BLAST_RADIUS = 87f;

    public static final float GAMEPLAY_INERTION_RADIUS = 87f;
    public static final float GAMEPLAY_INERTION_MOVEMENT_K = 0.75f;


    // BONUSES
    public static final int BONUS_INGAME_BOMB_REWARD = 2;
    public static final int DAILY_BOMB_REWARD = 3;
    /**
     * Both intervals are in minutes, so 15 minutes is 900 000 milliseconds.
     */
    public static final long BONUS_INGAME_REWARD_PAUSE_MINUTES = 15; // 15 минут
    public static final long NON_REWARD_ADS_INTERVAL_MINUTES = 15; // 15 минут

    // FILES
    public static final String SCORES_FILE_NAME = "scores.v2.txt";
    public static final String USER_DATA_FILE_NAME = "user.data";
    public static final String LEVEL_PACK_FILE_NAME = "levels.default.v1.txt";


    // SCORES
    public static final int SCORE_BUBBLE_PRICE = 10;
    public static final int SCORE_TOP_SCORE_AMOUNT = 10;

    // ANIMATIONS
    public static final float ANIMATIONS_FALL_DURATION = 0.4f;
    public static final float ANIMATIONS_FALL_DELAY = 0f;
    public static final float ANIMATIONS_FALLING_DISTANCE_IN_PIXELS = 64F;
    public static final float ANIMATIONS_RECHARGE_CATAPULT_DURATION = 0.25f;
    public static final float ANIMATIONS_BOMB_CHARGE_DURATION = 0.35f;
    public static final float ANIMATIONS_BLAST_DURATION = 0.25f;
    public static final float ANIMATIONS_BLAST_DELAY = 0.14f; // delay between frames
    public static final int ANIMATIONS_BLAST_FRAMES_AMOUNT = 11;


    /**
     * A 32-pixel bubble equals DOTS_PER_UNIT, so one bubble spans exactly one unit.
     */
    public static final float BUBBLE_WIDTH = 32;
    public static final float BUBBLE_HEIGHT = 32;

    // GAME
    public static final float DOTS_PER_UNIT = 32F;

    // LEVEL MATRIX
    public static final float LEVEL_marginTop = 10;
    public static final float LEVEL_marginLeft = 10;
    public static final float LEVEL_marginBottom = 62;
    /**
     * The radius of 15 is one pixel under half the 32-pixel bubble width. With a row height of 28,
     * adjacent 32-pixel rows overlap by 4 pixels vertically.
     */
    public static final float LEVEL_collisionRadius = 15;
    public static final float LEVEL_rowheight = 28;

    // WIDGETS

    // next bubbles
    public static final float NEXT_BUBBLES_step = 41;
    /**
     * A step of 41 is one 32-pixel bubble plus a 9-pixel gap, the same as MOVES_BUBBLES_stepX.
     */
    public static final float NEXT_BUBBLES_x = 394;
    public static final float NEXT_BUBBLES_y = 11;

    // shots
    public static final float MOVES_BUBBLES_x = 10f;
    public static final float MOVES_BUBBLES_y = 11f;
    public static final float MOVES_BUBBLES_stepX = 41f;
    /**
     * With a zero Y step, successive positions differ only in x.
     */
    public static final float MOVES_BUBBLES_stepY = 0f;

    // Catapult
    public static final float CATAPULT_x = 324;
    public static final float CATAPULT_y = 27;

    public static final float CATAPULT_NINJA_X = 216;
    public static final float CATAPULT_NINJA_Y = 13f;
    public static final float CATAPULT_NINJA_Y_OFFSET = -14f;

    /**
     * The limits are symmetric about zero and span 150 degrees.
     */
    public static final float CATAPULT_angleMax = 75f;
    public static final float CATAPULT_angleMin = -75f;

    // Blast button
    public static final float BOMB_BUTTON_X = 242;
    public static final float BOMB_BUTTON_Y = 11;
    public static final float BOMB_BUTTON_X_OFFSET = -82;
    public static final float BOMB_BUTTON_NINJA_X_OFFSET = -26;

    // LEVEL
    public static final int LEVEL_COLUMNS_COUNT = 18;
    public static final int LEVEL_ROWS_COUNT = 14;
    public static final int LEVEL_GAMEOVER_ROW = 0;
    public static final int LEVEL_INITIAL_ROWS_AMOUNT = 8;
    public static final float LEVEL_ROW_GAP = 1; // in bubble widths
    public static final float LEVEL_COLUMN_GAP = 2; // in bubble widths

    // GAME OVER LINE
    public static final float LEVEL_GAMEOVER_Y = 72;

    // SYSTEM
    public static final Locale defaultLocale = Locale.getDefault();


}

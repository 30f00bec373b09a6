/*
 * Shared configuration values: a log tag, the 800 by 480 screen size, the game view's 16-unit
 * offsets and the path prefix and extension of the unpacked assets.
 */
package ru.bradevan.bubbleshooter;

public class Constants {
	public static final String APPLICATION_TAG = "BRADEVAN_LOG";

	public static final int SCREEN_WIDTH = 800;
	public static final int SCREEN_HEIGHT = 480;

	public static final float GAME_VIEW_OFFSET_X = 16f;
	public static final float GAME_VIEW_OFFSET_Y = 16f;

	/**
	 * These two are not final, so they can be reassigned at run time.
	 */
	public static String UNPACKED_ASSETS_PATH = "unpacked/";
	public static String UNPACKED_ASSETS_EXT = ".png";
}

/*
 * Returns true only when the running libGDX application reports Android or iOS as its type, so
 * desktop, web and headless runs all count as not mobile.
 */
package ru.bradevan.bubbleshooter.common.utils;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public class CrossPlatformUtils {
    public static boolean isMobile() {
        return Gdx.app.getType() == Application.ApplicationType.Android
                || Gdx.app.getType() == Application.ApplicationType.iOS;
    }
}

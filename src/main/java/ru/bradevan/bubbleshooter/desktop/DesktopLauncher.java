/*
 * Starts the game in a desktop window on libGDX's LWJGL3 backend, titled Bubble Shooter and sized
 * to the game's constant screen width and height.
 */
package ru.bradevan.bubbleshooter.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import ru.bradevan.bubbleshooter.AndroidAdSystem;
import ru.bradevan.bubbleshooter.BubbleShooterGame;
import ru.bradevan.bubbleshooter.Constants;

public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Bubble Shooter");
        config.setWindowedMode(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
        // The Lwjgl3Application constructor takes over the thread and runs the game loop until the
        // window closes.
        new Lwjgl3Application(new BubbleShooterGame(new AndroidAdSystem()), config);
    }
}

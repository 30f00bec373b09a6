package ru.bradevan.bubbleshooter.common.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Layout via java code
 */
public class SceneLayoutUtils {
    /**
     * Center actor at anchor.
     *
     * @param ourActor   Centered actor
     * @param anchor     Anchor
     */
    public static void centerAt(Actor ourActor, Actor anchor) {
        float x, y;
        // Aligns the two centres; e.g. a 100-wide actor on a 40-wide anchor at x=200 lands at
        // x=170.
        x = anchor.getX() -
                (ourActor.getWidth() - anchor.getWidth()) / 2;

        y = anchor.getY() -
                (ourActor.getHeight() - anchor.getHeight()) / 2;

        ourActor.setX(x);
        ourActor.setY(y);
    }

    /**
     * Boxed Float offsets; a null unboxes to a NullPointerException.
     */
    public static void offset(Actor ourActor, Float xOff, Float yOff) {
        ourActor.setX(ourActor.getX() + xOff);
        ourActor.setY(ourActor.getY() + yOff);
    }
}

package ru.bradevan.bubbleshooter.common.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Several click resolve utils
 */
public class ClickUtils {

    /**
     * Utility method to handle click - check if tap is over given actor
     *
     * @param actor actor
     * @param x     x
     * @param y     y
     * @return true if screen tap over actor
     */
    public static boolean isOver(Actor actor, float x, float y) {
        // Edges are inclusive: a tap exactly on the border counts as over.
        boolean isOver = true;

        // Uses the actor's own x/y, so x and y must be in the same coordinates as the actor's
        // parent.
        if (x < actor.getX()) isOver = false;
        else if (x > (actor.getX() + actor.getWidth())) isOver = false;
        else if (y < actor.getY()) isOver = false;
        else if (y > (actor.getY() + actor.getHeight())) isOver = false;

        return isOver;
    }

}

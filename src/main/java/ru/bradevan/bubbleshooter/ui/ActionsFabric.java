package ru.bradevan.bubbleshooter.ui;

import com.badlogic.gdx.scenes.scene2d.Action;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class ActionsFabric {
    /**
     * перещение по вертикали на 4 пикселя вверх каждые 2 секунды на 125 мс
     */
    public static Action getTizerLoopAction() {
        final float deltaX = 0;
        final float deltaY = 4;
        final float jumpDuration = .125f;
        final float intervalDuration = 2f;
        // A count of -1 makes it repeat forever. The up and down moves cancel out, so the actor
        // returns to its start point after each 2.25 s cycle.
        return repeat(-1, sequence(
                sequence(parallel(moveBy(deltaX, deltaY, jumpDuration))),
                sequence(parallel(moveBy(deltaX, -deltaY, jumpDuration))),
                delay(intervalDuration)));
    }

    /**
     * перемещение по диагонали и обратно
     * @param totalDuration общее время, время в каждую сторону по половине
     */
    public static Action getBounceAction(float x, float y, float totalDuration){
        // Half the time goes each way, so with totalDuration 1 each leg takes 0.5 s and the actor
        // ends where it started.
        float intervalDuration=totalDuration/2f;
        return sequence(moveBy(x,y,intervalDuration),moveBy(-x,-y,intervalDuration));
    }
}

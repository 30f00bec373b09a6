/*
 * Positions an actor through a chain of calls on a pooled builder. place() copies the target's
 * bounds into a scratch actor, and each chained method moves that scratch copy relative to an
 * anchor or by an offset. build() writes only x and y back to the target and returns the builder
 * to a shared static pool. A chain must start with place() and end with build(); a builder kept
 * after build() has no target and may already be handed to the next caller.
 */
package ru.bradevan.bubbleshooter.common.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

/**
 * Actor layout with method chain
 * <pre>
 * SimpleActorLayout.place(ourActor).to(x, y).build();
 * </pre>
 */
public class SimpleActorLayout {
    /**
     * Only the initial capacity of the pool list; the list still grows when more builders are
     * freed than this.
     */
    private static final int INIT_POOL_SIZE = 3;

    /**
     * Free builders, taken from and returned to the end of the list, so the most recently freed
     * one is reused first.
     */
    private static ArrayList<SimpleActorLayout> freeLayoutBuilders = new ArrayList<SimpleActorLayout>(INIT_POOL_SIZE);

    /**
     * Actor to edit - we modify actor copy, original remains untouched until build call
     */
    private Actor actor;
    /**
     * Original actor to exchange properties (build)
     */
    private Actor originalActor;


    /**
     * Start actor placement.
     *
     * @param placedActor actor to move
     * @return builder
     */
    public static SimpleActorLayout place(Actor placedActor) {
        SimpleActorLayout newLayoutBuilder = obtainBuilder();
        newLayoutBuilder.originalActor = placedActor;
        // Width and height are copied as well because the anchoring methods subtract the actor's
        // size; only the position is written back later.
        newLayoutBuilder.actor.setX(placedActor.getX());
        newLayoutBuilder.actor.setY(placedActor.getY());
        newLayoutBuilder.actor.setWidth(placedActor.getWidth());
        newLayoutBuilder.actor.setHeight(placedActor.getHeight());
        return newLayoutBuilder;
    }

    /**
     * Copy position to the original actor and return builder to the pool
     */
    public void build() {
        // Size changes are never written back, so the target keeps its own width and height.
        originalActor.setX(actor.getX());
        originalActor.setY(actor.getY());

        freeBuilder(this);
    }

    /**
     * Place actor at exact place.
     *
     * @param stageX x
     * @param stageY y
     * @return builder
     */
    public SimpleActorLayout to(float stageX, float stageY) {
        actor.setX(stageX);
        actor.setY(stageY);
        return this;
    }

    /**
     * Gives a bare actor at the origin with the given size, usable as an anchor such as the whole
     * screen: place(a).centerOf(getMockActor(800, 480)).
     */
    public static Actor getMockActor(float width, float height) {
        Actor viewPortActor = new Actor();
        viewPortActor.setX(0);
        viewPortActor.setY(0);
        viewPortActor.setWidth(width);
        viewPortActor.setHeight(height);

        return viewPortActor;
    }

    public SimpleActorLayout centerOf(Actor anchor) {
        // With an anchor at x 0 and width 800 and an actor 164 wide, x = 0 - (164 - 800) / 2 =
        // 318, so the actor spans 318 to 482 around the centre at 400.
        float actorX = anchor.getX() - (actor.getWidth() - anchor.getWidth()) / 2;
        float actorY = anchor.getY() - (actor.getHeight() - anchor.getHeight()) / 2;

        actor.setX(actorX);
        actor.setY(actorY);

        return this;
    }

    public SimpleActorLayout centerHorizontallyOf(Actor anchor) {
        float actorX = anchor.getX() - (actor.getWidth() - anchor.getWidth()) / 2;
        actor.setX(actorX);
        return this;
    }

    public SimpleActorLayout centerVerticallyOf(Actor anchor) {
        float actorY = anchor.getY() - (actor.getHeight() - anchor.getHeight()) / 2;
        actor.setY(actorY);
        return this;
    }

    public SimpleActorLayout leftOfCenter(Actor anchor) {
        float anchorCenterX = anchor.getX() + anchor.getWidth() / 2;
        // The right edge lands on the anchor's vertical centre line; with an anchor 0..800 and an
        // actor 164 wide, x = 400 - 164 = 236.
        float actorX = anchorCenterX - actor.getWidth();
        actor.setX(actorX);
        return this;
    }

    public SimpleActorLayout leftOf(Actor anchor) {
        float actorX = anchor.getX() - actor.getWidth();
        actor.setX(actorX);
        return this;
    }

    public SimpleActorLayout rightOfCenter(Actor anchor) {
        float anchorCenterX = anchor.getX() + anchor.getWidth() / 2;
        // The left edge lands on the anchor's vertical centre line.
        float actorX = anchorCenterX;
        actor.setX(actorX);
        return this;
    }

    public SimpleActorLayout rightOf(Actor anchor) {
        float actorX = anchor.getX() + anchor.getWidth();
        actor.setX(actorX);
        return this;
    }

    public SimpleActorLayout topOf(Actor anchor) {
        float actorY = anchor.getY() + anchor.getHeight();
        actor.setY(actorY);
        return this;
    }

    public SimpleActorLayout topOfCenter(Actor anchor) {
        float anchorCenterY = anchor.getY() + anchor.getHeight() / 2;
        // Bottom of the actor sits on the anchor's centre line.
        float actorY = anchorCenterY;
        actor.setY(actorY);
        return this;
    }


    public SimpleActorLayout topBorder(Actor anchor) {
        float topBorderY = anchor.getY() + anchor.getHeight();
        // The actor straddles the anchor's top edge, half above and half below; with a top at 480
        // and an actor 44 high, y = 458.
        float actorY = topBorderY - actor.getHeight() / 2;
        actor.setY(actorY);
        return this;
    }

    public SimpleActorLayout bottomOf(Actor anchor) {
        // The actor's top edge touches the anchor's bottom edge, so it sits fully below.
        float actorY = anchor.getY() - actor.getHeight();
        actor.setY(actorY);
        return this;
    }

    public SimpleActorLayout bottomOfCenter(Actor anchor) {
        float anchorCenterY = anchor.getY() + anchor.getHeight() / 2;
        // The actor's top edge lands on the anchor's horizontal centre line.
        float actorY = anchorCenterY - actor.getHeight();
        actor.setY(actorY);
        return this;
    }

    public SimpleActorLayout bottomBorder(Actor anchor) {
        float bottomBorderY = anchor.getY();
        // The actor straddles the anchor's bottom edge, half above and half below.
        float actorY = bottomBorderY - actor.getHeight() / 2;
        actor.setY(actorY);
        return this;
    }

    public SimpleActorLayout bottomToBottom(Actor anchor) {
        float anchorBottomY = anchor.getY();
        float actorY = anchorBottomY;
        actor.setY(actorY);
        return this;
    }

    public SimpleActorLayout topToTop(Actor anchor) {
        float anchorTopY = anchor.getY() + anchor.getHeight();
        // Aligns top edges; with an anchor at y 0 and height 480 and an actor 44 high, y = 436.
        float actorY = anchorTopY - actor.getHeight();
        actor.setY(actorY);
        return this;
    }

    public SimpleActorLayout leftToLeft(Actor anchor) {
        float anchorLeftX = anchor.getX();
        float actorX = anchorLeftX;
        actor.setX(actorX);
        return this;
    }

    public SimpleActorLayout rightToRight(Actor anchor) {
        float anchorRightX = anchor.getX() + anchor.getWidth();
        // Aligns right edges; with an anchor 800 wide and an actor 128 wide, x = 672, and a
        // following moveLeft(10f) gives 662.
        float actorX = anchorRightX - actor.getWidth();
        actor.setX(actorX);
        return this;
    }

    /**
     * Offsets are relative to the current scratch position, so they belong after the anchoring
     * calls, which overwrite the coordinate; a null Float throws on unboxing.
     */
    public SimpleActorLayout moveLeft(Float offset) {
        actor.setX(actor.getX() - offset);
        return this;
    }

    public SimpleActorLayout moveRight(Float offset) {
        actor.setX(actor.getX() + offset);
        return this;
    }

    public SimpleActorLayout moveUp(Float offset) {
        actor.setY(actor.getY() + offset);
        return this;
    }

    public SimpleActorLayout moveDown(Float offset) {
        actor.setY(actor.getY() - offset);
        return this;
    }


    private static SimpleActorLayout obtainBuilder() {
        SimpleActorLayout newBuilder;
        int poolSize = freeLayoutBuilders.size();

        if (poolSize == 0) {
            newBuilder = new SimpleActorLayout();
        } else {
            // Taking the last element avoids shifting the rest of the list.
            newBuilder = freeLayoutBuilders.remove(poolSize - 1);
        }

        // Each builder creates its scratch actor once and reuses it; place() overwrites its bounds
        // every time.
        if (newBuilder.actor == null) {
            newBuilder.actor = new Actor();
        }

        return newBuilder;
    }

    private static void freeBuilder(SimpleActorLayout builder) {
        // Clearing the target keeps pooled builders from holding on to actors that have already
        // been placed.
        builder.originalActor = null;
        freeLayoutBuilders.add(builder);
    }
}

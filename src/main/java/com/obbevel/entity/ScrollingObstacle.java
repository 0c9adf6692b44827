/*
 * Floor segment that scrolls left with no vertical motion and is always kept at y 0.
 */
package com.obbevel.entity;

public class ScrollingObstacle extends MovingEntity {

    ScrollingObstacle(float x, float y, int width, int height, float scrollSpeed) {
        super(x, y, width, height, scrollSpeed);
    }

    public void update(float delta) {
        super.position.add(super.velocity.cpy().scl(delta));
        if (super.position.x + super.width < 0 ){
            super.offScreen = true;
        }
    }

    void place(float x, float scrollSpeed) {
        // Sets the start x and a new scroll speed.
        super.reset(x, 0, scrollSpeed, 0, super.height);
    }

    void restart(float right) {
        // Moves to the given x while keeping the current speed.
        super.reset(right, 0, super.velocity.x, 0, super.height);
    }
}

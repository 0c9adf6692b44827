/*
 * Shared base for scrolling things. It holds a position, a velocity whose x is the scroll speed
 * and whose y is a vertical drift, a size, and an off-screen flag. Subclasses raise the flag once
 * their right edge passes zero, and reset clears it.
 */
package com.obbevel.entity;

import com.badlogic.gdx.math.Vector2;

public abstract class MovingEntity {
    Vector2 position;
    Vector2 velocity;
    protected int width;
    protected int height;
    boolean offScreen;

    MovingEntity(float x, float y,  int width, int height, float scrollSpeed) {
        position = new Vector2(x, y);
        velocity = new Vector2(scrollSpeed, 0);
        this.width = width;
        this.height = height;
        offScreen = false;
    }

    public void reset(float x, float y, float scrollSpeed, float move, int shieldHeight) {
        position.x = x;
        position.y = y;
        velocity.x = scrollSpeed;
        velocity.y = move;
        // Height is replaced on every reset, so callers pass the current height to keep it.
        this.height = shieldHeight;
        offScreen = false;
    }

    public float getX() {
        return position.x;
    }
    public float getY() {
        return position.y;
    }
    public int getWidth(){ return width; }
    public int getHeight(){ return height; }
    void stopMoving() {
        velocity.x = 0;
    }

    boolean isOffScreen() {
        return offScreen;
    }

    float getRight() {
        return position.x + width;
    }
}

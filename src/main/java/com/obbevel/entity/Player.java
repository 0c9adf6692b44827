/*
 * Falling ball in coordinates where y grows downward. Gravity accelerates it, flap gives an upward
 * kick while it is idle, and update clamps it between the top edge and the floor line at 8/9 of
 * world height. Its hit circle is rebuilt in update for barriers and coins to test against. stop
 * ends flapping and disableGravity stops the pull; reset restores both.
 */
package com.obbevel.entity;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.obbevel.gameworld.GameWorld;

public class Player {

    private Vector2 position;
    private Vector2 velocity;
    private int width;
    private int height;
    private float hoverY;

    private Vector2 gravity;
    private Circle bounds;
    private GameWorld world;

    private boolean idle;

    public Player(GameWorld world, float x, float y, int width, int height) {
        this.width = width;
        this.height = height;
        this.hoverY = y;
        this.position = new Vector2(x, y);
        this.velocity = new Vector2(0, 0);
        this.gravity = new Vector2(0, 460);
        this.bounds = new Circle();
        this.idle = true;
        this.world = world;
    }

    public void flap() {
        if (isIdle()) {
            // Only works while idle; once stop has run, flaps are ignored until reset.
            this.velocity.y = -140;
        }
    }

    public void update(float delta) {
        this.velocity.add(gravity.cpy().scl(delta));

        // Terminal fall speed; starting from rest under gravity 460, the ball reaches it after
        // about 0.43 s.
        if (this.velocity.y > 200) {
            this.velocity.y = 200;
        }

        // Checked before moving, using the position from the last frame.
        if (this.position.y <= 0) {
            this.position.y = 0;
            this.velocity.y = 0;
        }

        this.position.add(velocity.cpy().scl(delta));

        if (this.position.y >  world.getWorldHeight() * 8 / 9 - this.height) {
            // Only the position is clamped here; the downward speed is kept.
            this.position.y = world.getWorldHeight() * 8 / 9 - this.height;
        }

        // Circle of radius 4, offset 3.5 from the top-left corner.
        bounds.set(this.position.x + 3.5f, this.position.y + 3.5f, 4f);
    }

    // 공 기본 위치 설정
    public void reset(int y) {
        // x is left untouched, and gravity is restored in case disableGravity ran.
        this.position.y = y;
        this.velocity.x = 0;
        this.velocity.y = 0;
        this.gravity.x = 0;
        this.gravity.y = 460;
        this.idle = true;
    }

    public void hover(float time) {
        // Bobs 2 units around the starting y, completing a cycle about every 0.9 s.
        this.position.y = 2 * (float) Math.sin(7 * time) + hoverY;
    }

    public float getX() {
        return this.position.x;
    }

    public float getY() {
        return this.position.y;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public void stop() {
        this.idle = false;
        this.velocity.y = 0;
    }

    public void disableGravity() {
        this.gravity.y = 0;
    }

    public Circle getBounds() {
        return bounds;
    }

    public boolean isIdle() {
        return this.idle;
    }
}

/*
 * Obstacle bar that scrolls left with its own vertical drift, clamped between the top edge and the
 * floor line, and tests overlap against the player's circle. Its vertical motion depends on the
 * ball's current x, which it reads from the shared world on each frame. Its bounds are only
 * current after update has run.
 */
package com.obbevel.entity;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.obbevel.gameworld.GameWorld;

public class Barrier extends MovingEntity{

    private boolean passed = false;
    private Rectangle bounds;
    private GameWorld world;
    private int kind;

    Barrier(GameWorld world, float x, float y, int width, int height, float scrollSpeed, int kind) {
        super(x, y, width, height, scrollSpeed);
        bounds = new Rectangle();
        this.world = world;
        this.kind = kind;
    }

    public int getKind(){ return kind; }

    public void update(float delta) {
        // Works on a copy so the stored vertical speed survives frames where the drift is
        // suppressed.
        Vector2 v = velocity.cpy();
        int ballX = (int)world.getBall().getX();
        // 공 근처(-20 ~ +80)에서만 세로로 움직임
        if(!(position.x < ballX - 20)){
            if(position.x > ballX + 80)
                v.y = 0;
        }
        else
            v.y = 0;
        v = v.scl(delta);
        position.add(v);
        if (position.y < 0) position.y = 0;
        // The floor sits at 8/9 of world height; for example, height 180 gives a floor at 160, so
        // a 40-tall bar stops at y 120.
        int floor = (int)(world.getWorldHeight() * 8 / 9);
        if (position.y >= floor - height) {
            position.y = floor - height;
        }
        // Raised once the right edge passes x 0, which is the spawner's cue to recycle this bar.
        if (position.x + width < 0) {
            offScreen = true;
        }
        bounds.set(position.x, position.y, width, height);
    }

    @Override
    public void reset(float x, float y, float scrollSpeed, float move, int shieldHeight) {
        super.reset(x, y, scrollSpeed, move, shieldHeight);
        // Re-arms scoring so the recycled bar can be counted again.
        passed = false;
    }

    void setKind(int n){
        kind = n;
    }

    boolean collidesWith(Player player) {
        // Cheap horizontal pre-check made before the circle-rectangle overlap test.
        if (position.x < player.getX() + player.getWidth()) {
            return Intersector.overlaps(player.getBounds(), bounds);
        }
        return false;
    }

    boolean isPassed() {
        return passed;
    }

    void markPassed() {
        passed = true;
    }
}

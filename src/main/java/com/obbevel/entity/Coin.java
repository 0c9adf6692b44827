package com.obbevel.entity;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;

public class Coin extends MovingEntity {

    private int value;
    private boolean collected;
    private Circle bounds;

    Coin(float x, float y, int width, int height, float scrollSpeed, boolean collect) {
        super(x, y, width, height, scrollSpeed);
        collected = collect;
        bounds = new Circle();
    }

    public void update(float delta) {
        super.position.add(super.velocity.cpy().scl(delta));
        if (super.position.x + super.width < 0 ){
            super.offScreen = true;
        }
        bounds.set(super.position.x + 15.5f, super.position.y + 8.5f, 8.5f);
    }

    void reset(float x, float y, float scrollSpeed, boolean collect) {
        super.reset(x, y, scrollSpeed, 0, super.height);
        collected = collect;
    }
    void setValue(int n) { value = n; }
    void setCollected(boolean collect) {
        collected = collect;
    }
    public boolean isCollected() {
        return collected;
    }

    boolean collidesWith(Player player) {
        if (super.position.x < player.getX() + player.getWidth()) {
            return Intersector.overlaps(player.getBounds(), bounds);
        }
        return false;
    }

    public int getValue(){ return value; }
}

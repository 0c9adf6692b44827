/*
 * Bonus pickup that scrolls left at a constant speed, can be hidden, and carries a tier value that
 * the spawner sets and reads when scoring. Its hit circle is rebuilt on every update, so
 * collisions reflect the last updated position.
 */
package com.obbevel.entity;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;

public class Coin extends MovingEntity {

    private int value;
    private boolean visible;
    private Circle bounds;

    Coin(float x, float y, int width, int height, float scrollSpeed, boolean visible) {
        super(x, y, width, height, scrollSpeed);
        this.visible = visible;
        bounds = new Circle();
    }

    public void update(float delta) {
        super.position.add(super.velocity.cpy().scl(delta));
        if (super.position.x + super.width < 0 ){
            super.offScreen = true;
        }
        // Circle of radius 8.5, offset from the top-left corner so it sits near the middle of a 30
        // by 17 coin.
        bounds.set(super.position.x + 15.5f, super.position.y + 8.5f, 8.5f);
    }

    void reset(float x, float y, float scrollSpeed, boolean visible) {
        // Vertical speed is forced to zero and the height is kept as it is.
        super.reset(x, y, scrollSpeed, 0, super.height);
        this.visible = visible;
    }
    void setValue(int n) { value = n; }
    void setVisible(boolean visible) {
        this.visible = visible;
    }
    public boolean isVisible() {
        return visible;
    }

    boolean collidesWith(Player player) {
        if (super.position.x < player.getX() + player.getWidth()) {
            return Intersector.overlaps(player.getBounds(), bounds);
        }
        return false;
    }

    public int getValue(){ return value; }
}

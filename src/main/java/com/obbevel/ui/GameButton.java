/*
 * A tappable image whose one rectangle, in world units, is both where it is drawn and where
 * touches hit, so image and hit area always match. Type names the buttons a screen may offer.
 */
package com.obbevel.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

/**
 * A tappable image placed in world units.
 */
public class GameButton {

    public enum Type {
        VOLUME_ON, VOLUME_OFF, PLAY, PLAY_SERVICE, RETRY, ACHIEVEMENT, LEADERBOARD, RESURRECT, SHARE
    }

    private Rectangle bounds;
    private TextureRegion texture;

    public GameButton(float x, float y, int width, int height, TextureRegion texture) {
        bounds = new Rectangle(x, y, width, height);
        this.texture = texture;
    }

    /**
     * Points on the rectangle's edges count as inside.
     */
    public boolean isClicked(int x, int y) {
        return bounds.contains(x, y);
    }

    public void draw(SpriteBatch batch) {
        batch.draw(texture, bounds.x, bounds.y, bounds.width, bounds.height);
    }
}

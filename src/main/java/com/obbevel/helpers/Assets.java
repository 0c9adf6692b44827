package com.obbevel.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The game's art, font, music and best score. The art and music are blank placeholders: every
 * region is cut from one transparent image, and the music is a short silent sound.
 */
public class Assets {

    private static Texture texture;
    private static Preferences prefs;

    public static TextureRegion shadeNormal, shadeActive, reviveBox, title, ball, resume, scoreBoard,
            frame0, frame1, frame2, frame3, frame4, frame5, frame6, frame7, frame8, frame9, frame10,
            frame11, indicator0, indicator1, indicator2, volumeOn, volumeOff, play, retry,
            playService, achievement, leaderboard, resurrect, share;
    public static BitmapFont font;
    public static Music music;

    public static void load() {
        texture = new Texture(Gdx.files.internal("data/placeholder.png"));
        TextureRegion blank = new TextureRegion(texture);
        // The camera is y-down, so the art is flipped to stand upright.
        blank.flip(false, true);
        // The chained assignment makes every region the same flipped object, so changing any one
        // of them changes all of them.
        shadeNormal = shadeActive = reviveBox = title = ball = resume = scoreBoard = blank;
        frame0 = frame1 = frame2 = frame3 = frame4 = frame5 = frame6 = frame7 = frame8 = frame9 =
                frame10 = frame11 = blank;
        indicator0 = indicator1 = indicator2 = blank;
        volumeOn = volumeOff = play = retry = playService = achievement = leaderboard = resurrect =
                share = blank;

        // libGDX's built-in font, flipped like the camera and scaled to the 144-unit-tall world.
        font = new BitmapFont(true);
        font.getData().setScale(.6f);

        music = Gdx.audio.newMusic(Gdx.files.internal("data/silence.wav"));

        // The preferences name is also the file name. GameJobsTest reads it back as
        // target/prefs/com.obbevel.
        prefs = Gdx.app.getPreferences("com.obbevel");
    }

    public static int getHighScore() {
        // Gives 0 until a score has been saved. It fails if load has not run, since prefs is still
        // null then.
        return prefs.getInteger("highScore", 0);
    }

    public static void setHighScore(int score) {
        prefs.putInteger("highScore", score);
        // Without flush, libGDX keeps the value only in memory, and it is lost when the game
        // exits.
        prefs.flush();
    }

    public static void dispose() {
        // Valid only after load. Before that the fields are null.
        texture.dispose();
        font.dispose();
        music.dispose();
    }
}

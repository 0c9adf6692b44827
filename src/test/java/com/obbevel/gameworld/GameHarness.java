package com.obbevel.gameworld;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.obbevel.ObbevelGame;
import com.obbevel.admob.AdListener;
import com.obbevel.admob.AdType;
import com.obbevel.entity.Barrier;
import com.obbevel.entity.ObstacleSpawner;
import com.obbevel.firebase.Event;
import com.obbevel.firebase.EventListener;
import com.obbevel.helpers.MenuInputHandler;
import com.obbevel.listener.TickListener;
import com.obbevel.playservice.IGooglePlayService;
import com.obbevel.screens.GameScreen;
import com.obbevel.ui.GameButton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * One LWJGL3 window for the whole suite, running the real game with a recording host. Each test
 * runs on the render thread on a game created anew, with one menu frame drawn; frames are stepped
 * through the screen's render at a fixed delta, so only the test moves the game.
 */
public class GameHarness {

    /** The host's services, recording what the game sends them. */
    public static class Host implements AdListener, EventListener, TickListener, IGooglePlayService {
        public final List<String> calls = new ArrayList<>();

        public void onAdResult(AdType type, boolean success) { calls.add("ad " + type); }
        public void onEvent(Event e) { calls.add(e.getType() + " " + e.getName() + " " + e.getValue()); }
        public void onTick(int score) { calls.add("share " + score); }
        public void showUi(int requestCode) { calls.add("ui " + requestCode); }
        public void submitScore(LeaderboardType type, int score) { calls.add("submit " + type + " " + score); }
        public void unlockAchievement(AchievementType type, UnlockType unlock, int steps) {
            calls.add(type + " " + unlock + " " + steps);
        }
    }

    public interface Step {
        void run() throws Exception;
    }

    public static final Host host = new Host();
    public static ObbevelGame game;
    private static Thread app;

    /**
     * Synchronized so that only one test at a time drives the single shared window. The window is
     * opened on first use.
     */
    public static synchronized void play(Step step) throws Exception {
        if (game == null) {
            game = new ObbevelGame(host, host, host, host);
            app = new Thread(() -> {
                Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
                config.setWindowedMode(800, 480);
                config.disableAudio(true);
                // Test preferences go to local files under target/prefs/, where GameJobsTest reads
                // the saved high score back.
                config.setPreferencesConfig("target/prefs/", Files.FileType.Local);
                // The Lwjgl3Application constructor runs the render loop and returns only when the
                // app exits, so this thread becomes the render thread.
                new Lwjgl3Application(game, config);
            });
            // A daemon thread lets the JVM exit when the tests end, even though the window is
            // still open.
            app.setDaemon(true);
            app.start();
            while (Gdx.app == null) Thread.sleep(10);
        }
        CompletableFuture<Void> done = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                // The loop stops drawing frames on its own, so only step() advances the game.
                Gdx.graphics.setContinuousRendering(false);
                // Replaces the game the app created at start-up, and each earlier test's game,
                // with a fresh screen and freshly loaded assets.
                game.dispose();
                game.create();
                // Cleared after create, so calls made while building the game don't count toward
                // any test.
                host.calls.clear();
                step(1);
                step.run();
                done.complete(null);
            } catch (Throwable t) {
                done.completeExceptionally(t);
            }
        });
        while (true) {
            try {
                // Polls every second so that a window that has died fails the test instead of
                // leaving it waiting forever.
                done.get(1, TimeUnit.SECONDS);
                return;
            } catch (ExecutionException e) {
                // Unwrapped so the test reports the original failure.
                if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
                throw (Error) e.getCause();
            } catch (TimeoutException e) {
                if (!app.isAlive()) throw new IllegalStateException("the game has stopped");
            }
        }
    }

    public static GameScreen screen() {
        return (GameScreen) game.getScreen();
    }

    public static GameWorld world() throws Exception {
        // Read by reflection. Renaming this field in GameScreen breaks every test.
        Field field = GameScreen.class.getDeclaredField("gameWorld");
        field.setAccessible(true);
        return (GameWorld) field.get(screen());
    }

    public static ObstacleSpawner spawner() throws Exception {
        return world().getObstacles();
    }

    public static int score() throws Exception {
        return world().getScoreValue();
    }

    public static void step(int frames) {
        // A fixed 1/60 s delta each frame, independent of real time.
        for (int i = 0; i < frames; i++) screen().render(1 / 60f);
    }

    /** A touch at a point of the world, given to the input processor at screen coordinates. */
    public static void tap(float x, float y) throws Exception {
        GameWorld world = world();
        // This uses the current window size. In the 800x480 window, (118, 91) becomes (393, 303).
        Gdx.input.getInputProcessor().touchDown(
                (int) (x * Gdx.graphics.getWidth() / world.getWorldWidth()),
                (int) (y * Gdx.graphics.getHeight() / world.getWorldHeight()), 0, 0);
    }

    /** The buttons that take taps now. */
    public static Set<GameButton.Type> buttons() {
        // The input processor must be a MenuInputHandler, or the cast fails.
        return ((MenuInputHandler) Gdx.input.getInputProcessor()).getButtons().keySet();
    }

    /** From the menu: PLAY, then a tap beside every button. */
    public static void run() throws Exception {
        // (118, 91) is the PLAY button. After one frame the input handler has the buttons for the
        // new state.
        tap(118, 91);
        step(1);
        tap(120, 40);
    }

    /** Puts the first barrier just behind the ball, out of its way, for the next frame to pass. */
    public static void passBarrier() throws Exception {
        Barrier barrier = spawner().getFirstBarrier();
        // Each barrier passed adds 10 points.
        barrier.reset(world().getBall().getX() - 10, 0, -60, 0, 10);
        step(1);
    }

    /** Steps until the run ends, then draws the game-over frame. */
    public static void fallToGameOver() throws Exception {
        // Gives up after 600 frames, 10 seconds of game time. The extra step draws the game-over
        // frame.
        for (int i = 0; i < 600 && world().getState() != GameWorld.GameState.GAMEOVER; i++) step(1);
        step(1);
    }

    /** A run that passes the given number of barriers and ends on the floor. */
    public static void gameOver(int barriers) throws Exception {
        run();
        for (int i = 0; i < barriers; i++) passBarrier();
        fallToGameOver();
    }
}

/*
 * Checks each job of the game end to end through GameHarness: the menu, starting and steering a
 * run, barrier hits and the floor, the saved best, retry, revive, share, the Play Games buttons,
 * sound, pause and resume, and the layout with a banner. Each test taps world points, then checks
 * the state, the buttons on offer and the calls the recording host got.
 */
package com.obbevel.gameworld;

import static com.obbevel.gameworld.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.obbevel.entity.ScrollingObstacle;
import com.obbevel.gameworld.GameWorld.GameState;
import com.obbevel.helpers.Assets;
import com.obbevel.ui.GameButton.Type;

import java.util.Arrays;
import java.util.EnumSet;

import org.junit.Test;

/** One test a job, through the running game. Points are world units of the 240x144 world. */
public class GameJobsTest {

    @Test
    public void startsOnTheMenu() throws Exception {
        play(() -> {
            GameWorld world = world();
            float ballY = world.getBall().getY();
            float floorX = spawner().getLeftFloor().getX();
            // Three menu frames move the ball and scroll the floor left, while the state stays
            // MENU.
            step(3);
            assertEquals(GameState.MENU, world.getState());
            assertNotEquals(ballY, world.getBall().getY(), 0);
            assertTrue(spawner().getLeftFloor().getX() < floorX);
            assertEquals(EnumSet.of(Type.PLAY, Type.VOLUME_ON, Type.LEADERBOARD, Type.ACHIEVEMENT), buttons());
        });
    }

    @Test
    public void playLeadsToReadyAndATapStartsTheRun() throws Exception {
        play(() -> {
            // The point 118,91 lands on PLAY. After one frame, a tap at 120,40, clear of every
            // button, starts the run.
            tap(118, 91);
            assertEquals(GameState.READY, world().getState());
            step(1);
            tap(120, 40);
            assertEquals(GameState.RUNNING, world().getState());
        });
    }

    @Test
    public void aTapWhileRunningLiftsTheBall() throws Exception {
        play(() -> {
            run();
            step(5);
            float y = world().getBall().getY();
            tap(120, 40);
            step(1);
            // The world is drawn y-down: a lift lowers y.
            assertTrue(world().getBall().getY() < y);
        });
    }

    @Test
    public void aBarrierHitStopsTheMotionAndTheFloorEndsTheRun() throws Exception {
        play(() -> {
            // A best of 0 lets this run's score become the saved best.
            Assets.setHighScore(0);
            run();
            passBarrier();
            GameWorld world = world();
            // The second barrier, 40 tall and starting 20 above the ball, lies across the ball, so
            // the next frame hits it.
            spawner().getSecondBarrier().reset(world.getBall().getX(), world.getBall().getY() - 20, -60, 0, 40);
            step(1);
            ScrollingObstacle floor = spawner().getLeftFloor();
            float floorX = floor.getX();
            step(1);
            // After the hit the floor stops scrolling, yet the state stays RUNNING until the ball
            // reaches the floor.
            assertEquals(floorX, floor.getX(), 0);
            assertEquals(GameState.RUNNING, world.getState());
            fallToGameOver();
            assertEquals(GameState.GAMEOVER, world.getState());
            int score = score();
            // Game over submits the score, then sends the total and the coin count for each point
            // value. With no coins caught, only the POINT10 count is nonzero, at score/10.
            assertEquals(Arrays.asList("submit SCORE " + score, "TOTAL_SCORE_EVENT score " + score,
                    "POINT10_COLLECTED_EVENT count " + score / 10, "POINT20_COLLECTED_EVENT count 0",
                    "POINT40_COLLECTED_EVENT count 0", "POINT60_COLLECTED_EVENT count 0"), host.calls);
            // Read back from the file, as a restart would.
            assertEquals(score, new Lwjgl3Preferences(Gdx.files.local("target/prefs/com.obbevel"))
                    .getInteger("highScore"));
        });
    }

    @Test
    public void aLowerScoreKeepsTheBest() throws Exception {
        play(() -> {
            Assets.setHighScore(1000);
            // One barrier scores 10, which is below the stored 1000, so the best stays.
            gameOver(1);
            assertEquals(1000, Assets.getHighScore());
        });
    }

    @Test
    public void retrySendsTheRunsAchievementsAndAnAdThenReady() throws Exception {
        play(() -> {
            gameOver(10);
            host.calls.clear();
            tap(165, 114);
            // Ten barriers give 100, so SCORE_100 unlocks. Each games-played achievement then gets
            // one step, and an interstitial ad follows, all in this order.
            assertEquals(Arrays.asList("RETRY_CLICK_EVENT retry_click true", "SCORE_100 ACTUAL -1",
                    "PLAY_50_GAMES INCREMENT 1", "PLAY_100_GAMES INCREMENT 1",
                    "PLAY_250_GAMES INCREMENT 1", "PLAY_500_GAMES INCREMENT 1", "ad INTERSTITIAL"),
                    host.calls);
            assertEquals(GameState.READY, world().getState());
            assertEquals(0, score());
        });
    }

    @Test
    public void aRewardRevivesTheRunOnceWithTheScoreKept() throws Exception {
        play(() -> {
            gameOver(2);
            host.calls.clear();
            // The point 121,114 is RESURRECT, which only logs the click and asks for a rewarded
            // ad.
            tap(121, 114);
            assertEquals(Arrays.asList("RESURRECT_CLICK_EVENT resurrect_click true", "ad REWARD"), host.calls);
            host.calls.clear();
            // The ad host's part once the video is watched.
            game.pause();
            screen().setState(GameState.RUNNING);
            game.resume();
            // Setting RUNNING between a pause and a resume grants the reward and the revive
            // achievements. The run then waits in RESUME with the 20 points from its two barriers
            // kept.
            assertEquals(Arrays.asList("REWARD_EVENT reward video_reward", "REVIVE ACTUAL -1",
                    "REVIVE_10_TIMES INCREMENT 1", "REVIVE_25_TIMES INCREMENT 1",
                    "REVIVE_50_TIMES INCREMENT 1", "REVIVE_100_TIMES INCREMENT 1"), host.calls);
            assertEquals(GameState.RESUME, world().getState());
            assertEquals(20, score());
            step(1);
            tap(120, 40);
            step(1);
            assertEquals(GameState.RUNNING, world().getState());
            fallToGameOver();
            assertEquals(GameState.GAMEOVER, world().getState());
            assertTrue(buttons().contains(Type.RETRY));
            // A revived run ends with RETRY on offer but not RESURRECT, so each run is revived at
            // most once.
            assertFalse(buttons().contains(Type.RESURRECT));
            // A new run may be revived again.
            tap(165, 114);
            step(1);
            tap(120, 40);
            fallToGameOver();
            assertTrue(buttons().contains(Type.RESURRECT));
        });
    }

    @Test
    public void shareSendsTheFinalScore() throws Exception {
        play(() -> {
            gameOver(3);
            // Three barriers make 30, and share passes that score to the host.
            tap(76, 114);
            assertEquals("share 30", host.calls.get(host.calls.size() - 1));
        });
    }

    @Test
    public void leaderboardAndAchievementsOpenThePlayGamesUi() throws Exception {
        play(() -> {
            tap(205, 12);
            tap(225, 12);
            // Each Play Games button logs its click, then opens the UI with its own request code.
            assertEquals(Arrays.asList("LEADERBOARD_CLICK_EVENT leaderboard_click true", "ui 9001",
                    "ACHIEVEMENT_CLICK_EVENT achievement_click true", "ui 9002"), host.calls);
        });
    }

    @Test
    public void theVolumeButtonSwitchesSoundOffAndOn() throws Exception {
        play(() -> {
            tap(10, 10);
            assertFalse(world().isSoundOn());
            // The button set swaps to the other volume icon only once the next frame is drawn.
            step(1);
            assertTrue(buttons().contains(Type.VOLUME_OFF));
            assertFalse(buttons().contains(Type.VOLUME_ON));
            tap(10, 10);
            assertTrue(world().isSoundOn());
            step(1);
            assertTrue(buttons().contains(Type.VOLUME_ON));
            assertFalse(buttons().contains(Type.VOLUME_OFF));
        });
    }

    @Test
    public void pauseAndResumeReturnToEachState() throws Exception {
        play(() -> {
            game.pause();
            // Resume returns to the state held before the pause, except that a running game comes
            // back as RESUME and waits for a tap.
            assertEquals(GameState.PAUSE, world().getState());
            game.resume();
            assertEquals(GameState.MENU, world().getState());
            tap(118, 91);
            game.pause();
            game.resume();
            assertEquals(GameState.READY, world().getState());
            step(1);
            tap(120, 40);
            game.pause();
            game.resume();
            assertEquals(GameState.RESUME, world().getState());
            game.pause();
            game.resume();
            assertEquals(GameState.RESUME, world().getState());
            tap(120, 40);
            assertEquals(GameState.RUNNING, world().getState());
            fallToGameOver();
            game.pause();
            game.resume();
            assertEquals(GameState.GAMEOVER, world().getState());
            game.pause();
            // A second pause in a row does not lose GAMEOVER.
            game.pause();
            game.resume();
            assertEquals(GameState.GAMEOVER, world().getState());
        });
    }

    @Test
    public void withABannerRetryAndShareMoveUp() throws Exception {
        play(() -> {
            gameOver(1);
            // With a banner shown, after the next frame the taps at 96,102 and 135,102 reach share
            // and retry.
            screen().setAdShowing(true);
            step(1);
            tap(96, 102);
            assertEquals("share 10", host.calls.get(host.calls.size() - 1));
            tap(135, 102);
            assertEquals(GameState.READY, world().getState());
        });
    }
}

/*
 * Drives the running game through GameHarness to check scoring: points for barriers and coins,
 * barrier speed-up, the lane and speed that go with each barrier kind, and which score and coin
 * achievements a retry sends.
 */
package com.obbevel.entity;

import static com.obbevel.gameworld.GameHarness.*;
import static org.junit.Assert.*;

import com.obbevel.ui.GameButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Scoring in a run, and the rules that barriers and achievements rest on. */
public class ScoringTest {

    @Test
    public void barriersAndCoinsScoreAndBarriersSpeedUp() throws Exception {
        play(() -> {
            run();
            passBarrier();
            assertEquals(10, score());
            Coin coin = spawner().getCoin();
            float ballX = world().getBall().getX(), ballY = world().getBall().getY();
            // Puts the coin 15 units left of the ball and 5 above it, moving at -60, so the next
            // frame brings it to the ball.
            coin.reset(ballX - 15, ballY - 5, -60, true);
            coin.setValue(2);
            step(1);
            // The passed barrier gave 10, and the caught coin of value 2 adds 60, for 70.
            assertEquals(70, score());
            assertFalse(coin.isVisible());
            Barrier barrier = spawner().getFirstBarrier();
            // A barrier put at x -100 leaves the next frame moving one unit faster, so -60 becomes
            // -61.
            barrier.reset(-100, 0, -60, 0, 10);
            step(1);
            assertEquals(-61, barrier.velocity.x, 0);
        });
    }

    @Test
    public void aBarriersKindFollowsItsLaneAndSpeed() throws Exception {
        play(() -> {
            ObstacleSpawner spawner = spawner();
            Barrier barrier = spawner.getFirstBarrier();
            // Each of the 300 rounds puts the barrier at x -100 and lets one spawner update place
            // it again, so many placements are checked.
            for (int i = 0; i < 300; i++) {
                barrier.reset(-100, 0, -60, 0, 10);
                spawner.update(1 / 60f);
                float lane = barrier.getY(), speed = barrier.velocity.y;
                int kind = barrier.getKind();
                String seen = "lane " + lane + ", speed " + speed + ", kind " + kind;
                // Lane 0 never pairs with negative y speed and lane 96 never with positive.
                // Positive speed means kinds 6 to 8 and negative speed means 9 to 11, while a
                // still barrier's kind follows its lane.
                if (lane == 0) assertTrue(seen, speed >= 0);
                if (lane == 96) assertTrue(seen, speed <= 0);
                if (speed > 0) assertTrue(seen, kind >= 6 && kind <= 8);
                else if (speed < 0) assertTrue(seen, kind >= 9 && kind <= 11);
                else if (lane == 96) assertTrue(seen, kind <= 1);
                else if (lane == 0) assertTrue(seen, kind == 4 || kind == 5);
                else assertTrue(seen, kind == 2 || kind == 3);
            }
        });
    }

    @Test
    public void onlyTheHighestScoreTierReachedIsUnlocked() throws Exception {
        // Each tier is tried just below and at its threshold: for example, 490 still gives
        // SCORE_100, while 500 gives only SCORE_500.
        int[] scores = {90, 100, 490, 500, 990, 1000, 2490, 2500, 4990, 5000};
        String[] tiers = {null, "SCORE_100", "SCORE_100", "SCORE_500", "SCORE_500", "SCORE_1000",
                "SCORE_1000", "SCORE_2500", "SCORE_2500", "SCORE_5000"};
        for (int i = 0; i < scores.length; i++) {
            int score = scores[i];
            String tier = tiers[i];
            play(() -> {
                // Records 10 points score/10 times (49 times for 490), and then a retry sends the
                // run's achievements.
                for (int n = 0; n < score / 10; n++) world().getScore().record(10);
                world().onButtonClicked(GameButton.Type.RETRY);
                List<String> unlocked = new ArrayList<>();
                for (String call : host.calls) if (call.startsWith("SCORE_")) unlocked.add(call);
                assertEquals("score " + score, tier == null ? List.of() : List.of(tier + " ACTUAL -1"), unlocked);
            });
        }
    }

    @Test
    public void coinAchievementsAreSentOnlyForCoinsCaught() throws Exception {
        play(() -> {
            ScoreCounter counter = world().getScore();
            counter.record(20);
            counter.record(60);
            counter.record(60);
            world().onButtonClicked(GameButton.Type.RETRY);
            List<String> sent = new ArrayList<>();
            for (String call : host.calls) if (call.startsWith("COLLECT_")) sent.add(call);
            // One 20-point coin and two 60-point coins give increments of 1 and 2. The 40-point
            // tier, with none caught, is not sent.
            assertEquals(List.of("COLLECT_100_20_POINTS INCREMENT 1", "COLLECT_100_60_POINTS INCREMENT 2"), sent);
        });
    }
}

/*
 * Drives one recycled set of three barriers, two tiled floor segments and one coin, keeping them
 * spaced along the scroll axis. update moves everything, then puts at most one off-screen barrier
 * back behind the barrier ahead of it and respawns the coin after the third barrier.
 * checkCollision awards points through the world's score and reports a barrier hit. Scroll speed
 * grows with the barriers passed and is read from the shared score whenever objects are placed.
 */
package com.obbevel.entity;

import com.obbevel.gameworld.GameWorld;

import java.util.Random;

public class ObstacleSpawner {

    private Barrier firstBarrier, secondBarrier, thirdBarrier;
    private ScrollingObstacle leftFloor, rightFloor;
    private Coin coin;
    private int spacing;                            // 장애물 사이 간격
    /**
     * Vertical drift speeds used by pickSpeed; index 2 is zero.
     */
    private static final int[] values = {-20, -10, 0, 10, 20};
    private static final int[] lanes = {0, 32, 64, 96};
    /**
     * Coin show chances in percent; the chosen index also becomes the coin's value.
     */
    private static final int[] chances = {50, 30, 10};                  // 특수블럭 등장확률
    private Random random;
    private GameWorld world;

    public ObstacleSpawner(GameWorld world) {

        random = new Random();
        this.world = world;

        initialize();
    }

    private void initialize() {
        spacing = computeSpacing();

        int scrollSpeed = computeScrollSpeed();
        int sHeight = pickHeight();
        int y1    = pickLane();
        int y2    = pickLane();
        int y3    = pickLane();
        int kind = pickValue(0, y1);

        firstBarrier = new Barrier(world, world.getWorldWidth(), y1, 10, sHeight, scrollSpeed, kind);
        kind = pickValue(0, y2);
        secondBarrier = new Barrier(world, firstBarrier.getRight() + spacing, y2, 10, sHeight, scrollSpeed, kind);
        kind = pickValue(0, y3);
        thirdBarrier = new Barrier(world, secondBarrier.getRight() + spacing, y3, 10, sHeight, scrollSpeed, kind);

        leftFloor = new ScrollingObstacle(0, 0, (int)world.getWorldWidth(), (int)world.getWorldHeight(), scrollSpeed);
        rightFloor = new ScrollingObstacle(leftFloor.getRight(),0, (int)world.getWorldWidth(), (int)world.getWorldHeight(), scrollSpeed);
        coin = new Coin(thirdBarrier.getRight() + spacing / 2 - 15, 0, 30, 17, scrollSpeed,false);
    }

    private int computeSpacing() {
        // Half the width left after one 10-wide bar; for example, width 136 gives 63.
        return (int)((world.getWorldWidth() - 10)/2);
    }

    /**
     * With no drift, the kind depends on the lane: lane 96 gives 0 to 1, lane 0 gives 4 to 5, and
     * lanes 32 or 64 give 2 to 3. Positive drift gives 6 to 8 and negative drift gives 9 to 11.
     */
    private int pickValue(float v, int n){
        int percent;
        if(v == 0){
            if(n == 96) percent = random.nextInt(2);
            else if(n == 0) percent = 4 + random.nextInt(2);
            else percent = 2 + random.nextInt(2);
        }
        else if(v > 0){
            percent = 6 + random.nextInt(3);
        }
        else{
            percent = 9 + random.nextInt(3);
        }
        return percent;
    }
    private int pickSpeed(int n){
        int speedIndex;
        // values.length / 2 is 2. Lane 0 draws index 2 to 4 (drift 0, 10 or 20), lane 96 draws
        // index 0 to 2 (drift -20, -10 or 0), and the middle lanes draw any index.
        if(n < 32) speedIndex = random.nextInt(values.length / 2 + 1) + values.length / 2 ;
        else if( n > 72) speedIndex = random.nextInt(values.length / 2 + 1) ;
        else speedIndex = random.nextInt(values.length);
        return values[speedIndex];
    }

    private int pickLane(){
        int lane = random.nextInt(lanes.length);
        return lanes[lane];
    }

    private int computeScrollSpeed() {
        // Negative so everything moves left; each barrier passed adds one, so 5 passes give -65.
        return -(world.getScore().getCount10() + 60);
    }

    private int pickHeight() {
        // Even heights from 32 to 64.
        return 32 + ( 2 * random.nextInt(17));
    }

    private int pickChanceIndex(){
        return random.nextInt(chances.length);
    }

    public void reset() {
        int newSpeed = computeScrollSpeed();
        int sHeight = pickHeight();
        int y1    = pickLane();
        int y2    = pickLane();
        int y3    = pickLane();
        // Barriers are chained from the world's right edge, each one spacing past the previous
        // bar's right edge, all with zero drift.
        firstBarrier.reset(world.getWorldWidth(), y1, newSpeed, 0, sHeight);
        firstBarrier.setKind(pickValue(0, y1));
        secondBarrier.reset(firstBarrier.getRight() + spacing, y2, newSpeed, 0, sHeight);
        secondBarrier.setKind(pickValue(0, y2));
        thirdBarrier.reset(secondBarrier.getRight() + spacing, y3, newSpeed, 0, sHeight);
        thirdBarrier.setKind(pickValue(0, y3));

        leftFloor.place(0, newSpeed);
        rightFloor.place(leftFloor.getRight(), newSpeed);
        // The coin is centered half a spacing past the third bar (15 is half its 30 width) and
        // starts hidden.
        coin.reset(thirdBarrier.getRight() + spacing / 2 - 15, y3 + 10, newSpeed, false);
    }

    public void update(float delta) {
        rightFloor.update(delta);
        leftFloor.update(delta);
        firstBarrier.update(delta);
        secondBarrier.update(delta);
        thirdBarrier.update(delta);
        coin.update(delta);
        // One shared set of random picks serves whichever barrier and coin are recycled this
        // frame.
        if (firstBarrier.isOffScreen() || secondBarrier.isOffScreen() || thirdBarrier.isOffScreen() || coin.isOffScreen()) {
            int y1 = pickLane();
            float speed = pickSpeed(y1);
            int scrollSpeed = computeScrollSpeed();
            int sHeight = pickHeight();
            int value = this.pickValue(speed, y1);
            // The else-if chain recycles at most one barrier per frame. Each goes one spacing
            // behind the bar that precedes it in the cycle first, second, third.
            if (firstBarrier.isOffScreen()) {
                firstBarrier.reset(thirdBarrier.getRight() + spacing, y1, scrollSpeed, speed, sHeight);
                firstBarrier.setKind(value);
            }
            else if (secondBarrier.isOffScreen()) {
                secondBarrier.reset(firstBarrier.getRight() + spacing, y1, scrollSpeed, speed, sHeight);
                secondBarrier.setKind(value);
            } else if (thirdBarrier.isOffScreen()) {
                thirdBarrier.reset(secondBarrier.getRight() + spacing, y1, scrollSpeed, speed, sHeight);
                thirdBarrier.setKind(value);
            }
            if(coin.isOffScreen()) {
                int randomChance = pickChanceIndex();
                // Shown with a chance of chances[i] percent; for example, index 1 shows 30% of the
                // time and scores 40 through value 1.
                coin.reset(thirdBarrier.getRight() + spacing / 2 - 15, 10 + thirdBarrier.getY(), scrollSpeed, random.nextInt(100) < chances[randomChance]);
                coin.setValue(randomChance);
            }
        }

        if (leftFloor.isOffScreen()) {
            // At most one floor jumps per frame, to the other floor's right edge, keeping its
            // current speed rather than the newest scroll speed.
            leftFloor.restart(rightFloor.getRight());

        } else if (rightFloor.isOffScreen()){
            rightFloor.restart(leftFloor.getRight());
        }
    }

    public boolean checkCollision(Player ball) {
        // A bar counts as passed once its midpoint (x + 5 for width 10) lies left of the ball's
        // right edge. The chain awards at most one event per call, and the coin is only checked
        // when no bar scored.
        if (!firstBarrier.isPassed() && firstBarrier.getX() + firstBarrier.getWidth() / 2 < ball.getX() + ball.getWidth()) {
            world.getScore().record(10);
            firstBarrier.markPassed();
        } else if (!secondBarrier.isPassed() && secondBarrier.getX() + secondBarrier.getWidth() / 2 < ball.getX() + ball.getWidth()) {
            world.getScore().record(10);
            secondBarrier.markPassed();
        } else if (!thirdBarrier.isPassed() && thirdBarrier.getX() + thirdBarrier.getWidth() / 2 < ball.getX() + ball.getWidth()) {
            world.getScore().record(10);
            thirdBarrier.markPassed();
        } else if (coin.isVisible() && coin.collidesWith(ball)){
            // Value 0, 1 or 2 yields 20, 40 or 60, matching the amounts the counter records.
            int score = 20 + 20 * coin.getValue();
            world.getScore().record(score);
            coin.setVisible(false);
        }

        // 충돌 체크
        return firstBarrier.collidesWith(ball) || secondBarrier.collidesWith(ball) || thirdBarrier.collidesWith(ball);
    }

    /**
     * Zeroes only the horizontal speed, so barriers keep any vertical drift.
     */
    public void stopAll() {
        firstBarrier.stopMoving();
        secondBarrier.stopMoving();
        thirdBarrier.stopMoving();
        rightFloor.stopMoving();
        leftFloor.stopMoving();
        coin.stopMoving();
    }

    /**
     * Same floor advance and wrap as update, without touching the barriers or the coin.
     */
    public void updateFloors(float delta) {
        leftFloor.update(delta);
        rightFloor.update(delta);
        if (leftFloor.isOffScreen()) {
            leftFloor.restart(rightFloor.getRight());

        } else if (rightFloor.isOffScreen()){
            rightFloor.restart(leftFloor.getRight());
        }
    }

    public Barrier getFirstBarrier() {
        return firstBarrier;
    }

    public Barrier getSecondBarrier() {
        return secondBarrier;
    }

    public Barrier getThirdBarrier() {
        return thirdBarrier;
    }

    public ScrollingObstacle getLeftFloor() {
        return leftFloor;
    }

    public ScrollingObstacle getRightFloor() {
        return rightFloor;
    }

    public Coin getCoin() {
        return coin;
    }


}

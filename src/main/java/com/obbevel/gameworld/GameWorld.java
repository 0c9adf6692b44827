/*
 * Runs the game's state machine and simulation: update advances the ball and obstacles only in
 * MENU, READY or RUNNING, and touching the top or bottom bound turns RUNNING into GAMEOVER, saves
 * a new high score, submits it and sends analytics. Button clicks arrive through onButtonClicked
 * and switch state, reset the round, or call the null-checked ad, analytics and play-service
 * collaborators or the share handler. pause stores the current state in previousState and resume
 * maps it back, turning an interrupted run into RESUME so physics restarts only on a later touch.
 */
package com.obbevel.gameworld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.obbevel.admob.AdListener;
import com.obbevel.admob.AdType;
import com.obbevel.entity.ObstacleSpawner;
import com.obbevel.entity.Player;
import com.obbevel.entity.ScoreCounter;
import com.obbevel.firebase.Event;
import com.obbevel.firebase.EventListener;
import com.obbevel.helpers.Assets;
import com.obbevel.listener.TickListener;
import com.obbevel.playservice.IGooglePlayService;
import com.obbevel.ui.GameButton;

public class GameWorld {

    /**
     * MENU and READY animate without physics, RUNNING simulates, and GAMEOVER, PAUSE and RESUME
     * leave the world untouched in update.
     */
    public enum GameState {
        MENU, READY, RUNNING, GAMEOVER, PAUSE, RESUME
    }

    private float elapsedTime = 0;
    private float worldWidth;
    private float worldHeight;
    /**
     * Screen-pixel to world-unit factors, e.g. a 1080x1920 screen with worldHeight 144 gives
     * worldWidth 81 and both factors 0.075.
     */
    private float pixelToWorldX;
    private float pixelToWorldY;

    private ScoreCounter score;
    private Player ball;
    private ObstacleSpawner obstacles;
    private Rectangle topBounds;
    private Rectangle bottomBounds;
    private GameState state;
    /**
     * State to restore on resume; pause never stores PAUSE here, while resumeFromRevive overwrites
     * it with whatever it is given.
     */
    private GameState previousState;

    private AdListener adListener;
    private EventListener eventListener;
    private TickListener shareHandler;
    private IGooglePlayService playService;
    private boolean soundOn;
    /**
     * Set from outside via setAdShowing and cleared on RETRY; MenuInputHandler reads it when it
     * builds the retry and share buttons to pick their position.
     */
    private boolean adShowing;
    private boolean revived;

    public GameWorld(float worldHeight, AdListener adListener, EventListener eventListener,
                     TickListener shareHandler, IGooglePlayService playService) {
        this.worldHeight = worldHeight;

        float screenWidth = Gdx.graphics.getWidth();
        float screenHeight = Gdx.graphics.getHeight();

        // Keeps the screen's aspect ratio at the fixed world height, cut to a whole number: 1080 *
        // 144 / 1920 = 81.
        worldWidth = (int) (screenWidth * this.worldHeight / screenHeight);
        pixelToWorldX = worldWidth / screenWidth;
        pixelToWorldY = worldHeight / screenHeight;

        score = new ScoreCounter();
        ball = new Player(this, (worldWidth / 2) - 60, (worldHeight / 2) - 20,
                7, 7);

        obstacles = new ObstacleSpawner(this);

        // Ceiling at 8/9 of the height (128 for 144) and floor at 0, each 1 unit tall, so
        // updateRunning ends the round when the ball touches either line.
        topBounds = new Rectangle(0, 8 * worldHeight / 9,
                worldWidth, 1);
        bottomBounds = new Rectangle(0, 0, worldWidth, 1);

        state = GameState.MENU;
        previousState = state;

        this.adListener = adListener;
        this.eventListener = eventListener;
        this.shareHandler = shareHandler;
        this.playService = playService;

        soundOn = true;
        adShowing = false;
    }

    private void showAd(AdType type, boolean shown) {
        if (adListener != null) {
            adListener.onAdResult(type, shown);
        }
    }

    private void sendEvent(Event event) {
        if (eventListener != null) {
            eventListener.onEvent(event);
        }
    }

    /**
     * The achievement helpers all call playService without a null check and are reached only
     * through here, so this guard protects every one of them.
     */
    private void checkAchievements(IGooglePlayService.AchievementSubType subType) {
        if (playService == null) {
            return;
        }

        switch (subType) {
            case SCORE:
                checkScoreAchievements();
                break;
            case POINTS:
                checkPointAchievements();
                break;
            case GAME_COUNT:
                checkGameCountAchievements();
                break;
            case REVIVE_COUNT:
                checkReviveAchievements();
                break;
        }
    }

    private void updateRunning(float delta) {
        // Caps a long frame at 0.15 s, so a 0.4 s stall moves the ball and obstacles no farther
        // than one 0.15 s step.
        if (delta > .15f) {
            delta = .15f;
        }

        ball.update(delta);
        obstacles.update(delta);

        // On a reported hit, ball and obstacles are frozen only if the ball reports idle; state
        // stays RUNNING, since only the bound check below switches to GAMEOVER.
        if (obstacles.checkCollision(ball)) {
            if (ball.isIdle()) {
                obstacles.stopAll();
                ball.stop();
            }
        }

        // Ends the round: everything stops and gravity is turned off, then the high score,
        // leaderboard and analytics are updated from the final counter.
        if (Intersector.overlaps(ball.getBounds(), topBounds)
                || Intersector.overlaps(ball.getBounds(), bottomBounds)) {
            obstacles.stopAll();
            ball.stop();
            ball.disableGravity();
            state = GameState.GAMEOVER;

            if (isSoundOn()) {
                Assets.music.stop();
            }

            int finalScore = score.getScore();

            if (finalScore > Assets.getHighScore()) {
                Assets.setHighScore(finalScore);
            }

            // update play service
            submitScore();

            // analytics
            sendScoreEvents();
        }
    }

    /**
     * Shared by MENU and READY: the ball hovers on elapsedTime and only the floors advance, so no
     * collision or bound check runs.
     */
    private void updateMenu(float delta) {
        ball.hover(elapsedTime);
        obstacles.updateFloors(delta);
    }

    private void showPlayServiceUi(int code) {
        if (playService != null) {
            playService.showUi(code);
        }
    }

    /**
     * Puts the ball back at half the height minus 5 (67 for 144) and resets the obstacles; PLAY,
     * RETRY and revive all use it.
     */
    private void resetBall() {
        ball.reset((int) (worldHeight / 2 - 5));
        obstacles.reset();
    }

    /**
     * Replaces the counter instead of clearing it, so a reference taken earlier from getScore
     * keeps the old round's values.
     */
    private void resetScore() {
        score = new ScoreCounter();
    }

    private void submitScore() {
        if (playService != null) {
            playService.submitScore(IGooglePlayService.LeaderboardType.SCORE, score.getScore());
        }
    }

    /**
     * Ranges don't overlap, so at most one tier is unlocked per call: 750 gives only SCORE_500,
     * exactly 1000 only SCORE_1000, under 100 nothing.
     */
    private void checkScoreAchievements() {
        int actualScore = getScoreValue();

        if (actualScore >= 100 && actualScore < 500) {
            playService.unlockAchievement(IGooglePlayService.AchievementType.SCORE_100,
                    IGooglePlayService.UnlockType.ACTUAL, -1);
        }

        if (actualScore >= 500 && actualScore < 1000) {
            playService.unlockAchievement(IGooglePlayService.AchievementType.SCORE_500,
                    IGooglePlayService.UnlockType.ACTUAL, -1);
        }

        if (actualScore >= 1000 && actualScore < 2500) {
            playService.unlockAchievement(IGooglePlayService.AchievementType.SCORE_1000,
                    IGooglePlayService.UnlockType.ACTUAL, -1);
        }

        if (actualScore >= 2500 && actualScore < 5000) {
            playService.unlockAchievement(IGooglePlayService.AchievementType.SCORE_2500,
                    IGooglePlayService.UnlockType.ACTUAL, -1);
        }

        if (actualScore >= 5000) {
            playService.unlockAchievement(IGooglePlayService.AchievementType.SCORE_5000,
                    IGooglePlayService.UnlockType.ACTUAL, -1);
        }
    }

    /**
     * Each count is sent as an increment, e.g. three 20-point pickups add 3 to
     * COLLECT_100_20_POINTS; zero counts send nothing.
     */
    private void checkPointAchievements() {
        if (score.getCount20() > 0) {
            playService.unlockAchievement(IGooglePlayService.AchievementType.COLLECT_100_20_POINTS,
                    IGooglePlayService.UnlockType.INCREMENT, score.getCount20());
        }

        if (score.getCount40() > 0) {
            playService.unlockAchievement(IGooglePlayService.AchievementType.COLLECT_100_40_POINTS,
                    IGooglePlayService.UnlockType.INCREMENT, score.getCount40());
        }

        if (score.getCount60() > 0) {
            playService.unlockAchievement(IGooglePlayService.AchievementType.COLLECT_100_60_POINTS,
                    IGooglePlayService.UnlockType.INCREMENT, score.getCount60());
        }
    }

    /**
     * Each call adds one finished game to all four game-count achievements.
     */
    private void checkGameCountAchievements() {
        playService.unlockAchievement(IGooglePlayService.AchievementType.PLAY_50_GAMES,
                IGooglePlayService.UnlockType.INCREMENT, 1);
        playService.unlockAchievement(IGooglePlayService.AchievementType.PLAY_100_GAMES,
                IGooglePlayService.UnlockType.INCREMENT, 1);
        playService.unlockAchievement(IGooglePlayService.AchievementType.PLAY_250_GAMES,
                IGooglePlayService.UnlockType.INCREMENT, 1);
        playService.unlockAchievement(IGooglePlayService.AchievementType.PLAY_500_GAMES,
                IGooglePlayService.UnlockType.INCREMENT, 1);
    }

    /**
     * REVIVE unlocks outright and each revive-count achievement steps by 1.
     */
    private void checkReviveAchievements() {
        playService.unlockAchievement(IGooglePlayService.AchievementType.REVIVE,
                IGooglePlayService.UnlockType.ACTUAL, -1);
        playService.unlockAchievement(IGooglePlayService.AchievementType.REVIVE_10_TIMES,
                IGooglePlayService.UnlockType.INCREMENT, 1);
        playService.unlockAchievement(IGooglePlayService.AchievementType.REVIVE_25_TIMES,
                IGooglePlayService.UnlockType.INCREMENT, 1);
        playService.unlockAchievement(IGooglePlayService.AchievementType.REVIVE_50_TIMES,
                IGooglePlayService.UnlockType.INCREMENT, 1);
        playService.unlockAchievement(IGooglePlayService.AchievementType.REVIVE_100_TIMES,
                IGooglePlayService.UnlockType.INCREMENT, 1);
    }

    public void update(float delta) {
        elapsedTime += delta;

        switch (state) {
            case READY:
            case MENU:
                updateMenu(delta);
                break;
            case RUNNING:
                updateRunning(delta);
                break;
            default:
                break;
        }
    }

    /**
     * Five events per finished round: the total score, then the count of each point value under
     * the name "count".
     */
    private void sendScoreEvents() {
        sendEvent(new Event(Event.Type.TOTAL_SCORE_EVENT, "score", score.getScore()));
        sendEvent(new Event(Event.Type.POINT10_COLLECTED_EVENT, "count", score.getCount10()));
        sendEvent(new Event(Event.Type.POINT20_COLLECTED_EVENT, "count", score.getCount20()));
        sendEvent(new Event(Event.Type.POINT40_COLLECTED_EVENT, "count", score.getCount40()));
        sendEvent(new Event(Event.Type.POINT60_COLLECTED_EVENT, "count", score.getCount60()));
    }

    /**
     * Truncates to whole world units, e.g. screenX 540 times 0.075 gives 40; toWorldY likewise
     * scales without flipping the axis.
     */
    public int toWorldX(int screenX)  {
        return (int) (screenX * pixelToWorldX);
    }

    public int toWorldY(int screenY) {
        return (int) (screenY * pixelToWorldY);
    }

    /**
     * Types without a case fall through the switch and are ignored.
     */
    public void onButtonClicked(GameButton.Type type) {
        switch (type) {
            // soundOn only decides whether start, pause and game over touch the music.
            case VOLUME_ON:
                soundOn = false;
                break;
            case VOLUME_OFF:
                soundOn = true;
                break;
            // Starts a fresh round in READY with no achievement or ad calls; the world hovers
            // until MenuInputHandler calls start.
            case PLAY:
                state = GameState.READY;
                resetScore();
                resetBall();
                revived = false;
                break;
            case RETRY:
                sendEvent(new Event(Event.Type.RETRY_CLICK_EVENT, "retry_click", true));
                // Checked before resetScore so they read the finished round's score and counts.
                checkAchievements(IGooglePlayService.AchievementSubType.SCORE);
                checkAchievements(IGooglePlayService.AchievementSubType.POINTS);
                checkAchievements(IGooglePlayService.AchievementSubType.GAME_COUNT);
                state = GameState.READY;
                resetScore();
                resetBall();
                revived = false;
                setAdShowing(false);
                showAd(AdType.INTERSTITIAL, true);
                break;
            case LEADERBOARD:
                sendEvent(new Event(Event.Type.LEADERBOARD_CLICK_EVENT, "leaderboard_click", true));
                showPlayServiceUi(9001);
                break;
            case ACHIEVEMENT:
                sendEvent(new Event(Event.Type.ACHIEVEMENT_CLICK_EVENT, "achievement_click", true));
                showPlayServiceUi(9002);
                break;
            case RESURRECT:
                sendEvent(new Event(Event.Type.RESURRECT_CLICK_EVENT, "resurrect_click", true));
                // Only requests the rewarded ad; the revive itself happens when resumeFromRevive
                // is called.
                showAd(AdType.REWARD, true);
                break;
            case SHARE:
                shareHandler.onTick(getScoreValue());
                break;
        }
    }

    /**
     * Leaves state as it is and stores the given value in previousState, which the next resume
     * call applies, so passing RUNNING ends in RESUME and waits for a touch.
     */
    public void resumeFromRevive(GameState state) {
        previousState = state;
        revived = true;
        resetBall();

        sendEvent(new Event(Event.Type.REWARD_EVENT, "reward", "video_reward"));
        checkAchievements(IGooglePlayService.AchievementSubType.REVIVE_COUNT);
    }

    /**
     * Physics starts with the next update; music loops only when sound is on.
     */
    public void start() {
        state = GameState.RUNNING;

        if (isSoundOn()) {
            Assets.music.setLooping(true);
            Assets.music.play();
        }
    }

    /**
     * A second pause keeps the state saved by the first, so resume still restores it.
     */
    public void pause() {
        if (state != GameState.PAUSE) {
            previousState = state;
        }
        state = GameState.PAUSE;

        if (isSoundOn()) {
            Assets.music.pause();
        }
    }

    /**
     * An interrupted run becomes RESUME rather than RUNNING, so physics waits for the next touch,
     * which MenuInputHandler turns into start; a PAUSE value matches no case and leaves state
     * unchanged.
     */
    public void resume() {
        switch (previousState) {
            case READY:
            case MENU:
            case GAMEOVER:
                state = previousState;
                break;
            case RUNNING:
            case RESUME:
                state = GameState.RESUME;
                break;
        }
    }

    public void setAdShowing(boolean adShowing) {
        this.adShowing = adShowing;
    }

    public boolean isAdShowing() {
        return adShowing;
    }

    int getScoreValue() {
        return score.getScore();
    }

    public Player getBall() {
        return ball;
    }

    public float getWorldHeight() {
        return worldHeight;
    }

    public float getWorldWidth() {
        return worldWidth;
    }

    public GameState getState() {
        return state;
    }

    public ScoreCounter getScore() {
        return score;
    }

    boolean isRevived() {
        return revived;
    }

    boolean isSoundOn() {
        return soundOn;
    }

    ObstacleSpawner getObstacles() {
        return obstacles;
    }
}

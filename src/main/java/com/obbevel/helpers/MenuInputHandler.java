/*
 * Turns screen touches into game actions by the world's current state: each touch is scaled to
 * world units, then matched against a map of buttons or forwarded as a start or a flap. The map
 * starts with the volume-on, play and play-service buttons, and other code adds, removes or clears
 * entries through ensureButton, removeButton and clearButtons, so only mapped buttons can be hit.
 * Every other input callback declines by returning false.
 */
package com.obbevel.helpers;

import com.badlogic.gdx.InputProcessor;
import com.obbevel.entity.Player;
import com.obbevel.gameworld.GameWorld;
import com.obbevel.ui.GameButton;

import java.util.HashMap;
import java.util.Map;

public class MenuInputHandler implements InputProcessor {
    private GameWorld gameWorld;
    private Player ball;
    /**
     * Clickable buttons keyed by type, at most one per type; handleClick checks only these.
     */
    private Map<GameButton.Type, GameButton> buttons;

    public MenuInputHandler(GameWorld gameWorld) {
        this.gameWorld = gameWorld;
        // Cached once; GameWorld never reassigns its Player, so this stays the simulated ball.
        this.ball = gameWorld.getBall();
        buttons = new HashMap<>();
        createButtons();
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * Always consumes the touch by returning true, even in PAUSE where no case runs.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        GameWorld.GameState currentState = gameWorld.getState();
        int x = gameWorld.toWorldX(screenX);
        int y = gameWorld.toWorldY(screenY);

        switch (currentState) {
            case MENU: {
                handleClick(x, y);
                break;
            }
            case READY:
                // a touch that misses every button starts the game
                boolean clicked = handleClick(x, y);
                if (clicked) {
                    break;
                }
            // Reached directly in RESUME or by fall-through from READY; start switches the world
            // to RUNNING.
            case RESUME:
                gameWorld.start();
                break;
            // Every touch during play is a flap, even over a button.
            case RUNNING:
                ball.flap();
                break;
            case GAMEOVER: {
                handleClick(x, y);
                break;
            }
        }

        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    /**
     * Dispatches the first button containing the point; when buttons overlap, HashMap iteration
     * order decides which one fires.
     */
    private boolean handleClick(int x, int y) {
        for (Map.Entry<GameButton.Type, GameButton> pair : buttons.entrySet()) {
            GameButton button = pair.getValue();

            if (button.isClicked(x, y)) {
                gameWorld.onButtonClicked(pair.getKey());
                return true;
            }
        }

        return false;
    }

    /**
     * Both volume buttons occupy the same 10x10 square at (5, 5), so whichever type is mapped
     * decides what a tap there does.
     */
    private GameButton createVolumeOnButton() {
        return new GameButton(5, 5, 10, 10, Assets.volumeOn);
    }

    private GameButton createVolumeOffButton() {
        return new GameButton(5, 5, 10, 10, Assets.volumeOff);
    }

    /**
     * With an 81x144 world this sits at (28.5, 80), size 20x22.
     */
    private GameButton createPlayButton() {
        return new GameButton(gameWorld.getWorldWidth() / 2 - 12,
                gameWorld.getWorldHeight() * 5 / 9, 20,
                22, Assets.play);
    }

    /**
     * Position is fixed at creation: with an 81x144 world, (50.5, 96) while an ad shows, else
     * (80.5, 108); ensureButton never rebuilds an existing entry, so remove it to pick up a new
     * adShowing value.
     */
    private GameButton createRetryButton() {
        if (gameWorld.isAdShowing()) {
            return new GameButton(gameWorld.getWorldWidth() / 2 + 10,
                    gameWorld.getWorldHeight() * 6 / 9, 10, 12, Assets.retry);
        } else {
            return new GameButton(gameWorld.getWorldWidth() / 2 + 40,
                    gameWorld.getWorldHeight() * 3 / 4, 10, 12, Assets.retry);
        }
    }

    private GameButton createPlayServiceButton() {
        return new GameButton(gameWorld.getWorldWidth() - 20, 7,
                13, 11, Assets.playService);
    }

    /**
     * Same origin as the play-service button, so the two overlap when both are mapped.
     */
    private GameButton createAchievementButton() {
        return new GameButton(gameWorld.getWorldWidth() - 20, 7,
                10, 10, Assets.achievement);
    }

    private GameButton createLeaderboardButton() {
        return new GameButton(gameWorld.getWorldWidth() - 40, 7,
                10, 10, Assets.leaderboard);
    }

    private GameButton createResurrectButton() {
        return new GameButton(gameWorld.getWorldWidth() / 2 - 5,
                gameWorld.getWorldHeight() * 3 / 4, 12, 12,
                Assets.resurrect);
    }

    /**
     * Same creation-time rule as the retry button, using the same two heights.
     */
    private GameButton createShareButton() {
        if (gameWorld.isAdShowing()) {
            return new GameButton(gameWorld.getWorldWidth() / 2 - 30,
                    gameWorld.getWorldHeight() * 6 / 9, 12, 12,
                    Assets.share);
        } else {
            return new GameButton(gameWorld.getWorldWidth() / 2 - 50,
                    gameWorld.getWorldHeight() * 3 / 4, 12, 12,
                    Assets.share);
        }
    }

    /**
     * Initial set; RETRY, RESURRECT, SHARE, ACHIEVEMENT, LEADERBOARD and VOLUME_OFF enter only
     * through ensureButton.
     */
    private void createButtons() {
        buttons.put(GameButton.Type.VOLUME_ON, createVolumeOnButton());
        buttons.put(GameButton.Type.PLAY, createPlayButton());
        buttons.put(GameButton.Type.PLAY_SERVICE, createPlayServiceButton());
    }

    public Map<GameButton.Type, GameButton> getButtons() {
        return buttons;
    }

    /**
     * Builds a button only for an unmapped type, so repeated calls keep the same instance and
     * position.
     */
    public void ensureButton(GameButton.Type type) {
        if (!buttons.containsKey(type)) {
            GameButton button = null;

            switch (type) {
                case VOLUME_ON:
                    button = createVolumeOnButton();
                    break;
                case PLAY:
                    button = createPlayButton();
                    break;
                case PLAY_SERVICE:
                    button = createPlayServiceButton();
                    break;
                case RETRY:
                    button = createRetryButton();
                    break;
                case ACHIEVEMENT:
                    button = createAchievementButton();
                    break;
                case LEADERBOARD:
                    button = createLeaderboardButton();
                    break;
                case RESURRECT:
                    button = createResurrectButton();
                    break;
                case SHARE:
                    button = createShareButton();
                    break;
                case VOLUME_OFF:
                    button = createVolumeOffButton();
                    break;
            }

            buttons.put(type, button);
        }

    }

    /**
     * With the map empty, handleClick misses everything; in READY any touch then starts the run.
     */
    public void clearButtons() {
        buttons.clear();
    }

    public void removeButton(GameButton.Type type) {
        buttons.remove(type);
    }
}

/*
 * Wires one GameWorld to its renderer and input handler and drives them from the screen lifecycle:
 * each render call advances the world by delta, then draws with the running total time. Platform
 * pause and resume are logged and forwarded to the world, while setState and setAdShowing let
 * outside callers trigger a revive and report ad visibility.
 */
package com.obbevel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.obbevel.admob.AdListener;
import com.obbevel.firebase.EventListener;
import com.obbevel.gameworld.GameRenderer;
import com.obbevel.gameworld.GameWorld;
import com.obbevel.helpers.MenuInputHandler;
import com.obbevel.listener.TickListener;
import com.obbevel.playservice.IGooglePlayService;

public class GameScreen implements Screen {

    private GameWorld gameWorld;
    private GameRenderer renderer;

    private float elapsed = 0;

    public GameScreen(AdListener adProvider, EventListener eventListener,
                      TickListener shareHandler, IGooglePlayService playServiceProvider) {
        // 144 fixes the world height; GameWorld derives the width from the screen's aspect ratio.
        gameWorld = new GameWorld(144, adProvider, eventListener, shareHandler,
                playServiceProvider);
        // Built after gameWorld, since the handler reads its ball and size when constructed.
        Gdx.input.setInputProcessor(new MenuInputHandler(gameWorld));
        renderer = new GameRenderer(gameWorld);
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        // Total seconds since creation; the renderer gets this sum, not the frame delta.
        elapsed += delta;
        gameWorld.update(delta);
        renderer.render(elapsed);
    }

    @Override
    public void pause() {
        Gdx.app.log("Log", "Pausing the game");
        gameWorld.pause();
    }

    @Override
    public void resume() {
        Gdx.app.log("Log", "Resuming the game");
        gameWorld.resume();
    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {

    }

    /**
     * Does not set the current state: resumeFromRevive stores it as previousState, applied on the
     * next resume.
     */
    public void setState(GameWorld.GameState gameState) {
        gameWorld.resumeFromRevive(gameState);
    }

    public void setAdShowing(boolean adShowing) {
        gameWorld.setAdShowing(adShowing);
    }
}

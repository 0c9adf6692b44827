/*
 * Builds the game from the four host services it is given and passes them on to a single
 * GameScreen. Shared assets are loaded before that screen is made, and they are freed after the
 * current screen is hidden on dispose.
 */
package com.obbevel;

import com.badlogic.gdx.Game;
import com.obbevel.admob.AdListener;
import com.obbevel.firebase.EventListener;
import com.obbevel.helpers.Assets;
import com.obbevel.listener.TickListener;
import com.obbevel.playservice.IGooglePlayService;
import com.obbevel.screens.GameScreen;

/**
 * The game; the host that starts it hands in its ad, analytics, share and Play Games services.
 */
public class ObbevelGame extends Game {

    private AdListener adProvider;
    private EventListener eventListener;
    private TickListener shareHandler;
    private IGooglePlayService playServiceProvider;

    public ObbevelGame(AdListener adProvider, EventListener eventListener,
                       TickListener shareHandler, IGooglePlayService playServiceProvider) {
        this.adProvider = adProvider;
        this.eventListener = eventListener;
        this.shareHandler = shareHandler;
        this.playServiceProvider = playServiceProvider;
    }

    @Override
    public void create() {
        // This must run before the screen is built, because it fills the static regions, font,
        // music and preferences the game reads. create may run again after dispose, as the test
        // harness does, which loads everything anew.
        Assets.load();
        setScreen(new GameScreen(adProvider, eventListener, shareHandler, playServiceProvider));
    }

    @Override
    public void dispose() {
        super.dispose();
        Assets.dispose();
    }
}

package com.obbevel.stubs;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.obbevel.admob.AdListener;
import com.obbevel.admob.AdType;
import com.obbevel.firebase.Event;
import com.obbevel.firebase.EventListener;
import com.obbevel.gameworld.GameWorld;
import com.obbevel.listener.TickListener;
import com.obbevel.playservice.IGooglePlayService;
import com.obbevel.screens.GameScreen;

/**
 * Stand-in for the hosts of the phone build, which can't be had on the desktop: AdMob ads,
 * Firebase Analytics, the platform's share sheet and Google Play Games. Each call is only logged.
 * A rewarded ad counts as watched to its end, as the ad host reports it: the game is paused, the
 * reward is granted and the game resumes.
 */
public class HostStandIn implements AdListener, EventListener, TickListener, IGooglePlayService {

    @Override
    public void onAdResult(AdType type, boolean success) {
        Gdx.app.log("Ads", type + " ad, shown: " + success);
        if (type == AdType.REWARD) {
            Game game = (Game) Gdx.app.getApplicationListener();
            game.pause();
            ((GameScreen) game.getScreen()).setState(GameWorld.GameState.RUNNING);
            game.resume();
        }
    }

    @Override
    public void onEvent(Event event) {
        Gdx.app.log("Analytics", event.getType() + " " + event.getName() + "=" + event.getValue());
    }

    @Override
    public void onTick(int score) {
        Gdx.app.log("Share", "score " + score);
    }

    @Override
    public void showUi(int requestCode) {
        Gdx.app.log("PlayGames", "show UI " + requestCode);
    }

    @Override
    public void submitScore(LeaderboardType type, int score) {
        Gdx.app.log("PlayGames", "submit " + type + " " + score);
    }

    @Override
    public void unlockAchievement(AchievementType type, UnlockType unlockType, int steps) {
        Gdx.app.log("PlayGames", "achievement " + type + " " + unlockType + " " + steps);
    }
}

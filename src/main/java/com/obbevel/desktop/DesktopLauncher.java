/*
 * Opens the game in an 800x480 desktop window titled obbevel, with one HostStandIn object serving
 * as its ad, analytics, share and Play Games host alike.
 */
package com.obbevel.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.obbevel.ObbevelGame;
import com.obbevel.stubs.HostStandIn;

public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("obbevel");
        config.setWindowedMode(800, 480);
        HostStandIn host = new HostStandIn();
        new Lwjgl3Application(new ObbevelGame(host, host, host, host), config);
    }
}

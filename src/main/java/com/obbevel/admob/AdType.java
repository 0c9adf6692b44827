/*
 * Enumerates the three ad formats that the ad callback reports on.
 */
package com.obbevel.admob;

public enum AdType {
    BANNER,
    INTERSTITIAL,
    REWARD
}

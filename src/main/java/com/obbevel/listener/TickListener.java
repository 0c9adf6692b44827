/*
 * Callback that receives a score value on each tick.
 */
package com.obbevel.listener;

public interface TickListener {
    void onTick(int score);
}

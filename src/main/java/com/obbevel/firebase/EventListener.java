/*
 * Callback that receives each Event; GameWorld skips sending when none is set.
 */
package com.obbevel.firebase;

public interface EventListener {
    void onEvent(Event event);
}

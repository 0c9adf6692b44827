/*
 * Callback interface reporting whether an ad of a given type succeeded.
 */
package com.obbevel.admob;

public interface AdListener {
    void onAdResult(AdType type, boolean success);
}

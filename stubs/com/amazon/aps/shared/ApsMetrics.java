/*
 * Stand-in for ApsMetrics of the Amazon Publisher Services (APS) shared module (com.amazon.aps.shared),
 * which no registry serves; the app reaches it by its minified names (companion `a`, `c()` = the SDK
 * version). Only the members that the app calls.
 */
package com.amazon.aps.shared;

import com.amazon.device.ads.AdRegistration;

public final class ApsMetrics {

    public static final Companion a = new Companion();

    private ApsMetrics() {
    }

    public static final class Companion {

        private Companion() {
        }

        public String c() {
            return AdRegistration.getVersion();
        }
    }
}

package com.vungle.mediation;

import android.os.Bundle;

/**
 * Stand-in for the Vungle mediation extras builder.
 */
public class VungleExtrasBuilder {
    private final Bundle extras = new Bundle();

    public VungleExtrasBuilder setSoundEnabled(boolean soundEnabled) {
        extras.putBoolean("sound_enabled", soundEnabled);
        return this;
    }

    public Bundle build() {
        return extras;
    }
}

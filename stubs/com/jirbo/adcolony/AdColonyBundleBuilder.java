package com.jirbo.adcolony;

import android.os.Bundle;

/**
 * Stand-in for the AdColony mediation extras builder.
 */
public class AdColonyBundleBuilder {
    private static String zoneId;

    public static void setZoneId(String id) {
        zoneId = id;
    }

    public static Bundle build() {
        Bundle extras = new Bundle();
        extras.putString("zone_id", zoneId);
        return extras;
    }
}

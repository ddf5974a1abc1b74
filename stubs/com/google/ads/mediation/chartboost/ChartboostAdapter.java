package com.google.ads.mediation.chartboost;

import android.os.Bundle;

/**
 * Stand-in for the Chartboost mediation adapter and its extras builder.
 */
public class ChartboostAdapter {
    public static class ChartboostExtrasBundleBuilder {
        public Bundle build() {
            return new Bundle();
        }
    }
}

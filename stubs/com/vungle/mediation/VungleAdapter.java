package com.vungle.mediation;

/**
 * Stand-in for the Vungle mediation adapter: only its class is named in ad requests.
 */
public class VungleAdapter {
}

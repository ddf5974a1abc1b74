package com.jirbo.adcolony;

/**
 * Stand-in for the AdColony mediation adapter: only its class is named in ad requests.
 */
public class AdColonyAdapter {
}

/*
 * Stand-in for Adblock Plus for Android's AdblockEngineProvider, which no registry serves. Only the
 * members that the app calls; AdblockHelper hands out none.
 */
package org.adblockplus.libadblockplus.android;

public interface AdblockEngineProvider {

    AdblockEngine getEngine();
}

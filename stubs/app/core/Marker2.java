/*
 * Stand-in for a OneSignal (com.onesignal) handler interface that the app names under this minified
 * name in app.core; see com.onesignal.OneSignal. Handlers of it need no members.
 */
package app.core;

public interface Marker2 {
}

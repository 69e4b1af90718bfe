/*
 * Stand-in for the open-source launcher base (AOSP Launcher3) that this app is built on; no
 * registry serves it. Only the members that the app calls.
 */
package com.android.launcher3;

/** An app that is still being installed. */
public class PromiseAppInfo extends AppInfo {
}

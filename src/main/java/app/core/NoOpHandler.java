package app.core;

import com.onesignal.OSInAppMessageLifecycleHandler;

/**
 * Final and empty: it keeps every no-op callback of OSInAppMessageLifecycleHandler.
 */
public final class NoOpHandler extends OSInAppMessageLifecycleHandler {}

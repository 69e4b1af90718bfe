/*
 * Listens for ACTION_CLOSE_SYSTEM_DIALOGS and calls the callback only when the reason extra
 * matches. start and stop share mStarted, so repeated calls register or unregister the receiver
 * once. Calling stop before start does nothing.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/**
 * Tells when the Home button is pressed: the system closes its dialogs with the reason "homekey".
 * Listens between start() and stop().
 */
public class HomeMonitor {
    private final Context mContext;
    private final UpdateCallback mOnHomePressed;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The comparison starts from the literal, so a missing reason extra reads as null and
            // fails the check without throwing.
            if ("homekey".equals(intent.getStringExtra("reason"))) {
                mOnHomePressed.onUpdate();
            }
        }
    };
    private boolean mStarted;

    public HomeMonitor(Context context, UpdateCallback onHomePressed) {
        mContext = context;
        mOnHomePressed = onHomePressed;
    }

    public void start() {
        if (!mStarted) {
            mStarted = true;
            ContextCompat.registerReceiver(mContext, mReceiver,
                    new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), ContextCompat.RECEIVER_EXPORTED);
        }
    }

    public void stop() {
        if (mStarted) {
            mStarted = false;
            // Unregisters through the same context that registered the receiver.
            mContext.unregisterReceiver(mReceiver);
        }
    }
}

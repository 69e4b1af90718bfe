/*
 * Stand-in for the OneSignal push SDK (com.onesignal); the app calls it only by the minified names
 * of one build of it, which no served version has. Only the members that the app calls (each says
 * which member it is). There is no OneSignal server: the device never subscribes and no
 * notification arrives.
 */
package com.onesignal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/** The SDK's screen of the notifications it stored: none here. */
public class OSNotificationsActivity extends Activity {
    public static final Starter d = new Starter();

    public static final class Starter {
        /** start(Context). */
        public void b(Context context) {
            context.startActivity(new Intent(context, OSNotificationsActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("No notifications.");
        setContentView(text);
    }
}

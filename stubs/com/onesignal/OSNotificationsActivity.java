/*
 * Stand-in for a screen under the OneSignal SDK's package (com.onesignal) that the served SDK
 * (4.8.12) does not have: a list of the notifications OneSignal stored. Only the members that the
 * app calls.
 */
package com.onesignal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/** The screen of the notifications OneSignal stored: none here. */
public class OSNotificationsActivity extends Activity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, OSNotificationsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("No notifications.");
        setContentView(text);
    }
}

/*
 * Adapter that builds a fixed list of eight system toggle objects and binds each to a row showing
 * its icon and label; tapping a row calls the toggle's toggle method. The adapter does not refresh
 * a row after a tap. Instead, a broadcast receiver and three settings observers map each system
 * change to its toggle, find its row with indexOf and call notifyItemChanged, which rebinds the
 * row with the toggle's current icon. registerObservers and unregisterObservers must be called in
 * pairs, as the activity does in onStart and onStop.
 */
package com.belmerix.launcher3.settings_system;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.AirplaneModeToggle;
import app.core.AutoRotateToggle;
import app.core.BluetoothToggle;
import app.core.BrightnessToggle;
import app.core.LocationToggle;
import app.core.MobileDataToggle;
import app.core.RingerModeToggle;
import app.core.ToggleBase;
import app.core.WifiToggle;

public class ToggleAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Holds the toggle instances in display order; positions in this list are the adapter
     * positions.
     */
    private final List items = new ArrayList();
    /**
     * Typed references let the receiver and observers find a toggle's row; the airplane and
     * brightness toggles have no field because nothing here refreshes them.
     */
    private WifiToggle wifiToggle;
    private BluetoothToggle bluetoothToggle;
    private MobileDataToggle mobileDataToggle;
    private LocationToggle locationToggle;
    private AutoRotateToggle rotationToggle;
    private RingerModeToggle ringerToggle;

    /**
     * Each recognised action refreshes only the row of the matching toggle; other actions are
     * ignored.
     */
    private final BroadcastReceiver systemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            new StringBuilder().append("onReceive: action = [").append(action).append("]");

            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                notifyItemChanged(items.indexOf(bluetoothToggle));
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                notifyItemChanged(items.indexOf(wifiToggle));
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                notifyItemChanged(items.indexOf(mobileDataToggle));
            } else if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(action)) {
                notifyItemChanged(items.indexOf(ringerToggle));
            }
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter, here the
     * activity's main thread, so observer callbacks and the row updates they trigger run there.
     */
    private final Handler handler = new Handler();

    /**
     * Fires when the auto-rotate setting changes.
     */
    private final ContentObserver rotationObserver = new ContentObserver(handler) {
        @Override
        public void onChange(boolean selfChange) {
            notifyItemChanged(items.indexOf(rotationToggle));
        }
    };

    private final ContentObserver mobileDataObserver = new ContentObserver(handler) {
        @Override
        public void onChange(boolean selfChange) {
            notifyItemChanged(items.indexOf(mobileDataToggle));
        }
    };

    private final ContentObserver locationObserver = new ContentObserver(handler) {
        @Override
        public void onChange(boolean selfChange) {
            notifyItemChanged(items.indexOf(locationToggle));
        }
    };

    static class ToggleViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView labelView;

        ToggleViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.toggle_icon);
            labelView = itemView.findViewById(R.id.toggle_label);
        }
    }

    ToggleAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        populateToggles();
    }

    /**
     * The click only changes the system setting; the row redraws later, when the matching
     * broadcast or setting change arrives or on the activity's next onResume.
     */
    private static void onToggleClick(ToggleBase toggle, View v) {
        toggle.toggle();
    }

    private void populateToggles() {
        // Each key is the map size just before its put (0, 1, 2 and so on), so the loop below
        // reads the toggles back in this order: Wi-Fi, mobile data, location, Bluetooth, ringer,
        // rotation, airplane mode, brightness.
        Map<Integer, String> classNames = new HashMap<>();

        // Display order of the toggles, keyed by position
        classNames.put(classNames.size(), WifiToggle.class.getName());
        classNames.put(classNames.size(), MobileDataToggle.class.getName());
        classNames.put(classNames.size(), LocationToggle.class.getName());
        classNames.put(classNames.size(), BluetoothToggle.class.getName());
        classNames.put(classNames.size(), RingerModeToggle.class.getName());
        classNames.put(classNames.size(), AutoRotateToggle.class.getName());
        classNames.put(classNames.size(), AirplaneModeToggle.class.getName());
        classNames.put(classNames.size(), BrightnessToggle.class.getName());

        for (int i = 0; i < classNames.size(); i++) {
            String className = classNames.get(i);
            // Class names are matched to construct each toggle and to record the typed references
            // the observers need; a name with no branch here would be skipped.
            if (LocationToggle.class.getName().equals(className)) {
                items.add(locationToggle = new LocationToggle(context));
            } else if (WifiToggle.class.getName().equals(className)) {
                items.add(wifiToggle = new WifiToggle(context));
            } else if (BluetoothToggle.class.getName().equals(className)) {
                items.add(bluetoothToggle = new BluetoothToggle(context));
            } else if (MobileDataToggle.class.getName().equals(className)) {
                items.add(mobileDataToggle = new MobileDataToggle(context));
            } else if (RingerModeToggle.class.getName().equals(className)) {
                items.add(ringerToggle = new RingerModeToggle(context));
            } else if (AutoRotateToggle.class.getName().equals(className)) {
                items.add(rotationToggle = new AutoRotateToggle(context));
            } else if (AirplaneModeToggle.class.getName().equals(className)) {
                items.add(new AirplaneModeToggle(context));
            } else if (BrightnessToggle.class.getName().equals(className)) {
                items.add(new BrightnessToggle(context));
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindToggle(ToggleViewHolder holder, int position) {
        // The raw list needs a cast back to ToggleBase.
        ToggleBase toggle = (ToggleBase) items.get(position);
        // Icon and label are read on every bind, so a notifyItemChanged after a state change shows
        // whatever the toggle now reports.
        holder.iconView.setImageResource(toggle.getIconResource());
        holder.labelView.setText(toggle.getLabelResource());
        holder.itemView.setOnClickListener(v -> onToggleClick(toggle, v));
    }

    @Override
    public ToggleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ToggleViewHolder(inflater.inflate(R.layout.toggle_item, parent, false));
    }

    void registerObservers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        // Exported so that broadcasts sent by the system reach this receiver.
        ContextCompat.registerReceiver(context, systemReceiver, filter, ContextCompat.RECEIVER_EXPORTED);

        ContentResolver resolver = context.getContentResolver();
        // notifyForDescendants is false, so only changes to this exact setting URI trigger the
        // observer.
        resolver.registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                false, rotationObserver);
        // Mobile data is watched through the global setting named "mobile_data"; its changes
        // refresh the mobile data row.
        resolver.registerContentObserver(
                Settings.Global.getUriFor("mobile_data"),
                false, mobileDataObserver);
        resolver.registerContentObserver(
                Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED),
                false, locationObserver);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindToggle((ToggleViewHolder) holder, position);
    }

    void unregisterObservers() {
        // Must follow a matching registerObservers, since unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        context.unregisterReceiver(systemReceiver);
        ContentResolver resolver = context.getContentResolver();
        resolver.unregisterContentObserver(rotationObserver);
        resolver.unregisterContentObserver(mobileDataObserver);
        resolver.unregisterContentObserver(locationObserver);
    }
}

/*
 * Preference whose row carries a Switch. The checked flag and the change listener are stored on
 * the preference and copied onto whatever Switch the latest bind provides. setChecked updates the
 * stored flag and the view without firing the listener, while user taps on the Switch reach the
 * listener directly.
 */
package com.belmerix.launcher3.settings.ui;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.belmerix.launcher3.settings.R;

public class SwitchTogglePreference extends Preference {
    private Switch switchView;
    private CompoundButton.OnCheckedChangeListener listener;
    /**
     * Source of truth for the switch state; it survives rebinding because the views are recreated
     * and this field is not.
     */
    private boolean checked;

    public SwitchTogglePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwitchTogglePreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.preferenceStyle);
    }

    public SwitchTogglePreference(Context context) {
        this(context, null);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
        if (switchView != null) {
            // Reattaches to the current view; when unbound, the listener is attached by setChecked
            // during the next bind.
            switchView.setOnCheckedChangeListener(listener);
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        this.switchView = holder.itemView.findViewById(R.id.preference_switch);
        // Restores the stored state onto the newly bound switch and attaches the listener through
        // setChecked.
        setChecked(checked);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(BaseSavedState.EMPTY_STATE);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        if (switchView != null) {
            // The listener is removed while the value is set, so programmatic changes are not
            // reported as user toggles.
            switchView.setOnCheckedChangeListener(null);
            switchView.setChecked(checked);
            switchView.setOnCheckedChangeListener(listener);
        }
    }
}

package app.core;

import android.content.Context;

/**
 * A toggle that changes its setting itself, through handleToggle.
 */
public abstract class QuickSettingsTile extends ToggleBase {
    protected final Context context;

    public QuickSettingsTile(Context context) {
        this.context = context;
    }

    protected abstract boolean handleToggle();

    @Override
    public boolean toggle() {
        return handleToggle();
    }
}

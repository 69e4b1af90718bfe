package com.belmerix.videoplayer.lib.ui;

import android.view.View;

import com.android.launcher3.R;

import app.core.BaseActivity;
import app.core.KeyboardUtils;
import app.core.VideoClickListener;

/**
 * Base of the video screens: they list videos, take clicks on them and place native ads among
 * them.
 */
public abstract class BaseVideoActivity extends BaseActivity implements VideoClickListener {

    public String getNativeAdUnitId() {
        return getString(R.string.native_ad_unit_id);
    }

    protected void showKeyboard(View view) {
        KeyboardUtils.showKeyboard(view);
    }

    protected void hideKeyboard(View view) {
        KeyboardUtils.hideKeyboard(view);
    }
}

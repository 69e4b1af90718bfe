/*
 * Preference that shows a drawable in the bound row's preference_image view. setImage can be
 * called before or after binding. The drawable is kept in a field and pushed to the ImageView
 * whenever either the image or the view changes.
 */
package com.belmerix.launcher3.settings.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.belmerix.launcher3.settings.R;

public class ImageViewPreference extends Preference {
    private ImageView iconView;
    private Drawable icon;

    public ImageViewPreference(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, android.R.attr.preferenceStyle);
    }

    public ImageViewPreference(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public ImageViewPreference(Context context) {
        this(context, null);
    }

    /**
     * Does nothing until the row has been bound; onBindViewHolder then applies the stored
     * drawable.
     */
    private void updateIcon() {
        if (iconView != null) {
            iconView.setImageDrawable(icon);
        }
    }

    public void setImage(Drawable icon) {
        this.icon = icon;
        updateIcon();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Each bind may hand over a different row view, so the reference is refreshed every time.
        iconView = (ImageView) holder.itemView.findViewById(R.id.preference_image);
        updateIcon();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Whatever state was saved is dropped, and the superclass receives an empty state instead.
        super.onRestoreInstanceState(BaseSavedState.EMPTY_STATE);
    }
}

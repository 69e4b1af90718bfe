/*
 * Stand-in for the ColorSeekBar library (com.rtugeek.android.colorseekbar), which no registry
 * serves. Only the members that the app calls: a bar over the colour seeds; moving its thumb picks
 * the colour between the two nearest seeds and tells the listener the colour bar's position, the
 * alpha bar's position (kept as set: this bar shows no alpha bar) and the colour.
 */
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.core.graphics.ColorUtils;

public class ColorSeekBar extends SeekBar {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private int[] colorSeeds = {0xFF000000, 0xFFFFFFFF};
    private int alphaBarPosition;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && listener != null) {
                    listener.onColorChangeListener(progress, alphaBarPosition, getColor());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setColorSeeds(int[] colorSeeds) {
        this.colorSeeds = colorSeeds.clone();
        setProgressDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, this.colorSeeds));
    }

    public void setColorBarPosition(int position) {
        setProgress(position);
    }

    public void setAlphaBarPosition(int position) {
        alphaBarPosition = position;
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The colour at the thumb: seeds spread evenly along the bar, blended between neighbours. */
    public int getColor() {
        float at = getProgress() / (float) getMax() * (colorSeeds.length - 1);
        int seed = Math.min((int) at, colorSeeds.length - 1);
        if (seed == colorSeeds.length - 1) {
            return colorSeeds[seed];
        }
        return ColorUtils.blendARGB(colorSeeds[seed], colorSeeds[seed + 1], at - seed);
    }
}

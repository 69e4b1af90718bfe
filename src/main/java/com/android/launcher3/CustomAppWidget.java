/*
 * Declares one contract: implementers report their vertical span through getSpanY.
 */
package com.android.launcher3;

public interface CustomAppWidget {
    int getSpanY();
}

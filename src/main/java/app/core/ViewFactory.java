/*
 * Hook for creating a view from a parent, tag name, context and attributes.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface ViewFactory {
    View onCreateView(View parent, String name, Context context, AttributeSet attrs);
}

package com.belmerix.common_library.share

import android.graphics.Point
import android.view.View

/**
 * An empty drag shadow: the dragged text moves itself, so nothing is drawn under the finger.
 */
class MyDragShadowBuilder : View.DragShadowBuilder() {
    override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) {
        // The system rejects a shadow without size, so it is one pixel.
        outShadowSize.set(1, 1)
        outShadowTouchPoint.set(0, 0)
    }
}

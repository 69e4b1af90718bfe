/*
 * Data-binding adapters and drag helpers for the movable text on the share screen. The adapters
 * apply paint flags, a size in sp, a typeface style and a constraint vertical bias to a TextView,
 * and updateTextSettings reads those same properties back into ShareViewModel. Dragging has two
 * halves: getTouchListener starts a plain-text drag on ACTION_DOWN, and getDragListener on the
 * drop target moves the dragged view vertically with the pointer. When the drag ends, it turns the
 * view's position into a vertical bias truncated to two decimals, which the verticalBias adapter
 * can later reapply.
 */
package com.belmerix.common_library.share

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.os.Build
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.DragEvent.ACTION_DRAG_ENDED
import android.view.DragEvent.ACTION_DRAG_ENTERED
import android.view.DragEvent.ACTION_DRAG_EXITED
import android.view.DragEvent.ACTION_DRAG_LOCATION
import android.view.DragEvent.ACTION_DRAG_STARTED
import android.view.DragEvent.ACTION_DROP
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter

@BindingAdapter("paintFlags")
fun paintFlags(textView: TextView, flag: Int) { textView.paintFlags = flag }

@BindingAdapter("textSize")
fun textSize(textView: TextView, size: Float) {
    // Interpreting the value as sp matches pxToSp in updateTextSettings, so a size read back and
    // bound again gives the same size.
    textView.setTextSize(COMPLEX_UNIT_SP, size)
}

@BindingAdapter("textStyle")
fun textStyle(textView: TextView, style: Int) =
    textView.setTypeface(textView.typeface, style)


fun updateTextSettings(
    context: Context,
    textView: TextView,
    viewModel: ShareViewModel,
    spinner: Spinner
) {
    // The spinner position is saved first, then the rest of the styling is copied.
    viewModel.spinnerSelection = spinner.selectedItemPosition
    updateTextSettings(context, textView, viewModel)
}

/**
 * Copies the current styling of the text view into the view model
 */
fun updateTextSettings(context: Context, textView: TextView, viewModel: ShareViewModel) {
    // A null typeface is stored as 0, the normal style.
    viewModel.textStylingFlags = textView.typeface?.style ?: 0
    viewModel.paintFlag = textView.paintFlags
    // TextView.textSize is in pixels, so it is turned back into sp to match the textSize adapter.
    viewModel.textSize = pxToSp(context, textView.textSize)
    // Requires the text view to sit in a ConstraintLayout; other layout params make this cast
    // throw, unlike the safe cast in the verticalBias adapter.
    viewModel.verticalBias = (textView.layoutParams as ConstraintLayout.LayoutParams).verticalBias
}

fun getDragListener(viewToDrag: View, parentLayout: View): View.OnDragListener {
    return View.OnDragListener { view, dragEvent ->
        when (dragEvent.action) {
            ACTION_DRAG_STARTED -> {
                // Determines if this View can accept the dragged data
                return@OnDragListener if (dragEvent.clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    view.invalidate()

                    // returns true to indicate that the View can accept the dragged data.
                    true
                } else false
            }
            ACTION_DRAG_ENTERED -> {
                view.invalidate()
                true
            }
            ACTION_DRAG_LOCATION -> {
                // Only the vertical position follows the pointer; x stays where it was.
                viewToDrag.y = dragEvent.y
                true
            }
            ACTION_DRAG_EXITED -> {
                view.invalidate()
                true
            }
            ACTION_DROP -> {
                // Turns off any color tints
                if (view is ImageView) {
                    view.clearColorFilter()
                }
                // Invalidates the view to force a redraw

                view.invalidate()
                true
            }
            ACTION_DRAG_ENDED -> {
                val verticalBias = getVerticalBias(viewToDrag, parentLayout)
                val params = viewToDrag.layoutParams as ConstraintLayout.LayoutParams
                // The bias is truncated to two decimals: 0.4567 becomes 45.67, then the Int 45,
                // then 0.45.
                params.verticalBias = ((verticalBias * 100).toInt() / 100f)
                // Turns off any color tinting
                if (view is ImageView) {
                    view.clearColorFilter()
                }
                // Invalidates the view to force a redraw
                view.invalidate()
                // returns true; the value is ignored.
                true
            }
            // An unknown action type was received.
            else -> {
                // returns false. During the current drag and drop operation, this View will
                // not receive events again until ACTION_DRAG_ENDED is sent.
                false
            }
        }
    }
}

// TODO improve calculation
private fun getVerticalBias(completedView: View, constraintLayout: View): Float = when {
    // A view dragged above the parent's top is pinned to a bias of 0.
    completedView.y < constraintLayout.y -> 0f
    (completedView.y + completedView.height) > ((constraintLayout.height) - completedView.height) -> {
        // For a parent 1000 px tall and a 100 px view at y 850, 950 exceeds 900, so y is moved up
        // to 750 and the bias becomes 0.75.
        completedView.y = completedView.y - completedView.height
        getCurrentBias(completedView, constraintLayout)
    }
    else -> getCurrentBias(completedView, constraintLayout)
}

private fun getCurrentBias(completedView: View, constraintLayout: View): Float {
    // The bias is the view's top divided by the parent height; a zero-height parent gives NaN or
    // Infinity from float division.
    return completedView.y / constraintLayout.height
}

@BindingAdapter("verticalBias")
fun verticalBias(textView: TextView, bias: Float) =
    (textView.layoutParams as? ConstraintLayout.LayoutParams)?.run {
        this.verticalBias = bias
    }

fun getTouchListener(): View.OnTouchListener {
    return View.OnTouchListener { view, motionEvent ->
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                // A tag that is not a CharSequence becomes null here, and the clip then carries no
                // text.
                val item = ClipData.Item(view.tag as? CharSequence)

                val dragData = ClipData(
                    view.tag as? CharSequence,
                    arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN),
                    item
                )

                // Instantiates a drag shadow builder.
                val myShadow = MyDragShadowBuilder()

                // Starts the drag
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // startDragAndDrop is used from API 24; older versions fall back to startDrag
                    // with the same arguments.
                    view.startDragAndDrop(
                        dragData,
                        myShadow,
                        null,
                        0
                    )
                } else {
                    view.startDrag(
                        dragData,
                        myShadow,
                        null,
                        0
                    )
                }
                // Consuming ACTION_DOWN keeps the later events of the gesture, including
                // ACTION_UP, coming to this listener.
                true
            }

            MotionEvent.ACTION_UP -> {
                // The click is raised by hand because this listener consumes the touch events that
                // would otherwise trigger it.
                view.performClick()
                true
            }
            else -> true
        }
    }
}

// Conversion from pixel to scale independent pixels
private fun pxToSp(context: Context, px: Float) =
    px / context.resources.displayMetrics.scaledDensity

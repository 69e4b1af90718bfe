/*
 * Adds an isEmpty check to any RecyclerView adapter, true when it has zero items.
 */
package app.core

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.Adapter<*>.isEmpty(): Boolean = itemCount == 0

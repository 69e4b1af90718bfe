/*
 * Abstract item that wraps its creator with useApplicationContext, then ensureOnMainThread, and
 * hands the result to ItemBase.
 */
package app.core

import android.content.Context
import com.belmerix.launcher3.util.ensureOnMainThread
import com.belmerix.launcher3.util.useApplicationContext

abstract class CreatorBackedItem(
    creator: (Context) -> CategoryRepresentation
) : ItemBase(useApplicationContext(creator).ensureOnMainThread()) {
}

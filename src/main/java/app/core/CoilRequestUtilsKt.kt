/*
 * Extension functions on aux that check a fetcher against the data's runtime type, decide from the
 * precision setting and the target and resolver whether an inexact size is acceptable, and choose
 * which placeholder drawable to show.
 */
package app.core

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.request.aux
import coil.size.Precision
import coil.size.ViewSizeResolver

/**
 * Returns null when u() yields nothing; otherwise it throws IllegalStateException with the message
 * below unless the data's class is assignable to the type paired with the fetcher.
 */
fun aux.requireFetcher(data: Any): Decoder2? {
    val (fetcher, type) = u() ?: return null
    check(type.isAssignableFrom(data.javaClass)) {

        "${fetcher.javaClass.name} cannot handle data with type ${data.javaClass.name}."
    }
    return fetcher
}

/**
 * EXACT and INEXACT map directly; only AUTOMATIC looks at the target and the size resolver.
 */
fun aux.shouldUseInexactSize(): Boolean {
    return when (E()) {
        Precision.EXACT -> false
        Precision.INEXACT -> true
        Precision.AUTOMATIC -> {
            val target = I()
            val resolver = H()
            // Inexact is allowed when an ImageView target is measured by a ViewSizeResolver on
            // that very same view instance.
            if (target is ViewImageTarget && target.view is ImageView && resolver is ViewSizeResolver<*> && resolver.view === target.view) {
                true
            } else {
                // Any other target or resolver is inexact only when p().k() is null and the
                // resolver is a FixedSizeResolver2.
                p().k() == null && resolver is FixedSizeResolver2
            }
        }
    }
}

/**
 * A previous placeholder always wins; otherwise an id of 0 means no placeholder (null), any other
 * id is resolved through DrawableResolver, and a null id falls back to the given drawable.
 */
fun aux.resolvePlaceholder(
    previousPlaceholder: Drawable?,
    @DrawableRes currentPlaceholderId: Int?,
    fallback: Drawable?
): Drawable? {
    return previousPlaceholder ?: if (currentPlaceholderId != null) {
        if (currentPlaceholderId == 0) null else DrawableResolver.resolve(l(), currentPlaceholderId)
    } else {
        fallback
    }
}

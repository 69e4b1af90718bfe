/*
 * Small view helpers. They convert dp and sp to pixels, find the adapter position a SnapHelper
 * currently snaps to, and load a CarouselItem image into an ImageView through Glide with an
 * optional placeholder.
 */
package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.model.GlideUrl

fun dpToPx(dp: Int, context: Context): Int {
    // toInt truncates toward zero. Example: 1 dp at density 1.5 gives 1.5, which becomes 1 px.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        context.resources.displayMetrics
    ).toInt()
}

fun spToPx(sp: Int, context: Context): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        sp.toFloat(),
        context.resources.displayMetrics
    ).toInt()
}

fun SnapHelper.getSnapPosition(layoutManager: RecyclerView.LayoutManager?): Int {
    // The result is NO_POSITION when there is no layout manager or no snap view is found.
    return if (layoutManager == null) {
        RecyclerView.NO_POSITION
    } else {
        val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        layoutManager.getPosition(snapView)
    }
}

fun ImageView.loadImage(item: CarouselItem) {
    loadImageInternal(this, item, null, null)
}

fun ImageView.loadImageWithPlaceholder(item: CarouselItem, placeHolder: Drawable?) {
    loadImageInternal(this, item, placeHolder, null)
}

private fun loadImageInternal(
    view: ImageView,
    item: CarouselItem,
    placeholder: Drawable?,
    errorResId: Int?
) {
    // The request is built on the application context rather than the view's own context.
    var requestBuilder: RequestBuilder<Drawable> = Glide.with(view.context.applicationContext).let {
        when {
            item.imageUrl != null && item.headers == null -> it.load(item.imageUrl)
            // Headers take priority whenever present, and the URL is wrapped in a GlideUrl that
            // supplies them. With neither a URL nor headers, the item's drawable is loaded
            // instead.
            item.headers != null -> it.load(
                GlideUrl(item.imageUrl.toString()) { item.headers }
            )

            else -> it.load(item.imageDrawable)
        }
    }
    // A placeholder wins over an error resource, so the error is applied only when no placeholder
    // is given. With both null, the request is left unchanged.
    @Suppress("UNCHECKED_CAST")
    requestBuilder = placeholder?.let { requestBuilder.placeholder(it) }
        ?: errorResId?.let { requestBuilder.error(it) as RequestBuilder<Drawable> }
        ?: requestBuilder
    requestBuilder.into(view)
}

/*
 * Groups the options that steer one image decode and cache lookup, with hand-written equality,
 * hashing and string form. All twelve properties appear in all three, and colorSpace is the only
 * property whose comparison depends on the platform level.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.os.Build
import coil.request.CachePolicy
import coil.size.Scale
import okhttp3.Headers

class ImageOptions(
    val context: Context,
    val config: Bitmap.Config,
    val colorSpace: ColorSpace?,
    val scale: Scale,
    val allowInexactSize: Boolean,
    val allowRgb565: Boolean,
    val isPremultipliedAlpha: Boolean,
    val headers: Headers,
    private val parameters: Parameters,
    private val memoryCachePolicy: CachePolicy,
    val diskCachePolicy: CachePolicy,
    val networkCachePolicy: CachePolicy,
) {

    /**
     * Below API 26 (O), colorSpace is left out of the comparison, since the platform ColorSpace
     * class only exists from that level. From O on, it must match like every other property.
     */
    override fun equals(other: Any?) = this === other || other is ImageOptions &&
        context == other.context &&
        config == other.config &&
        (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || colorSpace == other.colorSpace) &&
        scale == other.scale &&
        allowInexactSize == other.allowInexactSize &&
        allowRgb565 == other.allowRgb565 &&
        isPremultipliedAlpha == other.isPremultipliedAlpha &&
        headers == other.headers &&
        parameters == other.parameters &&
        memoryCachePolicy == other.memoryCachePolicy &&
        diskCachePolicy == other.diskCachePolicy &&
        networkCachePolicy == other.networkCachePolicy

    /**
     * Folds the property hashes in declaration order: each step multiplies the running value by 31
     * and then adds the next hash, and a null colorSpace adds 0. For example, two properties
     * hashing to 1 and 2 give 31*1+2 = 33. Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + config.hashCode()
        result = 31 * result + (colorSpace?.hashCode() ?: 0)
        result = 31 * result + scale.hashCode()
        result = 31 * result + allowInexactSize.hashCode()
        result = 31 * result + allowRgb565.hashCode()
        result = 31 * result + isPremultipliedAlpha.hashCode()
        result = 31 * result + headers.hashCode()
        result = 31 * result + parameters.hashCode()
        result = 31 * result + memoryCachePolicy.hashCode()
        result = 31 * result + diskCachePolicy.hashCode()
        result = 31 * result + networkCachePolicy.hashCode()
        return result
    }

    /**
     * The output is labelled Options and shows isPremultipliedAlpha under the name
     * premultipliedAlpha.
     */
    override fun toString() = "Options(" +
        "context=$context, " +
        "config=$config, " +
        "colorSpace=$colorSpace, " +
        "scale=$scale, " +
        "allowInexactSize=$allowInexactSize, " +
        "allowRgb565=$allowRgb565, " +
        "premultipliedAlpha=$isPremultipliedAlpha, " +
        "headers=$headers, " +
        "parameters=$parameters, " +
        "memoryCachePolicy=$memoryCachePolicy, " +
        "diskCachePolicy=$diskCachePolicy, " +
        "networkCachePolicy=$networkCachePolicy)"
}

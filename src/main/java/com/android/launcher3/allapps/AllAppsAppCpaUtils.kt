package com.android.launcher3.allapps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import androidx.collection.LruCache
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target
import app.core.DimensionUtils
import com.android.launcher3.R
import timber.log.Timber

/**
 * Draw a white circle background and with down arrow mark (![R.drawable.ic_arrow_circle_down_outline_white_24dp])
 * at bottom right of passed bitmap.
 */
class AllAppsAppCpaUtils private constructor(context: Context) {

	/**
	 * Holds at most 24 badged bitmaps; the least recently used one is dropped when a new one is
	 * added past that.
	 */
	private val cache = LruCache<String, Bitmap>(24)
	private val defaultBadgeColor = Color.parseColor("#FF6BAC25")
	private var badgeIcon = ContextCompat.getDrawable(
		context,
		R.drawable.ic_arrow_circle_down_outline_white_24dp
	)
	private val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		style = Paint.Style.FILL
		val colorMatrix = ColorMatrix()
		// A saturation of 0.25 keeps a quarter of the colour, so the app icon looks faded under
		// the badge.
		colorMatrix.setSaturation(0.25f)
		colorFilter = ColorMatrixColorFilter(colorMatrix)
	}
	private val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		style = Paint.Style.FILL
		color = Color.WHITE
	}

	private val badgeFactor = 0.33f
	private val badgeInset = DimensionUtils.dpToPx(2)
	private val iconInset = DimensionUtils.dpToPx(4).toFloat()
	private val iconRadius = DimensionUtils.dpToPx(8).toFloat()
	/**
	 * Shared by every call and reset at the start of each one.
	 */
	private val srcRect = Rect()
	private val destRect = RectF()
	private val clipPath = Path()

	fun getBadgedIcon(packageName: String, inBitmap: Bitmap, iconSize: Int): Bitmap {
		// The size is part of the key, so the same package drawn at two sizes gives two cache
		// entries.
		val cacheKey = "$packageName:$iconSize"
		// check cache for this icon
		var outBitmap = cache.get(cacheKey)
		// The cached bitmap itself is returned, so every caller shares one instance.
		if (outBitmap != null) return outBitmap
		// not, create icon now
		val scaledBitmap = Bitmap.createScaledBitmap(inBitmap, iconSize, iconSize, false)

		srcRect.set(0, 0, iconSize, iconSize)
		// The icon is drawn inset by iconInset on all sides; with a 96 px icon and an 8 px inset
		// it fills 8..88.
		destRect.set(iconInset, iconInset, iconSize - iconInset, iconSize - iconInset)
		// set path to round corner
		clipPath.reset()
		clipPath.addRoundRect(destRect, iconRadius, iconRadius, Path.Direction.CCW)
		// create icon bitmap now
		outBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
		val canvas = Canvas(outBitmap)
		// draw original bitmap with rounded corner
		canvas.save() // save original canvas state
		canvas.clipPath(clipPath)
		canvas.drawBitmap(scaledBitmap, srcRect, destRect, iconPaint)
		// The clip is undone here so the badge can be drawn over the rounded corner.
		canvas.restore() // restore canvas state before path clip

		// draw badge icon now
		badgeIcon?.also {
			// The badge is a third of the icon, e.g. 96 px gives a 31 px badge with a 15.5 px
			// radius.
			val badgeSize = (iconSize * badgeFactor).toInt()
			val badgeRadius = badgeSize / 2f
			// The output is square, so this one value is the centre's x and y, badgeInset from the
			// bottom-right edge.
			val badgeCx = iconSize - badgeRadius - badgeInset
			// first draw white circle background
			canvas.drawCircle(badgeCx, badgeCx, badgeRadius, badgePaint)
			// apply a tint color to down arrow icon
			// for that get the dark vibrant color of that bitmap
			it.setTint(
				Palette.from(scaledBitmap)
					.addTarget(Target.DARK_VIBRANT)
					.generate()
					.getColorForTarget(Target.DARK_VIBRANT, defaultBadgeColor)
			)
			// finally draw down arrow icon
			val badgePos = iconSize - badgeSize - badgeInset
			canvas.drawBitmap(it.toBitmap(badgeSize, badgeSize), badgePos.toFloat(), badgePos.toFloat(), null)
		}
		// flush icon bitmap to cache
		cache.put(cacheKey, outBitmap)
		Timber.d("getBadgedIcon: $packageName, ${cache.size()}")
		return outBitmap
	}

	companion object {

		@Volatile
		private var INSTANCE: AllAppsAppCpaUtils? = null

		@JvmStatic
		fun get(context: Context) = INSTANCE ?: synchronized(this) {
			INSTANCE ?: AllAppsAppCpaUtils(context).also { INSTANCE = it }
		}
	}
}

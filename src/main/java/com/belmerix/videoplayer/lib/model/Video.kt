/*
 * Holds one video's metadata, which Gson reads from JSON by the serialized names and Parcelize
 * lets Android pass between components. Values can go straight to the primary constructor or be
 * set step by step on Builder, whose build() hands them to the private constructor. Any value left
 * unset stays null, except duration, which stays 0.
 */
package com.belmerix.videoplayer.lib.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Video(
	@SerializedName("provider") @Expose val provider: String? = null,
	@SerializedName("id") @Expose val id: String? = null,
	@SerializedName("title") @Expose val title: String? = null,
	@SerializedName("description") @Expose val description: String? = null,
	@SerializedName("url") @Expose val url: String? = null,
	@SerializedName("views") @Expose val views: String? = null,
	@SerializedName("duration") @Expose val duration: Long = 0,
	@SerializedName("image") @Expose var image: Image? = null,
	@SerializedName("user") @Expose val user: User? = null
): Parcelable {

	/**
	 * Copies each Builder value once at construction, so later setter calls on that Builder don't
	 * change a Video already built.
	 */
	private constructor(builder: Builder) : this(
		provider = builder.provider,
		id = builder.id,
		title = builder.title,
		description = builder.description,
		url = builder.url,
		views = builder.views,
		duration = builder.duration,
		image = builder.image,
		user = builder.user
	)

	class Builder {

		internal var provider: String? = null
		internal var id: String? = null
		internal var title: String? = null
		internal var description: String? = null
		internal var url: String? = null
		internal var views: String? = null
		internal var duration: Long = 0
		internal var image: Image? = null
		internal var user: User? = null

		fun provider(provider: String?) = apply { this.provider = provider }
		fun id(id: String?) = apply { this.id = id }
		fun title(title: String?) = apply { this.title = title }
		fun description(description: String?) = apply { this.description = description }
		fun url(url: String?) = apply { this.url = url }
		fun views(views: String?) = apply { this.views = views }
		fun duration(duration: Long) = apply { this.duration = duration }
		fun image(image: Image?) = apply { this.image = image }
		fun user(user: User?) = apply { this.user = user }

		// Each call makes a new Video from the Builder's current values, so one Builder can yield
		// several videos.
		fun build() = Video(this)
	}
}

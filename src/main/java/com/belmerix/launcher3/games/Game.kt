package com.belmerix.launcher3.games

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One HTML5 game of the games feed. The table keeps the games the user played or marked as a
 * favorite.
 */
@Parcelize
@Entity(tableName = "games")
data class Game(
    @PrimaryKey
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var title: String = "",
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("url")
    var url: String = "",
    @SerializedName("thumbnail")
    var imageUrl: String? = null,
    @SerializedName("categories")
    var categories: List<String> = emptyList(),
    @SerializedName("rating")
    var rating: Double = 0.0,
    @SerializedName("orientation")
    var orientation: String? = null,
    var favorite: Boolean = false,
    var lastPlayed: Long = 0L,
) : Parcelable

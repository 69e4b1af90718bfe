package com.belmerix.news.lib.api.nc.model

import androidx.annotation.Keep
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room generates the id; embedded userInput columns are stored under a "userInput" name prefix.
 */
@Keep
@Entity(tableName = "sources")
data class NewsCatcherSources(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val message: String? = null,
    val sources: List<String>? = null,

    @Embedded(prefix = "userInput")
    val userInput: NewsCatcherUserInput? = null,
)

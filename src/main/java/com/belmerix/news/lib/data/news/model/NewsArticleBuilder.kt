/*
 * Assembles a NewsArticle step by step. The id, title and link are fixed when the builder is
 * created. Each setter stores one optional field and returns the same builder, so calls can be
 * chained. build() copies the current values into a new NewsArticle, and any field never set stays
 * null or false, as in the entity's defaults. The builder stays mutable after build(), so more
 * setter calls followed by another build() give a separate article with the updated values.
 */
package com.belmerix.news.lib.data.news.model

import java.util.Date

class NewsArticleBuilder (private val id: String,
                          private val title: String,
                          private val link: String) {
    private var topicId : Long? = null
    private var media : String? = null
    private var publishedDate : Date? = null
    private var author : String? = null
    private var excerpt : String? = null
    private var source : String? = null
    private var sourceUrl : String? = null
    private var read : Boolean = false
    private var seen : Boolean = false
    private var clicked : Boolean = false
    private var favorite : Boolean = false

    /**
     * Setter order does not matter, and the last value given for a field wins. For example,
     * read(true).read(false) builds an article with read false.
     */
    fun build() : NewsArticle {
        return NewsArticle(
            id = id,
            title = title,
            link = link,
            topicId = topicId,
            media = media,
            publishedDate = publishedDate,
            author = author,
            excerpt = excerpt,
            source = source,
            sourceUrl = sourceUrl,
            read = read,
            seen = seen,
            clicked = clicked,
            favorite = favorite)
    }

    /**
     * These setters accept null, so passing null clears a value that was set earlier.
     */
    fun topicId(topicId : Long?) : NewsArticleBuilder {
        this.topicId = topicId
        return this
    }
    fun media(media : String?) : NewsArticleBuilder {
        this.media = media
        return this
    }
    fun publishedDate(publishedDate : Date?) : NewsArticleBuilder {
        this.publishedDate = publishedDate
        return this
    }
    fun author(author : String?) : NewsArticleBuilder {
        this.author = author
        return this
    }
    fun excerpt(excerpt : String?) : NewsArticleBuilder {
        this.excerpt = excerpt
        return this
    }
    fun source(source : String?) : NewsArticleBuilder {
        this.source = source
        return this
    }
    fun sourceUrl(sourceUrl : String?) : NewsArticleBuilder {
        this.sourceUrl = sourceUrl
        return this
    }
    /**
     * The flag setters take non-null Booleans, so a flag is either left at false or set to the
     * value given.
     */
    fun read(read : Boolean) : NewsArticleBuilder {
        this.read = read
        return this
    }
    fun seen(seen : Boolean) : NewsArticleBuilder {
        this.seen = seen
        return this
    }
    fun clicked(clicked : Boolean) : NewsArticleBuilder {
        this.clicked = clicked
        return this
    }
    fun favorite(favorite : Boolean) : NewsArticleBuilder {
        this.favorite = favorite
        return this
    }
}

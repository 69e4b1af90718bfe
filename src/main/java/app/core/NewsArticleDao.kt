package app.core

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.belmerix.news.lib.data.news.model.NewsArticle

/**
 * Articles fetched for the topics, newest first. An article already stored for its topic keeps its
 * read, seen, clicked and favorite flags when it is fetched again.
 */
@Dao
abstract class NewsArticleDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertAll(articles: List<NewsArticle>): List<Long>

    @Update
    abstract fun update(article: NewsArticle): Int

    @Query("SELECT * FROM article WHERE topic_id = :topicId ORDER BY published_date DESC")
    abstract fun findByTopic(topicId: Long): List<NewsArticle>

    @Query("SELECT * FROM article WHERE topic_id = :topicId ORDER BY published_date DESC LIMIT :limit")
    abstract fun getArticlesForTopic(topicId: Long, limit: Int): List<NewsArticle>

    /** The topic's articles, less those of the sources the user has blocked. */
    @Query("SELECT * FROM article WHERE topic_id = :topicId AND (source IS NULL OR source NOT IN (SELECT name FROM source WHERE blocked = 1)) ORDER BY published_date DESC LIMIT :limit")
    abstract fun observeArticlesForTopic(topicId: Long, limit: Int): LiveData<List<NewsArticle>>

    @Query("SELECT * FROM article WHERE topic_id = :topicId AND published_date >= :since ORDER BY published_date DESC LIMIT :limit")
    abstract fun getRecentByTopic(topicId: Long, since: Long, limit: Int): List<NewsArticle>

    @Query("SELECT * FROM article WHERE published_date >= :since ORDER BY published_date DESC LIMIT 1")
    abstract fun getSince(since: Long): NewsArticle?

    @Query("SELECT * FROM article WHERE source_url IN (:sourceUrls) ORDER BY published_date DESC")
    abstract fun getBySourceUrls(sourceUrls: List<String>): List<NewsArticle>

    @Query("SELECT DISTINCT topic_id FROM article WHERE topic_id IS NOT NULL")
    abstract fun getTopicIds(): List<Long>

    @Query("UPDATE article SET clicked = 1, read = 1 WHERE id = :articleId")
    abstract fun markAsClickedAndRead(articleId: String): Int

    // Drops the stored articles of a feed, so that its next load fetches them again.
    @Query("DELETE FROM article WHERE topic_id = :topicId")
    abstract fun invalidateFeed(topicId: Long): Int
}

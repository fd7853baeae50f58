/*
 * Reads an item's keywords with one SQL join per call on the IO dispatcher and turns each row into
 * a Keyword, unwrapping the braced ones.
 */
package app.data

import com.synotec.presents.data.model.Keyword
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** An item's keywords (tags) from the content database; "{tag}" is a private one, given without braces. */
class KeywordQueries @Inject constructor(private val repository: EventRepository) {
    suspend fun getTags(itemId: Int): List<Keyword> = withContext(Dispatchers.IO) {
        // The raw statement goes straight to the item queries' driver, and ORDER BY k.id returns
        // keywords in ascending keyword id.
        repository.itemQueries.driver.executeQuery(null,
            "SELECT k.keyword FROM KeywordsTable k JOIN ItemKeywordsTable ik ON ik.keywordId = k.id WHERE ik.itemId = ? ORDER BY k.id", 1) {
            bindLong(1, itemId.toLong())
        }.use { cursor ->
            buildList {
                while (cursor.next()) {
                    val text = cursor.getString(0).orEmpty()
                    // "{vip}" becomes private "vip", and "{}" becomes private with empty text.
                    val private = text.startsWith("{") && text.endsWith("}")
                    add(Keyword(if (private) text.substring(1, text.length - 1) else text, private))
                }
            }
        }
    }
}

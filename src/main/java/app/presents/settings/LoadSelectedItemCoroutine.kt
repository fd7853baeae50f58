/*
 * Reads the selected event id from the scope's primary settings and loads that item through its
 * secondary item queries.
 */
package app.presents.settings

import app.config.ClampUtils
import app.data.ItemQueries
import app.data.KeywordNormalizer
import app.db.entity.AppUtilities
import app.settings.NavExtras
import com.synotec.presents.data.model.Item

class LoadSelectedItemCoroutine(private val scope: AppUtilities) {

    suspend fun run(): Item? {
        val adsProvider = scope.primary as KeywordNormalizer
        val selectedEventId =
            ClampUtils.getConfigString(adsProvider, NavExtras, null) ?: return null
        // A missing, non-numeric or out-of-Int-range id, such as "12a", ends with null before any
        // query runs.
        val eventId = selectedEventId.toIntOrNull() ?: return null
        val eventDao = scope.secondary as ItemQueries
        return eventDao.getItemWithPath(eventId)
    }
}

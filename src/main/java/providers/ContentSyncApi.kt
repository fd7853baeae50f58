package providers

import app.aegdata.ContentSettings
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

/** One content change: [data] is the record's columns, or the text "DELETED" for a deletion. */
class Change(val id: Long, val contentType: String, val data: JsonElement, val lastModified: String) {
    val isDeleted: Boolean
        get() = data !is JsonObject && data.jsonPrimitive.content == "DELETED"
}

/** One page of changes; [hasMore] says whether a later page follows. */
class ChangesPage(val changes: List<Change>, val hasMore: Boolean) {
    companion object {
        /** Reads a page from its JSON text. */
        fun parse(text: String): ChangesPage {
            val root = Json.parseToJsonElement(text).jsonObject
            val changes = root.getValue("changes").jsonArray.map {
                val change = it.jsonObject
                Change(change.getValue("id").jsonPrimitive.long, change.getValue("contentType").jsonPrimitive.content,
                    change.getValue("data"), change.getValue("lastModified").jsonPrimitive.content)
            }
            return ChangesPage(changes, root["hasMore"]?.jsonPrimitive?.boolean ?: false)
        }
    }
}

/** The content API (Ktor): the changes of a domain since a mark, a page at a time. */
@Singleton
class ContentSyncApi @Inject constructor(private val settings: ContentSettings) {
    private val client = HttpClient(OkHttp)

    /** The changes of [domainId] in [environment] after [since] (all when null). */
    suspend fun changes(domainId: Int, environment: String, since: String?): ChangesPage {
        val response = client.get(settings.baseUrl.trimEnd('/') + "/domains/$domainId/changes") {
            parameter("environment", environment)
            if (since != null) parameter("since", since)
        }
        if (!response.status.isSuccess()) throw IOException("Content API answered ${response.status}")
        return ChangesPage.parse(response.bodyAsText())
    }
}

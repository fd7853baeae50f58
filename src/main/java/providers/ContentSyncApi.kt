package providers

import app.aegdata.ContentSettings
import app.data.ApiHost
import app.logging.Logger
import app.remote.ContentData
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json

/** Where a content sync reads its pages of changes. */
interface ChangesSource {
    /** The changes of domain [number] on [host] after [lastModified] (all when null), one page. */
    suspend fun fetchContentChanges(number: Int, host: ApiHost, lastModified: String?): ContentData
}

/**
 * The content sync API (Ktor): `GET https://sync.{host}.com/app/{domain}/contentsync?lastmodified=`, the base's
 * pattern from [ContentSettings] (`%s` is the API host), asked through the content database's client.
 */
@Singleton
class ContentSyncApi @Inject constructor(private val settings: ContentSettings) {
    /** The changes as [client] (the content database's, which sends the sync's headers) fetches them. */
    fun over(client: HttpClient): ChangesSource = object : ChangesSource {
        override suspend fun fetchContentChanges(number: Int, host: ApiHost, lastModified: String?): ContentData {
            val address = settings.baseUrl.format(host.host).trimEnd('/') + "/app/$number/contentsync"
            Logger.debug("Loading changes in domain $number since ${lastModified ?: "the domain creation"} by $address")
            val response = client.get(address) { if (lastModified != null) parameter("lastmodified", lastModified) }
            if (!response.status.isSuccess()) throw IOException("Content API answered ${response.status}")
            return JSON.decodeFromString(ContentData.serializer(), response.bodyAsText())
        }
    }

    companion object {
        /** The sync's JSON reading: records may carry fields the tables don't keep. */
        val JSON = Json { ignoreUnknownKeys = true }
    }
}

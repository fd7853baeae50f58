package serialization

import javax.inject.Inject
import kotlinx.serialization.json.Json
import providers.ContentSyncApi

/** The app's JSON format (unknown keys ignored), as the content sync reads it. */
class JsonProvider @Inject constructor() {
    val json: Json = ContentSyncApi.JSON
}

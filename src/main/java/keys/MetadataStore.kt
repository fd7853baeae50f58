/*
 * Writes each session's key list and user id as JSON files named after the session.
 */
package keys

import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/** Keeps a session's user metadata in files of [directory]. */
class MetadataStore(private val directory: File) {
    fun writeList(sessionId: String, values: List<*>) {
        directory.mkdirs()
        File(directory, "$sessionId.keys").writeText(JSONArray(values).toString())
    }

    fun writeUserId(sessionId: String, userId: String?) {
        directory.mkdirs()
        // A null user id is written as JSON null, so the userId key stays present.
        File(directory, "$sessionId.user").writeText(JSONObject().put("userId", userId ?: JSONObject.NULL).toString())
    }
}

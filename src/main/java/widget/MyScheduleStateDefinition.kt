/*
 * Gives Glance a JSON-backed DataStore for each widget file key, made on the first request and
 * cached so later requests get the same store.
 */
package widget

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.glance.state.GlanceStateDefinition
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.json.Json
import model.Resource

/** Each my-schedule widget's [Resource], kept as JSON in a file of its own; [Resource.Loading] until written. */
object MyScheduleStateDefinition : GlanceStateDefinition<Resource> {
    /**
     * Keyed by fileKey, because DataStore refuses two active instances on one file.
     */
    private val stores = HashMap<String, DataStore<Resource>>()

    /**
     * Synchronized so that two concurrent first lookups of a key create only one store.
     */
    override suspend fun getDataStore(context: Context, fileKey: String): DataStore<Resource> = synchronized(stores) {
        stores.getOrPut(fileKey) { DataStoreFactory.create(ResourceSerializer) { getLocation(context, fileKey) } }
    }

    /**
     * For example, fileKey "7" maps to filesDir/datastore/my_schedule_7.
     */
    override fun getLocation(context: Context, fileKey: String) = File(context.filesDir, "datastore/my_schedule_$fileKey")

    private object ResourceSerializer : Serializer<Resource> {
        override val defaultValue: Resource = Resource.Loading
        // Decodes the whole file as one Resource, and malformed JSON throws here.
        override suspend fun readFrom(input: InputStream): Resource =
            Json.decodeFromString(Resource.serializer(), input.readBytes().decodeToString())
        override suspend fun writeTo(t: Resource, output: OutputStream) =
            output.write(Json.encodeToString(Resource.serializer(), t).encodeToByteArray())
    }
}

/*
 * Reads and writes Settings protos with Any-typed values for DataStore; a parse failure is
 * rethrown as DataStore's CorruptionException.
 */
package app.settings.serializer

import androidx.datastore.core.CorruptionException
import androidx.glance.appwidget.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

object ProtoSerializer {
    val defaultValue: Settings = Settings.getDefaultInstance()

    fun readFrom(stream: InputStream): Any {
        try {
            return Settings.parseFrom(stream)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    /**
     * The cast throws ClassCastException for any value that is not a Settings.
     */
    fun writeTo(value: Any, stream: OutputStream) {
        (value as Settings).writeTo(stream)
    }
}

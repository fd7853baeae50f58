package app.streams

import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.WriterScope

// Writes the delegate's body into the writer's channel
internal class ChannelWriteJob(private val delegate: OutgoingContent) {
    /**
     * Throws ClassCastException unless the delegate is WriteChannelContent; callers must check
     * first.
     */
    suspend fun write(channel: WriterScope) {
        (delegate as OutgoingContent.WriteChannelContent).writeTo(channel.channel)
    }
}

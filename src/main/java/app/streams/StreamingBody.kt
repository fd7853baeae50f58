/*
 * Wraps any outgoing Ktor content so it can be read as a channel, optionally reporting progress
 * through a listener. The source channel is chosen once, when the object is built, by content
 * kind. Write-based content is pumped by a writer coroutine in the call context, which
 * ChannelWriteJob fills with auto-flush on.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.streams

import io.ktor.client.content.ProgressListener
import io.ktor.client.utils.observable
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.writer
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlin.coroutines.CoroutineContext

// Exposes the delegate's body as a readable channel; its metadata is read from the delegate on each access.
class StreamingBody(
    private val delegate: OutgoingContent,
    private val callContext: CoroutineContext,
    private val bufferConfig: ProgressListener?
) : OutgoingContent.ReadChannelContent() {

    override val status: HttpStatusCode? get() = delegate.status
    override val headers: Headers get() = delegate.headers
    override val contentType: ContentType? get() = delegate.contentType
    override val contentLength: Long? get() = delegate.contentLength

    /**
     * Because channel is built once, a read-based delegate's readFrom is called only here. A
     * write-based delegate's writer starts as soon as this object exists, not on first read.
     */
    @OptIn(DelicateCoroutinesApi::class)
    private val channel: ByteReadChannel =
        when (delegate) {
            is OutgoingContent.ByteArrayContent -> ByteReadChannel(delegate.bytes())
            is OutgoingContent.NoContent -> ByteReadChannel.Empty
            is OutgoingContent.ReadChannelContent -> delegate.readFrom()
            is OutgoingContent.WriteChannelContent -> GlobalScope.writer(callContext, autoFlush = true) {
                ChannelWriteJob(delegate).write(this)
            }.channel
            else -> throw NoWhenBranchMatchedException()
        }

    // Hands out the wrapped channel together with the call context, content length and listener
    override fun readFrom(): ByteReadChannel =
        bufferConfig?.let { channel.observable(callContext, contentLength, it) } ?: channel
}

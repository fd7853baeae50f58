package transportruntime

import com.google.android.datatransport.Transformer
import com.google.android.datatransport.Transport
import com.google.android.datatransport.TransportFactory
import com.google.android.datatransport.TransportScheduleCallback
import transport.PayloadEncoding
import transport.TransportEvent
import transport.TransportSource

/** The data transport's [TransportFactory] as the app's [TransportSource]. */
class TransportSourceImpl(private val factory: TransportFactory) : TransportSource {
    fun createTransport(name: String, encoding: PayloadEncoding, transformer: Transformer<Any?, ByteArray>): EventTransport =
        EventTransport(factory.getTransport(name, Any::class.java, encoding.encoding(), transformer))
}

/** Sends events on one transport; [send] reports the outcome to its callback. */
class EventTransport(private val transport: Transport<Any?>) {
    fun send(event: TransportEvent, callback: TransportScheduleCallback) = transport.schedule(event.event(), callback)
}

package messaging

/** A message for a [MessageHandler]'s sink. */
class Message(val data: Map<String, String>)

/** Takes delivered messages. */
fun interface MessageSink {
    fun deliver(message: Message)
}

/** Hands messages to its [sink]. */
class MessageHandler(val sink: MessageSink)

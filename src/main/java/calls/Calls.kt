package calls

/** A call waiting for its handler: what it is for and its data. */
class PendingCall(val target: Any?, val data: Any?)

fun interface CallHandler {
    fun handle(target: Any?, data: Any?)
}

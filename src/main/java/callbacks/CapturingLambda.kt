package callbacks

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.DefaultRequest

/**
 * The content client's callbacks, by [kind], over [captured]: 9 closes the engine once the client's job
 * completes; 14 sets up the client's default request through a block (as ktor's `defaultRequest` does).
 */
class CapturingLambda(private val kind: Int, private val captured: Any?) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?) = when (kind) {
        9 -> (captured as HttpClientEngine).close()
        14 -> (captured as (DefaultRequest.DefaultRequestBuilder) -> Unit).invoke(argument as DefaultRequest.DefaultRequestBuilder)
        else -> throw IllegalArgumentException("No callback $kind")
    }
}

package app.flow

import app.db.entity.FlowSource
import kotlinx.coroutines.flow.FlowCollector

/**
 * A suspend lambda that reads the content from the flow source
 * and emits it to the collector.
 *
 * @param flow The flow source.
 */
class CollectSuspendLambda(private val flow: FlowSource) {

    /**
     * Emits exactly one value, the CSS content of the source, and then returns.
     */
    suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        val source = flow.source
        val cssContent = source.getCssContent()
        collector.emit(cssContent)
    }
}

package app.push

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/** Emits the stored inbox messages of [pushRepository] (loaded first), then each change of them. */
class PushUpdatesBlock(private val pushRepository: PushRepository, continuation: Continuation<*>?) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        pushRepository.load()
        pushRepository.notifications.collect { collector.emit(it) }
    }
}

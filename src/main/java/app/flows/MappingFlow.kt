package app.flows

import detail.DetailViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/** [upstream] mapped to one part of a view-model state; [index] 3 is the shell's MainState, 4 its selected tab's id. */
class MappingFlow(private val upstream: Flow<Any?>, private val index: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.map {
            when (index) {
                3 -> (it as DetailViewModel.State).mainState
                4 -> (it as DetailViewModel.State).mainState.selectedTabId
                else -> throw IllegalArgumentException("No mapping $index")
            }
        }.collect(collector)
    }
}

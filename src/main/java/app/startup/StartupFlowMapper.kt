package app.startup

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import splash.SplashState

/**
 * The splash state [upstream] mapped to one startup signal: [index] 1 is true once the content is
 * ready (else null), 2 is the load error (else null).
 */
class StartupFlowMapper(private val upstream: Flow<Any?>, private val index: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.map {
            when (index) {
                1 -> if ((it as SplashState).isReady) true else null
                2 -> (it as SplashState).error
                else -> throw IllegalArgumentException("No mapping $index")
            }
        }.collect(collector)
    }
}

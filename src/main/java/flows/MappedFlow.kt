package flows

import androidx.datastore.preferences.core.Preferences
import datastore.NotificationFlagKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/** [upstream] mapped for its [owner]; kind 7: the stored preferences as the Pulse registration flag (null when unset). */
class MappedFlow(private val kind: Int, private val upstream: Flow<Preferences>, private val owner: Any) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) = when (kind) {
        7 -> upstream.map { it[(owner as NotificationFlagKey).key] }.collect(collector)
        else -> throw IllegalArgumentException("No mapping $kind")
    }
}

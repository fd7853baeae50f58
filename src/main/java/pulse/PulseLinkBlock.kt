package pulse

import destinations.ItemDestination
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import wristband.WristbandViewModel

/** Sends the opening of the Pulse link's item [id] to [viewModel]'s events. */
class PulseLinkBlock(private val viewModel: WristbandViewModel, private val id: Int, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.events.send(ItemDestination(id))
}

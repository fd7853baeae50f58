/*
 * Forwards non-null menu results from the shared flow to the fragment's onMenuResult, together
 * with the item and arguments, but only while menuFragment is at least STARTED.
 */
package app.navigation2

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.menu.toggle.ToggleMenuFragment
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

// Collects the results while the menu fragment is at least started.
internal class LifecycleFlowCollector(
  private val source: SharedFlow<Any?>,
  private val menuFragment: ToggleMenuFragment,
  private val areEquivalent: (Any?, Any?) -> Boolean,
  private val fragment: ToggleMenuFragment,
  private val item: Item,
  private val arguments: Bundle
) {
  suspend fun collect() {
    // distinctUntilChanged sits after the lifecycle operator, so its last value survives a stop
    // and restart and an equivalent result is still dropped; collect returns once the lifecycle is
    // destroyed.
    source.flowWithLifecycle(menuFragment.lifecycle, Lifecycle.State.STARTED)
      .filter { it != null }
      .distinctUntilChanged(areEquivalent)
      .collect { result -> fragment.onMenuResult(result, item, arguments) }
  }
}

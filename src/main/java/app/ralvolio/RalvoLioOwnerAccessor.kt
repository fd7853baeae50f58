/*
 * Returns the host activity's view model store, creation extras or factory for index 0, 1 or 2,
 * and the fragment itself for any other index.
 */
package app.ralvolio

import com.synotec.source.feature.menu.tile.RalvoLioFragment

internal class RalvoLioOwnerAccessor(
    private val fragment: RalvoLioFragment,
    private val index: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}

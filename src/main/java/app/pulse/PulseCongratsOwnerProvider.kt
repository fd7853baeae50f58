/*
 * Lazily supplies view-model owner parts for the fragment. Kinds 0, 1 and 2 return the hosting
 * activity's store, creation extras and factory; any other kind returns the fragment itself.
 */
package app.pulse

import com.synotec.source.feature.wristband.pulse.congrats.PulseCongratsFragment

internal class PulseCongratsOwnerProvider(
    private val fragment: PulseCongratsFragment,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke() = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment
    }
}

package talnetro

import com.synotec.source.feature.wristband.pulse.TalneTroFragment

/**
 * kind 0, 1 and 2 supply the activity's store, creation extras and factory, so the ViewModel is
 * shared with the activity. Any other kind returns the fragment.
 */
class TalneTroStoreProvider(
    val fragment: TalneTroFragment,
    val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}

/*
 * Supplies, on each call, one part of the host activity's view-model setup chosen by kind: 0 the
 * store, 1 the creation extras, any other value the factory.
 */
package splash

import com.synotec.source.feature.startup.SplashFragment

class SplashViewModelLookup(private val fragment: SplashFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        0 -> fragment.requireActivity().viewModelStore
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}

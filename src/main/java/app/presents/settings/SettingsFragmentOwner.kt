/*
 * Returns, by kind, the hosting activity's view model store (0), creation extras (1) or provider
 * factory (2); any other kind returns the fragment itself.
 */
package app.presents.settings

import com.synotec.source.feature.settings.SettingsFragment

class SettingsFragmentOwner(
    private val fragment: SettingsFragment,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            // requireActivity throws if the fragment is not attached, so this must only be invoked
            // while it is.
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}

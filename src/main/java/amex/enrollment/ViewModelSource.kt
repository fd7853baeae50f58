/*
 * Returns a value from the host activity chosen by i: the ViewModelStore for 0 or 3, the default
 * creation extras for 1 or 4, and the default factory for any other number. requireActivity throws
 * if the fragment is detached.
 */
package amex.enrollment

import com.synotec.source.amex.AmexFragment

internal class ViewModelSource(
    private val fragment: AmexFragment,
    val i: Int
) : () -> Any {
    override fun invoke(): Any = when (i) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}

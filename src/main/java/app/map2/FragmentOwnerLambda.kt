/*
 * A function object whose kind selects its result: 0 gives the activity's view-model store, 1 its
 * creation extras, 2 its factory, and any other kind gives the fragment.
 */
package app.map2

import com.synotec.maps.interactive.ui.InteractiveMapFragment

class FragmentOwnerLambda(
    private val fragment: InteractiveMapFragment,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}

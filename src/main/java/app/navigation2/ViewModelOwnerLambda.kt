/*
 * Supplies view model delegates with the activity's store, creation extras or factory: kinds 0 and
 * 3 give the store, 1 and 4 the extras, 2 and 5 the factory, and any other kind the fragment.
 */
package app.navigation2

import com.synotec.source.feature.menu.toggle.ToggleMenuFragment

// Supplies the activity-scoped store, extras and factory for the fragment's view models.
class ViewModelOwnerLambda(
  private val fragment: ToggleMenuFragment,
  private val kind: Int
) : () -> Any {
  override fun invoke(): Any = when (kind) {
    // requireActivity throws IllegalStateException when the fragment is not attached.
    0 -> fragment.requireActivity().viewModelStore
    1 -> fragment.requireActivity().defaultViewModelCreationExtras
    2 -> fragment.requireActivity().defaultViewModelProviderFactory
    3 -> fragment.requireActivity().viewModelStore
    4 -> fragment.requireActivity().defaultViewModelCreationExtras
    5 -> fragment.requireActivity().defaultViewModelProviderFactory
    else -> fragment
  }
}

/*
 * Supplier chosen by type. Values 0, 1 and 2 return the host activity's view model store, creation
 * extras and factory, and any other value returns the fragment itself. requireActivity throws when
 * the fragment is detached.
 */
package schedule2

import com.synotec.source.feature.schedule.ScheduleFragment

class ScheduleOwnerSupplier(
    private val fragment: ScheduleFragment,
    private val type: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}

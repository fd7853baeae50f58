/*
 * Hands out one activity's view-model parts through a no-argument function, and each call reads
 * the activity property again rather than keeping a value.
 */
package app.startup2

import com.synotec.source.MainActivity

// Supplies the activity's view-model factory, store or creation extras, chosen by kind.
class ActivityViewModelSupplier(
    private val activity: MainActivity,
    private val kind: Int,
) : () -> Any {
    /**
     * Kinds repeat in threes: 0, 3 and 6 give the factory, and 1, 4 and 7 give the store. 2, 5 and
     * any other value, negatives or 8 upward included, fall to the creation extras.
     */
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        2 -> activity.defaultViewModelCreationExtras
        3 -> activity.defaultViewModelProviderFactory
        4 -> activity.viewModelStore
        5 -> activity.defaultViewModelCreationExtras
        6 -> activity.defaultViewModelProviderFactory
        7 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}

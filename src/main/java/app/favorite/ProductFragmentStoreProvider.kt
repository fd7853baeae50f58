package app.favorite

import com.synotec.source.merch.ui.product.ProductFragment

/**
 * Supplies the activity's view model store ([kind] 0), default creation extras ([kind] 1) or default
 * view model factory (any other kind) for view models shared with the activity of [fragment].
 */
class ProductFragmentStoreProvider(
    private val fragment: ProductFragment,
    private val kind: Int,
) : Function0<Any?> {
    /**
     * requireActivity() throws IllegalStateException when the fragment is not attached, so invoke
     * only while attached.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}

/*
 * Resolves the lazy owner on each call. It returns the owner's ViewModelStore for the even kinds 0
 * to 12, and otherwise its default creation extras, or CreationExtras.Empty when the owner has no
 * default factory.
 */
package app.pulse

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelOwnerProvider(
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
    private val kind: Int
) : Function0<Any> {
    override fun invoke() = when (kind) {
        0, 2, 4, 6, 8, 10, 12 -> lazyOwner.value.viewModelStore
        else -> (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}

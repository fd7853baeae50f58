/*
 * Produces either the view-model store or the creation extras of an owner that is resolved lazily,
 * with the integer kind choosing which. The owner's Lazy is only forced on the first invoke, so
 * constructing this object does not resolve the owner. Even kinds from 0 to 28 yield the store,
 * and all other kinds yield extras.
 */
package app.schedule2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * The arity 0 passed to Lambda matches the no-argument function type that the class also
 * implements.
 */
class ViewModelOwnerLambda(@JvmField val owner: Lazy<ViewModelStoreOwner>, @JvmField val kind: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            // Kind 0 and every other listed even kind read viewModelStore from the resolved owner,
            // and these branches are identical.
            0 -> {
                val o = owner.value
                return o.viewModelStore
            }
            2 -> {
                val o = owner.value
                return o.viewModelStore
            }
            4 -> {
                val o = owner.value
                return o.viewModelStore
            }
            6 -> {
                val o = owner.value
                return o.viewModelStore
            }
            8 -> {
                val o = owner.value
                return o.viewModelStore
            }
            10 -> {
                val o = owner.value
                return o.viewModelStore
            }
            12 -> {
                val o = owner.value
                return o.viewModelStore
            }
            14 -> {
                val o = owner.value
                return o.viewModelStore
            }
            16 -> {
                val o = owner.value
                return o.viewModelStore
            }
            18 -> {
                val o = owner.value
                return o.viewModelStore
            }
            20 -> {
                val o = owner.value
                return o.viewModelStore
            }
            22 -> {
                val o = owner.value
                return o.viewModelStore
            }
            24 -> {
                val o = owner.value
                return o.viewModelStore
            }
            26 -> {
                val o = owner.value
                return o.viewModelStore
            }
            28 -> {
                val o = owner.value
                return o.viewModelStore
            }
            else -> {
                val o = owner.value
                // Taken for odd kinds and any number outside the listed evens, such as 1 or 30. An
                // owner without a default factory falls back to CreationExtras.Empty rather than
                // throwing.
                return if (o is HasDefaultViewModelProviderFactory) {
                    o.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            }
        }
    }
}

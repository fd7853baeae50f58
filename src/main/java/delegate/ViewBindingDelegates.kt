package delegate

/** A fragment's view binding, under the names the Amex and congratulation screens import. */
typealias ViewBindingDelegate<T> = bindingdelegate.ViewBindingDelegate<T>
typealias FragmentViewBindingDelegate<T> = bindingdelegate.ViewBindingDelegate<T>

package viewbinding

/** A fragment's view binding, under the names the screens import. */
typealias ViewBindingDelegate<T> = bindingdelegate.ViewBindingDelegate<T>
typealias FragmentViewBindingDelegate<T> = bindingdelegate.ViewBindingDelegate<T>

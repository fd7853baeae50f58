package app.di

/**
 * A composition local's default value, by [kind]. Kind 19 is the view model store owner's
 * (`ViewModelOwnerResolver.viewModelStoreKey`): no owner is provided, so the resolver falls back to the view's.
 */
class ServiceFactory(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = null
}

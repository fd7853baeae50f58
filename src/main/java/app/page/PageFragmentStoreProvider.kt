/*
 * Returns one value chosen by selector: 0 gives the activity's view model store, 1 its creation
 * extras, 2 its factory, and anything else gives the fragment.
 */
package app.page

import com.synotec.source.feature.page.PageFragment

class PageFragmentStoreProvider(
    val fragment: PageFragment,
    val selector: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        return when (selector) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}

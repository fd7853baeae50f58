package app.ui.handlers

import app.fragments.CheckoutFragmentArgs
import com.synotec.source.core.ui.searchBar.SearchBar

/** The search bar's query under the name HandlerDispatcher kind 10 reads. */
val SearchBar.text: String get() = getText()

/** Whether a completed checkout closes the product it was bought from too (a buy-now checkout), not only itself. */
val CheckoutFragmentArgs.supportsAutoClose: Boolean get() = isBuyNow

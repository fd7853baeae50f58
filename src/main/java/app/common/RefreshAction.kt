package app.common

import app.page.PageViewModel

/** Run on every content refresh ([kind] 15: the page screen): the next load of the page runs again. */
class RefreshAction(private val kind: Int, private val viewModel: PageViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.favoriteJob = null
    }
}

package app.pager

import app.favorite.OnSaveImageIndex

/** The product images' pager: [index] is the image shown; a new index is saved (kind 1). */
class IndexedEventHandler(val index: Int, private val kind: Int, private val onUiEvent: (Any?) -> Unit) : (Int) -> Unit {
    override fun invoke(newIndex: Int) = onUiEvent(OnSaveImageIndex(newIndex))
}

package row

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/** The content type of each of [items]' rows (kind 3): the row's class. */
class RowContentType(private val kind: Int, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index]?.javaClass
}

/** One of [items]' rows (kind 1): it shows [content], the row's compiled composable content. */
class RowItemContent(private val kind: Int, private val items: List<*>, private val content: Function2<*, *, *>) :
    (LazyItemScope, Int, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}

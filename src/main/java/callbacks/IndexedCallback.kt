package callbacks

import height.HeightReceiver

/** Script results chosen by [kind]; kind 21 hands a page's measured height (a number) to [target]. */
class IndexedCallback(val kind: Int, val target: Any?) : (String?) -> Unit {
    override fun invoke(result: String?) {
        result?.toFloatOrNull()?.let { (target as HeightReceiver).onHeight(it.toInt()) }
    }
}

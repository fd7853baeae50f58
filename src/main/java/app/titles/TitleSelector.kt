package app.titles

import com.synotec.presents.data.model.Item

/** The title a list sorts by: an item's title, else the value's text. [kind] names the call site. */
class TitleSelector(val kind: Int) : (Any?) -> String {
    override fun invoke(value: Any?): String = (value as? Item)?.title ?: value.toString()
}

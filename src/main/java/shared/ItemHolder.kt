package shared

import com.synotec.presents.data.model.Item

/** The item a toolbar titles itself with (the image map's), handed over as the toolbar reads it. */
class ItemHolder(private val item: Item) : () -> Item {
    override fun invoke(): Item = item
}

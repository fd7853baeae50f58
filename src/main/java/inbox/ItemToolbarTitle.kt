package inbox

import com.synotec.presents.data.model.Item

/** The item a screen's toolbar takes its title, subtitle and logo from. */
class ItemToolbarTitle(private val item: Item) : () -> Item {
    override fun invoke() = item
}

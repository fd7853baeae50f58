package ui

import com.synotec.presents.data.model.Item
import javax.inject.Inject
import javax.inject.Singleton

/** The sub-root menu now open in place of the root menu, or null. */
@Singleton
class SubRootHolder @Inject constructor() {
    var subRoot: Item? = null

    fun currentSubRoot(): Item? = subRoot
}

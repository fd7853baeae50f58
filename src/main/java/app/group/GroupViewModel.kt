package app.group

import app.content.ItemPage
import app.list.KeySetMapper
import app.search.SearchViewModel

/** A group screen's view model whose page the search narrows. */
interface GroupViewModel : SearchViewModel {
    /** Narrows a section to a key set (applyKeysToSection). */
    val keySetMapper: KeySetMapper get() = KeySetMapper()
}

/** A group's search state: the page to show ([visible], none while loading or empty) and whether to say nothing matched. */
class GroupSearchState(val visible: ItemPage?, val showNoResults: Boolean)

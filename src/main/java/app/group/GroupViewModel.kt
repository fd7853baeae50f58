package app.group

import app.content.ItemPage
import app.search.SearchViewModel

/** A group screen's view model whose page the search narrows. */
interface GroupViewModel : SearchViewModel

/** A group's search state: the page to show ([visible], none while loading or empty) and whether to say nothing matched. */
class GroupSearchState(val visible: ItemPage?, val showNoResults: Boolean)

package items

import matching.Matchable

/** A row the search matches by its title. */
interface SearchableItem : Matchable

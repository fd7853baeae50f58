package items

import matching.Matchable

/** An entry inside a row (a page of a list) the search matches by its title. */
interface SearchableEntry : Matchable

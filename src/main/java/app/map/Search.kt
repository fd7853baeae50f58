/*
 * A MapAction carrying the query text for a search request.
 */
package app.map

data class Search(val query: String) : MapAction()

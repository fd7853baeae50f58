package q8

/** The text of a storefront GraphQL mutation being written ([f]); [u] adds a field name. */
class MutationQuery(val f: StringBuilder = StringBuilder()) {
    fun u(field: String) {
        f.append(field)
    }
}

/** Writes a mutation's fields into a [MutationQuery]. */
fun interface MutationQueryDefinition {
    fun a(query: MutationQuery)
}

/** The selection of a cart's fields in a query's text ([f]). */
class CartQuery(val kind: Int, val f: StringBuilder)

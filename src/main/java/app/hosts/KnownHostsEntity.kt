/*
 * Holds a host name with an optional id, which defaults to null.
 */
package app.hosts

data class KnownHostsEntity(

    val id: Long? = null,

    val hostName: String
) {
    override fun toString(): String {
        return "KnownHostsEntity(" +
                "id=$id, " +
                "hostName=$hostName" +
                ')'
    }
}

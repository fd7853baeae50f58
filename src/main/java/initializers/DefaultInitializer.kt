package initializers

/** Makes a default value, by [kind]: 27 is the content sync's JSON reader. */
class DefaultInitializer(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        27 -> providers.ContentSyncApi.JSON
        else -> throw IllegalArgumentException("No default for kind $kind")
    }
}

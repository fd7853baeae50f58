package config

/** A named configuration; [defaultName] names the default one. */
class Configuration {
    companion object {
        const val defaultName = "default"
    }
}

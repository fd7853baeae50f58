package sdkconfig

/** The link sessions' global configuration. */
object BranchConfig {
    /** Test mode: sessions use the test key (set on every start of the deep-link activity). */
    @JvmField
    var testModeEnabled: Boolean = false
}

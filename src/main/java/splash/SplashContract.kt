package splash

/** What the splash screen asks its view model. */
sealed interface SplashAction {
    /** Load the content (once). */
    object Start : SplashAction

    /** Fetch changes after the load. */
    object Sync : SplashAction

    /** Sync again. */
    object Refresh : SplashAction

    /** The splash moves on; a startup one syncs and marks the splash ready. */
    class Navigate(val isStartup: Boolean) : SplashAction

    companion object {
        /** The fragment's name for [Start]. */
        val INITIALIZE: SplashAction = Start
    }
}

/** Why the content could not be loaded. */
enum class ErrorType {
    OFFLINE,
    NO_DATA,
    UNKNOWN;

    /** Only a missing connection can be retried. */
    fun shouldShowRetryButton(): Boolean = this == OFFLINE
}

/** The splash screen's state; [isError], [isHome] and [errorData] are the fragment's reading of it. */
data class SplashState(val isLoading: Boolean, val isReady: Boolean, val error: ErrorType?) {
    val isError: Boolean
        get() = error != null

    val isHome: Boolean
        get() = isReady

    val errorData: ErrorType?
        get() = error
}

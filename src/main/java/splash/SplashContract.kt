package splash

/** What the splash screen asks its view model. */
sealed interface SplashAction {
    /** Load the content (once: the start's). */
    object Start : SplashAction

    /** Fetch changes after the load. */
    object Sync : SplashAction

    /** Sync again. */
    object Refresh : SplashAction

    /** The splash moves on; a startup one syncs and marks the splash ready. */
    class Navigate(val isStartup: Boolean) : SplashAction

    companion object {
        /** What the splash opened after the start (the settings' refresh) asks: [Refresh]. */
        val INITIALIZE: SplashAction = Refresh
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

/** The splash screen's state; [isError], [isHome] (ready, and no refresh running) and [errorData] are the fragment's reading of it. */
data class SplashState(val isLoading: Boolean, val isReady: Boolean, val error: ErrorType?) {
    val isError: Boolean
        get() = error != null

    val isHome: Boolean
        get() = isReady && !isLoading

    val errorData: ErrorType?
        get() = error
}

package diagnostics

import app.data.KeywordNormalizer
import handler.NavigationHandler
import handler.NavigationHandlerHolder

/** The diagnostics (info) screen as an app feature: no screens of its own to resolve; its [config] holds the help link. */
class DiagnosticsFeature(val config: DiagnosticsConfig) : NavigationHandlerHolder {
    override fun handler(): NavigationHandler? = null
}

/** Where the diagnostics feature reads its settings: the app-domain settings [provider]. */
class DiagnosticsConfig(val provider: KeywordNormalizer)

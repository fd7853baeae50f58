package data

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import resources.ResourceResolver
import settings.DomainSettings

/** Fills [settings]' map from its repository, names in lower case. */
class DomainSettingsInitBlock(private val settings: DomainSettings, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        settings.repository.getSettings().forEach { (name, value) -> settings.settingsMap[name.lowercase()] = value }
    }
}

/** Which URLs are the app's links, resolved through a [LinkRepository]. */
object LinkMatcher {
    val matcher = Regex("(https?|internal)://.+")
}

/** Resolves links to resources through [resolver]. */
class LinkRepository(val resolver: ResourceResolver)

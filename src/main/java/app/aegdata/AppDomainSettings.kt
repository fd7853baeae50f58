package app.aegdata

import app.data.KeywordNormalizer
import app.data.EventRepository
import kotlinx.coroutines.runBlocking
import javax.inject.Inject
import javax.inject.Singleton

/** The app-domain settings of the content database: [normalize] gives a setting's value by its name (any case). */
@Singleton
class AppDomainSettings @Inject constructor(private val repository: EventRepository) : KeywordNormalizer {
    override fun normalize(str: String): String? = runBlocking { repository.getSettings()[str] }
}

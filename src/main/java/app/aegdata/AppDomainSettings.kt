package app.aegdata

import app.data.KeywordNormalizer
import database.AppDatabase
import javax.inject.Inject
import javax.inject.Singleton

/** The app-domain settings of the content database: [normalize] gives a setting's value by its name. */
@Singleton
class AppDomainSettings @Inject constructor(private val database: AppDatabase) : KeywordNormalizer {
    override fun normalize(str: String): String? =
        database.driver.executeQuery(null, "SELECT value FROM AppDomainSettingsTable WHERE name = ? LIMIT 1", 1) {
            bindString(1, str)
        }.use { if (it.next()) it.getString(0) else null }
}

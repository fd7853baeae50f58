package app.aegdata

import android.content.Context
import com.synotec.source.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Where the content comes from: the content API's base URL, the content domain and its
 * environment. Stored in the "content_settings" preferences, defaulting to the app's resources.
 */
@Singleton
class ContentSettings @Inject constructor(@ApplicationContext context: Context) {
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    private val resources = context.resources

    /** The content API's base URL pattern, `%s` standing for the API host. */
    val baseUrl: String
        get() = preferences.getString(KEY_BASE_URL, null) ?: resources.getString(R.string.content_api_base_url)

    val domainId: Int
        get() = preferences.getInt(KEY_DOMAIN_ID, resources.getInteger(R.integer.content_domain_id))

    val environment: String
        get() = preferences.getString(KEY_ENVIRONMENT, null) ?: resources.getString(R.string.content_environment)

    companion object {
        const val PREFERENCES = "content_settings"
        const val KEY_BASE_URL = "api_base_url"
        const val KEY_DOMAIN_ID = "domain_id"
        const val KEY_ENVIRONMENT = "environment"
    }
}

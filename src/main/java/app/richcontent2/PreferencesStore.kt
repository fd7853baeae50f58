package app.richcontent2

import amex.api.AmexTier
import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** The Amex enrolment's stored state: the tier (by ordinal), the lock and the EMS user. */
@Singleton
class PreferencesStore @Inject constructor(@ApplicationContext context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("amex", Context.MODE_PRIVATE)

    fun getTier(): AmexTier? = AmexTier.entries.getOrNull(preferences.getInt("AMEX_TIER_KEY", -1))

    /** The enrolled card member (EMS user), or null before a tier was given. */
    fun currentUser(): String? = preferences.getString("EMS_USER", null)
}

package signin

import androidx.datastore.preferences.core.stringPreferencesKey

/** The signed-in user as stored (null: nobody signed in). */
data class SignInInfo(val value: String?)

object CoreSettings {
    val SIGN_IN_INFO_KEY = stringPreferencesKey("sign_in_info")
}

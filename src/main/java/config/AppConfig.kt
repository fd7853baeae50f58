package config

import android.content.Context
import android.content.pm.ApplicationInfo

/** The app's build configuration: debug logging is on in a debuggable build, as the build-config flag gives it. */
object AppConfig {
    @JvmStatic
    var isLoggingEnabled: Boolean = false

    /** Takes [isLoggingEnabled] from the build: the application's debuggable flag. */
    fun fromBuild(context: Context) {
        isLoggingEnabled = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }
}

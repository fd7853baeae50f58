package appinfo

import android.content.Context

/** The app's name and version, read from its package once the application starts. */
object AppInfo {
    var name: String = ""
        private set
    var version: String = ""
        private set

    fun init(context: Context) {
        name = context.applicationInfo.loadLabel(context.packageManager).toString()
        version = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    }
}

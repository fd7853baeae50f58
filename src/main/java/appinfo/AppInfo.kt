package appinfo

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/** The app's name, version and version code, read from its package once the application starts, and its content domain. */
object AppInfo {
    var name: String = ""
        private set
    var version: String = ""
        private set
    var versionCode: Long = 0
        private set

    private lateinit var context: Context

    /** The content domain the app shows (its content settings'). */
    val domain: Int get() = app.aegdata.ContentSettings(context).domainId

    /** The build: the version code. */
    val build: Long get() = versionCode

    fun init(context: Context) {
        this.context = context.applicationContext
        name = context.applicationInfo.loadLabel(context.packageManager).toString()
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        version = info.versionName.orEmpty()
        versionCode = PackageInfoCompat.getLongVersionCode(info)
    }
}

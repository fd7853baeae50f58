package appinfo

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/** The app's name, version and version code, read from its package once the application starts. */
object AppInfo {
    var name: String = ""
        private set
    var version: String = ""
        private set
    var versionCode: Long = 0
        private set

    fun init(context: Context) {
        name = context.applicationInfo.loadLabel(context.packageManager).toString()
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        version = info.versionName.orEmpty()
        versionCode = PackageInfoCompat.getLongVersionCode(info)
    }
}

package app.ui.handlers

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

// The rest of the first commit's AppInfoHelper (an R8 merge: the EmojiCompat loader, the datatransport component, the
// instant-app check, the pin share link) waits in pending/src/main/java/app/ui/handlers/AppInfoHelper.kt.
@SuppressLint("NewApi")
class AppInfoHelper() {

    var context: Context? = null

    /**
     * The context stays null until set here; methods below use it with !! and throw
     * NullPointerException if it is unset.
     */
    constructor(appContext: Context?, flag: Boolean) : this() {
        context = appContext
    }

    /**
     * The flags are passed straight to PackageManager; an unknown package throws
     * NameNotFoundException.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo2(flags: Int, packageName: String): PackageInfo {
        return context!!.packageManager.getPackageInfo(packageName, flags)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getApplicationInfo2(flags: Int, packageName: String): ApplicationInfo {
        return context!!.packageManager.getApplicationInfo(packageName, flags)
    }

    /**
     * Both fine and coarse location must be granted; if either is missing the result is false.
     */
    fun hasLocationPermission(): Boolean {
        val appContext = context!!
        return androidx.core.content.ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            androidx.core.content.ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

}

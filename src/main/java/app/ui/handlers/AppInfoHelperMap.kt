package app.ui.handlers

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

// The first commit's AppInfoHelper as far as the map needs it (context, package lookups, location permission); the whole
// R8 merge (EmojiCompat loader, datatransport component, instant-app check, pin share link) waits in
// pending/src/main/java/app/ui/handlers/AppInfoHelper.kt (group MERGES): when it comes in, this file goes into it.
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

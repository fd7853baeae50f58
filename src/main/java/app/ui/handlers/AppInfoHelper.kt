/*
 * Wraps an optional Context to answer package manager queries, tell whether the calling process is
 * an instant app, and check location permission. The context must be assigned, directly or through
 * the two-argument constructor, before any method runs, since each method dereferences it with !!
 * and throws NullPointerException while it is null.
 */
package app.ui.handlers

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Process
import androidx.core.content.ContextCompat
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.common.wrappers.InstantApps

@SuppressLint("NewApi")
class AppInfoHelper() {

    var context: Context? = null

    constructor(appContext: Context?, flag: Boolean) : this() {
        context = appContext
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo2(flags: Int, packageName: String): PackageInfo {
        return context!!.packageManager.getPackageInfo(packageName, flags)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getApplicationInfo2(flags: Int, packageName: String): ApplicationInfo {
        return context!!.packageManager.getApplicationInfo(packageName, flags)
    }

    fun isCallerInstantApp(): Boolean {
        val callingUid = Binder.getCallingUid()
        val myUid = Process.myUid()
        val appContext = context
        // A call from this app's own uid is judged by the app's own instant-app status, and any
        // other caller is looked up by its uid.
        if (callingUid == myUid) {
            return InstantApps.isInstantApp(appContext!!)
        }
        // Before Android O, or when the calling uid has no name, a caller from another uid counts
        // as not an instant app.
        if (PlatformVersion.isAtLeastO()) {
            val instantAppPkgName = appContext!!.packageManager.getNameForUid(Binder.getCallingUid())
            if (instantAppPkgName != null) {
                return appContext.packageManager.isInstantApp(instantAppPkgName)
            }
        }
        return false
    }

    fun hasLocationPermission(): Boolean {
        val appContext = context!!
        // Both fine and coarse location must be granted, and either one alone yields false.
        return ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }
}

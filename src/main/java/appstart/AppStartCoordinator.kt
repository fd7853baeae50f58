package appstart

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.synotec.source.feature.startup.AppStartPermissionsRequestFragment
import features.FeatureLookup
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import locator.FeatureLocator
import timber.log.Timber

/**
 * The start-up permission step: on a fresh start the activity gets the (view-less) permission request, which asks
 * for [permissions.StartupPermissions]; with location granted the location SDK starts. Start-up goes on either way.
 */
@Singleton
class AppStartCoordinator @Inject constructor(val featureLocator: FeatureLocator) {
    private var request: WeakReference<AppStartPermissionsRequestFragment>? = null

    /** Adds the permission request to [activity] (once; granted permissions answer at once). */
    fun requestPermissions(activity: FragmentActivity) {
        val manager = activity.supportFragmentManager
        if (manager.findFragmentByTag(TAG) != null) return
        val fragment = AppStartPermissionsRequestFragment()
        request = WeakReference(fragment)
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
    }

    /** The answer to the request: permission to granted. */
    fun onPermissionResult(result: Map<String, Boolean>) {
        val granted = result[Manifest.permission.ACCESS_FINE_LOCATION] == true ||
            result[Manifest.permission.ACCESS_COARSE_LOCATION] == true
        // Startup continues whether or not permission was granted; a denial is only logged.
        if (granted) {
            FeatureLookup.crowdConnected(featureLocator)?.start()
        } else {
            Timber.d("Location permission not granted, not able to start Crowd Connected")
        }
        continueStartup()
    }

    /** The request has done its part: it leaves the activity. */
    fun continueStartup() {
        val fragment = request?.get() ?: return
        request = null
        if (fragment.isAdded && !fragment.parentFragmentManager.isStateSaved) {
            fragment.parentFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    private companion object {
        const val TAG = "app_start_permissions"
    }
}

package appstart

import android.Manifest
import androidx.fragment.app.FragmentActivity
import app.schedule2.DispatchLambda
import com.synotec.source.feature.startup.AppStartPermissionsRequestFragment
import features.FeatureLookup
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import locator.FeatureLocator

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
        // The request's own answer (DispatchLambda kind 16): the location SDK starts when granted, then start-up goes on.
        val fragment = request?.get()
        if (fragment != null) {
            DispatchLambda(16, fragment).invoke(granted)
        } else if (granted) {
            FeatureLookup.crowdConnected(featureLocator)?.start()
        }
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

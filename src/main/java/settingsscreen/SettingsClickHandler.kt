package settingsscreen

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment

/** The settings screen's system actions, by [kind]: 0 opens the app's page in the system settings (its permissions). */
class SettingsClickHandler(private val fragment: Fragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind != 0) return
        val context = fragment.requireContext()
        fragment.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
    }
}

package app.presents.settings

import android.view.View
import com.synotec.source.feature.settings.SettingsFragment

/** The settings screen's row actions, by [kind]: 1 dismisses the refresh's progress row (the refresh goes on). */
class SettingsClickAction(private val fragment: SettingsFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 1) fragment.binding.extraButton.visibility = View.GONE
    }
}

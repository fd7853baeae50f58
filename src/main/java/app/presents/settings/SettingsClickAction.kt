package app.presents.settings

import android.view.View
import com.synotec.source.feature.settings.SettingsFragment

/** The settings screen's row actions, by [kind]: 1, the tap on the settings feature's extra row, dismisses that row. */
class SettingsClickAction(private val fragment: SettingsFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 1) fragment.binding.extraButton.visibility = View.GONE
    }
}

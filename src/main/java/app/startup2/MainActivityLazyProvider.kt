/*
 * Acts as a () -> Any supplier whose result depends on kind. Kind 0 builds an AdPainterConfig from
 * the activity's ads provider, theme manager and painter. Any other kind applies theme colours to
 * the window, the container and the bottom navigation bar, and returns Unit. The styling path
 * reads the view-model factory holder's value, so that holder must be available when the supplier
 * runs.
 */
package app.startup2

import app.colors.parseColor
import app.config.readStringSetting
import app.decoration.AdPainterConfig
import app.fontscale.FontsProvider
import app.richcontent2.Painter
import app.settings.SelectedTabColorSetting
import app.settings.TabBarColorSetting
import app.settings.UnselectedTabColorSetting
import app.theme.AegColorRole
import com.synotec.source.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Build
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

class MainActivityLazyProvider(private val activity: MainActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val e = activity
        when (kind) {
            0 -> return AdPainterConfig(e.adsProvider, e.themeManager, e.painter)
            else -> {
                val statusBarColor = e.themeManager.getColor(AegColorRole.Background)
                // Below API 35 the status and navigation bars both take the background colour.
                // From API 35 on, only the container background below is set.
                if (Build.VERSION.SDK_INT < 35) {
                    e.window.statusBarColor = statusBarColor
                    e.window.navigationBarColor = statusBarColor
                }
                e.binding.container.background = ColorDrawable(statusBarColor)
                val vmf = e.viewModelFactoryHolder.value
                val bv: BottomNavigationView = e.binding.bottomNavigation
                Painter.applyFont(bv, vmf.painter.fontSource.getFont())
                // Configured colours override the palette defaults
                val selectedSetting = readStringSetting(vmf.adsProvider, SelectedTabColorSetting.INSTANCE, null)
                val selectedColor = parseColor(vmf.formatter.getColor(AegColorRole.TabSelected), selectedSetting)
                val unselectedSetting = readStringSetting(vmf.adsProvider, UnselectedTabColorSetting.INSTANCE, null)
                val unselectedColor = parseColor(vmf.formatter.getColor(AegColorRole.TabUnselected), unselectedSetting)
                // Each state set is paired with its colour and then unzipped, so states and colors
                // stay index-aligned. Checked items match the first entry. The negated
                // state_checked matches unchecked items and gets the unselected colour.
                val (states, colors) = arrayOf(
                    intArrayOf(android.R.attr.state_checked) to selectedColor,
                    intArrayOf(-android.R.attr.state_checked) to unselectedColor
                ).unzip()
                val itemColors = ColorStateList(states.toTypedArray(), colors.toIntArray())
                val tabBarSetting = readStringSetting(vmf.adsProvider, TabBarColorSetting.INSTANCE, null)
                // The tab bar background uses the Background role as its palette default, unless
                // the tab bar setting supplies a value.
                val tabBarColor = parseColor(vmf.formatter.getColor(AegColorRole.Background), tabBarSetting)
                bv.setItemTextColor(itemColors)
                bv.setItemIconTintList(itemColors)
                // The active indicator is made transparent, so only the text colour and icon tint
                // mark the selected tab.
                bv.setItemActiveIndicatorColor(ColorStateList.valueOf(Color.Transparent.toArgb()))
                bv.setBackgroundColor(tabBarColor)
                return Unit
            }
        }
    }
}

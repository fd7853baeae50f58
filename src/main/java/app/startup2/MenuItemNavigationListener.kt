/*
 * Sends TabClicked for its tab to the detail view model when the menu item is clicked, and returns
 * true to consume the click.
 */
package app.startup2

import android.view.MenuItem
import app.main.Tab
import app.main.TabClicked
import com.synotec.source.MainActivity

class MenuItemNavigationListener(private val activity: MainActivity, private val tab: Tab) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        activity.detailViewModel.onAction(TabClicked(tab))
        return true
    }
}
